package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Uniform Resource Locator. For an Http request, this is the URL before any query string is appended
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.HttpRequest.html">HttpRequest</a></code>
 *             <dd><code><a href="witness.analysis.factor.HttpURI.html">HttpURI</a></code>
 *    </dl>
 */
public class HttpURL extends AnalyzableFactor {
    public
    static final String FactorName = "HttpURL";

    public HttpURL() {
        super.FactorName = FactorName;
    }
    public HttpURL(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the HttpRequest field or, if this doesn't exist, from the HttpURI field
     */
    public Object GetValue() {
        // HttpRequest wins whenever that factor exists, even if its URL is null. HttpURI is
        // consulted only when there is no HttpRequest factor. The value is assigned directly, so
        // no decoding is applied here.
        if (Value == null) {
            HttpRequest httpRequest = (HttpRequest) logRec.GetFactor("HttpRequest");
            if (httpRequest == null) {
                HttpURI httpURI = (HttpURI) logRec.GetFactor("HttpURI");
                if (httpURI != null) {
                    Value = httpURI.GetURL();
                }
            }
            else {
                Value = httpRequest.GetURL();
            }

        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.HttpURL");
    }

    /**
     * Return just the stem part of the URL;
     * i.e., everything from the first "/" onward
     *
     * @return     the stem part of the URL string, or null if there is no "/"
     */
    public String GetStem() {
        if (Value == null) {
            return null;
        }
        // Unlike HttpURI.GetStem, which returns the whole value, a URL without any "/" yields
        // null.
        int pos = ( (String) Value).indexOf("/");
        if (pos < 0) { // This doesn't have a path section
            return null;
        }
        return ( (String) Value).substring(pos);
    }

    public int GetColumnAlignment() { return 2; }
}

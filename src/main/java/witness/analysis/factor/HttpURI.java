package witness.analysis.factor;

import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 *  HTTP Uniform Resource Identifier (URI) part of a URL, derived from the HttpRequest value
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.HttpRequest.html">HttpRequest</a></code>
 *    </dl>
 */
public class HttpURI extends AnalyzableFactor {
    public
    static final String FactorName = "HttpURI";

    public HttpURI() {
        super.FactorName = FactorName;
    }
    public HttpURI(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the HttpRequest field
     */
    public Object GetValue() {
        // The value is derived only while it is still null; if no HttpRequest factor exists it
        // stays null, and the lookup runs again on the next call.
        if (Value == null) {
            HttpRequest httpRequest = (HttpRequest) logRec.GetFactor("HttpRequest");
            if (httpRequest != null) {
                // Goes through SetValue instead of assigning Value, so a derived URI is
                // URL-decoded the same way as one set directly.
                SetValue(httpRequest.GetURI());
            }
        }
        return super.GetValue();
    }

    /**
     * Functional override of AnalyzableFactor.
     * Sets the factor value to the given object.
     * An attempt to URL-decode the value is made. If the attempt fails,
     * the raw input value is used.
     *
     * @param   value   The raw (undecoded) value of this factor
     * @see     AnalyzableFactor#SetValue(Object)
     */
    public void SetValue(Object value) {
        if (value == null) {
            Value = value;
            return;
        }
        // A failed decode keeps the raw object as the value, and so does a failed cast of a
        // non-String value.
        try {
            Value = Convenience.DecodeURL( (String) value );
        }
        catch (Exception e) {
            Value = value;
        }
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.HttpURI");
    }

    /**
     * Return just the absolute part of the URI;
     * i.e., everything up to but excluding the query string
     * (i.e., any part after a "?" mark)
     *
     * @return     the absolute part of the URI string
     */
    public String GetURL() {
        if (Value == null) {
            return null;
        }
        int pos = ( (String) Value ).indexOf("?");
        if (pos < 0) {  // This is an absolute URI
            return (String) Value;
        }
        return ( (String) Value ).substring(0, pos);
    }

    /**
     * Return just the stem part of the URI;
     * i.e., everything from the first "/" onward, excluding any query string.
     * If there is no "/", the whole URI without its query string is returned
     *
     * @return     the stem part of the URI string
     */
    public String GetStem() {
        if (Value == null) {
            return null;
        }
        // Cuts at the first "/" of the absolute part, so "GET /a/b?x=1" gives "/a/b".
        String url = GetURL();
        int pos = url.indexOf("/");
        if (pos < 0) { // This doesn't have a path section
            return url;
        }
        return url.substring(pos);
    }

    /**
     * Return the query string component, if present, of this URI
     */
    public String GetQueryString() {
        if (Value == null) {
            return null;
        }
        int pos = ( (String) Value).indexOf("?");
        if (pos < 0) { // This is an absolute URI
            return null;
        }
        // A trailing "?" yields an empty string rather than null.
        return ( (String) Value).substring(pos + 1);
    }

    public int GetColumnAlignment() { return 2; }
}

package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  HTTP version number of request, derived from the HttpRequest value
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.HttpRequest.html">HttpRequest</a></code>
 *    </dl>
 */
public class HttpVersion extends AnalyzableFactor {
    public
    static final String FactorName = "HttpVersion";

    public HttpVersion() {
        super.FactorName = FactorName;
    }
    public HttpVersion(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the HttpRequest field
     */
    public Object GetValue() {
        // Assigned directly, without decoding. If there is no HttpRequest factor the value stays
        // null, and the lookup is repeated on each call until a value is found.
        if (Value == null) {
            HttpRequest httpRequest = (HttpRequest) logRec.GetFactor("HttpRequest");
            if (httpRequest != null) {
                Value = httpRequest.GetVersion();
            }
        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.HttpVersion");
    }
    public int GetColumnAlignment() { return 2; }
}

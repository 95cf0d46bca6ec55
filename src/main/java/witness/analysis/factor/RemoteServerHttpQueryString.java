package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Query string that follows the URI in the HTTP request
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.RemoteServerHttpURI.html">RemoteServerHttpURI</a></code>
 *    </dl>
 */
public class RemoteServerHttpQueryString extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerHttpQueryString";

    public RemoteServerHttpQueryString() {
        super.FactorName = FactorName;
    }
    public RemoteServerHttpQueryString(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the RemoteServerHttpURI field
     */
    public Object GetValue() {
        // This is the text after the first "?" of RemoteServerHttpURI, not decoded. A trailing "?"
        // gives an empty string. A URI without "?", or a missing URI factor, leaves the value
        // null.
        if (Value == null) {

            RemoteServerHttpURI httpURI = (RemoteServerHttpURI) logRec.GetFactor("RemoteServerHttpURI");
            if (httpURI != null) {
                Value = httpURI.GetQueryString();
            }

        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerHttpQueryString");
    }
    public int GetColumnAlignment() { return 2; }
}

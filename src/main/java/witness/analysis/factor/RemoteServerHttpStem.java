package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Stem part of the HTTP URI, i.e., everything from the first "/" onward
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.RemoteServerHttpURI.html">RemoteServerHttpURI</a></code>
 *             <dd><code><a href="witness.analysis.factor.RemoteServerHttpURL.html">RemoteServerHttpURL</a></code>
 *    </dl>
 */
public class RemoteServerHttpStem extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerHttpStem";

    public RemoteServerHttpStem() {
        super.FactorName = FactorName;
    }
    public RemoteServerHttpStem(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the RemoteServerHttpURI field or, if this doesn't exist, from the RemoteServerHttpURL field
     */
    public Object GetValue() {
        // RemoteServerHttpURI wins whenever that factor exists, even if its stem is null.
        // RemoteServerHttpURL is consulted only when there is no URI factor.
        if (Value == null) {
            RemoteServerHttpURI httpURI = (RemoteServerHttpURI) logRec.GetFactor("RemoteServerHttpURI");
            if (httpURI == null) {
                RemoteServerHttpURL httpURL = (RemoteServerHttpURL) logRec.GetFactor("RemoteServerHttpURL");
                if (httpURL != null) {
                    Value = httpURL.GetStem();
                }
            }
            else {
                // Cuts at the first "/" and drops any query string, so "GET /a/b?x=1" gives
                // "/a/b". A URI without "/" is returned whole.
                Value = httpURI.GetStem();
            }

        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerHttpStem");
    }

    public int GetColumnAlignment() { return 2; }
}

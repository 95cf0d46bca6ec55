package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Host portion of the referring URL, derived from the PrevURIEnc value
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.PrevURIEnc.html">PrevURIEnc</a></code>
 *    </dl>
 */
public class PrevHostName extends AnalyzableFactor {
    public
    static final String FactorName = "PrevHostName";

    public PrevHostName() {
        super.FactorName = FactorName;
    }
    public PrevHostName(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the PrevURIEnc field
     */
    public Object GetValue() {
        // The host name comes from the encoded referring URI via Convenience.GetHostNameFromURL.
        // With no PrevURIEnc factor the value stays null and the lookup is retried on the next
        // call.
        if (Value == null) {
            PrevURIEnc uri = (PrevURIEnc) logRec.GetFactor("PrevURIEnc");
            if (uri != null) {
                Value = uri.GetPrevHostName();
            }
        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevHostName");
    }
    public int GetColumnAlignment() { return 2; }
}

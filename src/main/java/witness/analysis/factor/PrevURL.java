package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

/**
 *  URL of the referring URL, represented in encoded format
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.PrevURIEnc.html">PrevURIEnc</a></code>
 *    </dl>
 */
public class PrevURL extends AnalyzableFactor {
  static private final Logger CAT =
  Logger.getLogger(PrevURL.class.getName());
    public
    static final String FactorName = "PrevURL";

    public PrevURL() {
        super.FactorName = FactorName;
    }
    public PrevURL(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the PrevURIEnc field
     */
    public Object GetValue() {
        // Taken from the encoded referring URI, so the result is not decoded. With no PrevURIEnc
        // factor the value stays null and the lookup is retried on each call.
        if (Value == null) {
            PrevURIEnc uri = (PrevURIEnc) logRec.GetFactor("PrevURIEnc");
            if (uri != null) {
                Value = uri.GetPrevURL();
            }
        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevURL");
    }
    public int GetColumnAlignment() { return 2; }
}

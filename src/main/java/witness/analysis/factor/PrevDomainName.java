package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Domain name portion of the referring URL, derived from the PrevURIEnc value
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.PrevURIEnc.html">PrevURIEnc</a></code>
 *    </dl>
 */
public class PrevDomainName extends AnalyzableFactor {
    public
    static final String FactorName = "PrevDomainName";

    public PrevDomainName() {
        super.FactorName = FactorName;
    }
    public PrevDomainName(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the PrevURIEnc field
     */
    public Object GetValue() {
        // Yields null when there is no PrevURIEnc factor or when that factor has no
        // DomainDictionary assigned. The host is read from the still-encoded referring URI.
        if (Value == null) {
            PrevURIEnc uri = (PrevURIEnc) logRec.GetFactor("PrevURIEnc");
            if (uri != null) {
                Value = uri.GetPrevDomainName();
            }
        }
        return super.GetValue();
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevDomainName");
    }
    public int GetColumnAlignment() { return 2; }
}

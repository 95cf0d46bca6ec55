/*
 * Holds memo text as a stored value under the name Memo, with no derivation from other factors.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  A memo text
 */
public class Memo extends AnalyzableFactor {
    public
    static final String FactorName = "Memo";

    public Memo() {
        super.FactorName = FactorName;
    }
    public Memo(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * An inherited headerValue, when set, wins over the bundle label, so a memo column can carry
     * its own heading.
     */
    public String GetHeaderValue() {
        if (headerValue != null) { return headerValue; }
        return AppResourceBundle.getString("Label.Memo");
    }
    public int GetColumnAlignment() { return 2; }
}

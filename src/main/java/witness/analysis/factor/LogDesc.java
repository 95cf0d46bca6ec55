/*
 * Carries a descriptive label for the log under the name LogDesc, built on GenericFactor rather
 * than AnalyzableFactor; its value is only what a constructor or setter stores.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  A label for the log
 */
public class LogDesc extends GenericFactor {
    public
    static final String FactorName = "LogDesc";

    public LogDesc() {
        super.FactorName = FactorName;
    }
    public LogDesc(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.LogDesc");
    }
    public int GetColumnAlignment() { return 2; }
}

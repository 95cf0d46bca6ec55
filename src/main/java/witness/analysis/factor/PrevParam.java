/*
 * Holds the referring URL's full CGI parameter set as a stored value under the name PrevParam;
 * unlike PrevQueryString it derives nothing from PrevURIDec.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * The full set of cgi parameters from the referring URL
 */
public class PrevParam extends AnalyzableFactor {
    public
    static final String FactorName = "PrevParam";

    public PrevParam() {
        super.FactorName = FactorName;
    }
    public PrevParam(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevParam");
    }
    public int GetColumnAlignment() { return 2; }
}

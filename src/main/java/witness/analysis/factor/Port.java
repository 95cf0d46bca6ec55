/*
 * Holds a port number as a stored value under the name Port; it returns column alignment 0, like
 * Month, where text factors such as IpAddress return 2.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Port number
 */
public class Port extends AnalyzableFactor {
    public
    static final String FactorName = "Port";

    public Port() {
        super.FactorName = FactorName;
    }
    public Port(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.Port");
    }
    public int GetColumnAlignment() { return 0; }
}

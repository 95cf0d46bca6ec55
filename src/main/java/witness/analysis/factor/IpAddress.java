/*
 * Keeps a request's IP address as a plain stored value under the name IpAddress; there is no
 * GetValue override, so nothing is derived from other factors of the record.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  IP address of the entity that originated the request
 */
public class IpAddress extends AnalyzableFactor {
    public
    static final String FactorName = "IpAddress";

    public IpAddress() {
        super.FactorName = FactorName;
    }
    public IpAddress(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.IpAddress");
    }
    public int GetColumnAlignment() { return 2; }
}

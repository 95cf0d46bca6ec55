/*
 * Holds the request's remote log name as a stored value under the name RemoteLogName; there is no
 * GetValue override, so nothing is derived from other factors in the record.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Remote log name of the request
 */
public class RemoteLogName extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteLogName";

    public RemoteLogName() {
        super.FactorName = FactorName;
    }
    public RemoteLogName(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteLogName");
    }
    public int GetColumnAlignment() { return 2; }
}

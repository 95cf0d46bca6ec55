/*
 * Holds the remote server's DNS name as a stored value under the name RemoteServerDNS, labelled
 * from the resource bundle; no lookup or derivation happens in this class.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  DNS name of the remote server
 */
public class RemoteServerDNS extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerDNS";

    public RemoteServerDNS() {
        super.FactorName = FactorName;
    }
    public RemoteServerDNS(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerDNS");
    }
    public int GetColumnAlignment() { return 2; }
}

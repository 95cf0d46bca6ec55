/*
 * Holds the remote server's comment as a stored value under the name RemoteServerComment; it
 * reports column alignment 0, whereas neighbouring text factors like RemoteServerDNS report 2.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Comment of the remote server
 */
public class RemoteServerComment extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerComment";

    public RemoteServerComment() {
        super.FactorName = FactorName;
    }
    public RemoteServerComment(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerComment");
    }
    public int GetColumnAlignment() { return 0; }
}

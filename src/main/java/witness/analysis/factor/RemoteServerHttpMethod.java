package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  Method of the server accessing the web site, e.g. GET, POST, HEAD
 */
public class RemoteServerHttpMethod extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerHttpMethod";

    /**
     * The method is stored as given; nothing here checks it against a fixed list such as GET, POST
     * or HEAD.
     */
    public RemoteServerHttpMethod() {
        super.FactorName = FactorName;
    }
    public RemoteServerHttpMethod(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerHttpMethod");
    }
    public int GetColumnAlignment() { return 2; }
}

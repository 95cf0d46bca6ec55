package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  The path component of the URI, basically all of the information that isn't in a qualifier
 */
public class Path extends AnalyzableFactor {
    public
    static final String FactorName = "Path";

    /**
     * The value is only what was set; unlike HttpURI, nothing is derived from HttpRequest here.
     */
    public Path() {
        super.FactorName = FactorName;
    }
    public Path(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.Path");
    }
    public int GetColumnAlignment() { return 2; }
}

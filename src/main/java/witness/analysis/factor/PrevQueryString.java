package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

/**
 *  Query string of the referring URL, appended to the URL by a "?".
 *  This is everything after the first "?" in the decoded referring URI
 *
 *    <dl>
 *         <dt>Higher-level factors required by this factor
 *             <dd><code><a href="witness.analysis.factor.PrevURIDec.html">PrevURIDec</a></code>
 *    </dl>
 */
public class PrevQueryString extends AnalyzableFactor {
  private static final Logger CAT =
  Logger.getLogger(witness.analysis.AnalysisModelFactory.class.getName());
    public
    static final String FactorName = "PrevQueryString";

    public PrevQueryString() {
        super.FactorName = FactorName;
    }
    public PrevQueryString(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    /**
     * Derive the value from the PrevURIDec field
     */
    public Object GetValue() {
        if (Value == null) {
            // Reads the decoded referring URI, so the result is the text after its first "?" in
            // decoded form.
            PrevURIDec prevURIDec = (PrevURIDec) logRec.GetFactor("PrevURIDec");
            if (prevURIDec != null) {
                Value = prevURIDec.GetQueryString();
            }
        }
        // A missing value is shown as the "Label.NoValue" text instead of going through the base
        // class. Value itself stays null, so the lookup runs again on the next call.
        if (Value == null) { return AppResourceBundle.getString("Label.NoValue"); }
        return Value;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevQueryString");
    }
    public int GetColumnAlignment() { return 2; }
}

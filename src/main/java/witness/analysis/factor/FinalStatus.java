/*
 * Factor for a final status. It has a fixed name, a header label from the resource bundle and
 * column alignment code 0.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

public class FinalStatus extends AnalyzableFactor {

	public static final String FactorName = "FinalStatus";



	public FinalStatus() {
		super.FactorName = FactorName;
	}


  	public FinalStatus(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.FinalStatus");
	}

	public int GetColumnAlignment() {
		return 0;
	}
}

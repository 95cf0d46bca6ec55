/*
 * Factor for a file name. It has a fixed name, a header label from the resource bundle and column
 * alignment code 2.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

public class FileName extends AnalyzableFactor {

	public static final String FactorName = "FileName";



	public FileName() {
		super.FactorName = FactorName;
	}


  	public FileName(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.FileName");
	}

	public int GetColumnAlignment() {
		return 2;
	}
}

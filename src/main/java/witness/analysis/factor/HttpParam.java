/*
 * Factor for an HTTP parameter. It has a fixed name, a header label from the resource bundle and
 * column alignment code 2.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

public class HttpParam extends AnalyzableFactor {

	public static final String FactorName = "HttpParam";

 

	public HttpParam() {
		super.FactorName = FactorName;
	}


  	public HttpParam(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HttpParam");
	}

	public int GetColumnAlignment() {
		return 2;
	}

}

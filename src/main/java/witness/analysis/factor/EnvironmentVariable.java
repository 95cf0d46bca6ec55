package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * EnvironmentVariable
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  String
 * 
 * About Sort Key:
 *
 *	Sort Key  :  Value
 *	Alignment :  left
 * 
 * </PRE>
 */
public class EnvironmentVariable	extends AnalyzableFactor{

	public static final String FactorName = "EnvironmentVariable";

	public EnvironmentVariable(){
		super();
		super.FactorName = EnvironmentVariable.FactorName;
	}

	public EnvironmentVariable(String value){
		super();
		Value = value;
		super.FactorName = EnvironmentVariable.FactorName;
	}

	public String GetHeaderValue(){
		// A header value set on the instance overrides the resource label.
		if (headerValue != null){
			return headerValue;
		}else{
			return AppResourceBundle.getString("Label.EnvironmentVariable");
		}
	}

	/**
	 * 2 is left alignment; 0 is centre and 4 is right.
	 */
	public int GetColumnAlignment(){
		return 2;
	}
}

package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * ChildProcess
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  String
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value
 * 	Alignment  :  center
 * 
 * </PRE>
 */
public class ChildProcess extends AnalyzableFactor{

	public static final String FactorName = "ChildProcess";

	public ChildProcess(){
		super();
		super.FactorName = ChildProcess.FactorName;
	}

	public ChildProcess(String value){
		super();
		Value = value;
		super.FactorName = ChildProcess.FactorName;
	}

	/**
	 * A header value set on the instance overrides the resource label.
	 */
	public String GetHeaderValue(){
		if (headerValue != null){
			return headerValue;
		}else{
			return AppResourceBundle.getString("Label.ChildProcess");
		}
	}

	/**
	 * 0 is centre alignment.
	 */
	public int GetColumnAlignment(){
		return 0;
	}
	
}

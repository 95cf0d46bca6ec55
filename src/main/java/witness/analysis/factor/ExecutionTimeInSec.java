package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * Execution Time In Sec.
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  String
 * 
 * About Sort Key:
 *
 *	Sort Key  :  Value
 *	Alignment :  right
 * 
 * </PRE>
 */
public class ExecutionTimeInSec	extends AnalyzableFactor{

	public static final String FactorName = "ExecutionTimeInSec";

	public ExecutionTimeInSec(){
		super();
		super.FactorName = ExecutionTimeInSec.FactorName;
	}

	public ExecutionTimeInSec(String value){
		super();
		super.FactorName = ExecutionTimeInSec.FactorName;
		Value = value;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.ExecutionTimeInSec");
	}

	/**
	 * Value is a string, so the key goes through GetSortKeyForInt with 10 instead of the raw text.
	 */
	public String GetSortKey(){
		return GetSortKeyForInt(10);
	}

	public int GetColumnAlignment(){
		return 4;
	}

}

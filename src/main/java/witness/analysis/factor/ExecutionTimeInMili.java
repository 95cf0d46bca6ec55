package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * Execution Time In Mili Sec.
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
public class ExecutionTimeInMili extends AnalyzableFactor {

	public static final String FactorName = "ExecutionTimeInMili";

	public ExecutionTimeInMili(){
		super();
		super.FactorName = ExecutionTimeInMili.FactorName;
	}

	public ExecutionTimeInMili(String value){
		super();
		super.FactorName = ExecutionTimeInMili.FactorName;
		Value = value;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.ExecutionTimeInMili");
	}

	/**
	 * Value is a string, so the key goes through GetSortKeyForInt with 10 instead of the raw text.
	 */
	public String GetSortKey(){
		return GetSortKeyForInt(10);
	}

	/**
	 * 4 is right alignment, as used for numbers.
	 */
	public int GetColumnAlignment(){
		return 4;
	}
}

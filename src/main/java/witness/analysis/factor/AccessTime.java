package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * Access Time
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  hhmmss(String)
 * 
 * About Sort Key:
 *
 *	Sort Key  :  Value
 *	Alignment :  left
 * 
 * </PRE>
 */
public class AccessTime extends GenericFactor {

	/**
	 * Length of hhmmss.
	 */
	public static final int LENGTH = 6;

	public static final String FactorName = "AccessTime";

	public AccessTime(){
		super();
		super.FactorName = AccessTime.FactorName;
	}

	public AccessTime(String value){
		super();
		super.FactorName = AccessTime.FactorName;
		// The value is stored as given; its length is not checked.
		Value = value;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.AccessTime");
	}

	public int GetColumnAlignment(){
		return 2;
	}
}

package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * Cached
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  String
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value
 * 	Alignment  :  left
 * 
 * </PRE>
 */
public class Cached extends AnalyzableFactor{


	public static final String FactorName = "Cached";

	public Cached(){
		super();
		super.FactorName = Cached.FactorName;
	}

	/**
	 * The value is stored directly; the no-argument constructor leaves it null.
	 */
	public Cached(String value){
		super();
		Value = value;
		super.FactorName = Cached.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.Cached");
	}

	/**
	 * 2 is left alignment; 0 is centre and 4 is right.
	 */
	public int GetColumnAlignment(){
		return 2;
	}

}

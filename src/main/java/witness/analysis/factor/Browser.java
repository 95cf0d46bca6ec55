package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * Browser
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
public class Browser	extends AnalyzableFactor{

	public static final String FactorName = "Browser";

	public Browser(){
		super();
		super.FactorName = Browser.FactorName;
	}

	/**
	 * The value is stored directly; the no-argument constructor leaves it null.
	 */
	public Browser(String value){
		super();
		Value = value;
		super.FactorName = Browser.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.Browser");
	}

	/**
	 * 2 is left alignment, as in the other factors; 0 is centre and 4 is right.
	 */
	public int GetColumnAlignment(){
		return 2;
	}
	
}

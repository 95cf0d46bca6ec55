package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * Cookie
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
public class Cookie extends AnalyzableFactor{

	public static final String FactorName = "Cookie";

	public Cookie(){
		super();
		super.FactorName = Cookie.FactorName;
	}

	public Cookie(String value){
		super();
		Value = value;
		super.FactorName = Cookie.FactorName;
	}

	/**
	 * A header value set on the instance overrides the resource label.
	 */
	public String GetHeaderValue(){
		if (headerValue != null){
			return headerValue;
		}else{
			return AppResourceBundle.getString("Label.Cookie");
		}
	}

	/**
	 * 2 is left alignment.
	 */
	public int GetColumnAlignment(){
		return 2;
	}
	
}

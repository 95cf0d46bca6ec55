package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * ClientDNS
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
public class ClientDNS extends AnalyzableFactor{


	public static final String FactorName = "ClientDNS";

	public ClientDNS(){
		super();
		super.FactorName = ClientDNS.FactorName;
	}

	/**
	 * The value is stored directly; the no-argument constructor leaves it null.
	 */
	public ClientDNS(String value){
		super();
		Value = value;
		super.FactorName = ClientDNS.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.ClientDNS");
	}

	/**
	 * 2 is left alignment; 0 is centre and 4 is right.
	 */
	public int GetColumnAlignment(){
		return 2;
	}
	
}

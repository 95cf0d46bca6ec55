package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *
 * Domain Name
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
public class DomainName extends AnalyzableFactor {

	public static final String FactorName = "DomainName";

	public DomainName(){
		super();
		super.FactorName = DomainName.FactorName;
	}

	public DomainName(String value){
		super();
		super.FactorName = DomainName.FactorName;
		Value = value;
	}

	/**
	 * When Value is null it is derived from the record's HostName factor, so logRec must be set
	 * first.
	 */
	public Object GetValue(){
		if (Value == null){
			HostName hostNameFactor =
			((HostName)
			logRec.GetFactor("HostName"));
			// Without a HostName factor, Value stays null.
			if (hostNameFactor != null){
				Value = hostNameFactor.GetDomainName();
			}
		}

		return super.GetValue();

	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.DomainName");
	}

	public int GetColumnAlignment(){
		return 2;
	}


}

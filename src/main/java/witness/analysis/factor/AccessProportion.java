package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * Access Proportion
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  Float
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value
 * 	Alignment  :  right
 * 
 * </PRE>
 */
public class AccessProportion	extends GenericFactor{

	public static final String FactorName = "AccessProportion";

	public AccessProportion(){
		super();
		super.FactorName = AccessProportion.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.Proportion");
	}

	public int compareTo(Object obj){
		return(((Comparable)(Float)GetRawValue()).compareTo(
			((AccessProportion)obj).GetRawValue()));
	}

	public boolean equals(Object obj){
		return(((Float)GetRawValue()).equals(
			((AccessProportion)obj).GetRawValue()));
	}

	/**
	 * Value is truncated, not rounded, to two decimals. For example 12.345 gives wrk 1234, which
	 * prints as "12.34", and 0.05 gives "0.05". At most three integer digits are printed.
	 */
	public Object GetValue(){
		StringBuffer rtn = new StringBuffer(6);
		int wrk = (int)(((Float)Value).floatValue() * 100);

		// Builds the digits from the right with two decimal places
		for (int i = 0; i < 5; i++){
			if (i == 2){
				rtn.insert(0, '.');
			}

			if (i == 3 && wrk == 0){
				break;
			}

			if (i == 4 && wrk == 0){
				break;
			}

			rtn.insert(0, wrk % 10);
			wrk = wrk / 10;
		}

		return rtn.toString();

	}

	public int GetColumnAlignment(){
		return 4;
	}

	public String toString(){
		return (String)GetValue();
	}

}

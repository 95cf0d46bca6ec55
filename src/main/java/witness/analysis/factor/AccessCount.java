/*
 * Holds an Integer page-view count as a right-aligned column (code 4), shown as text.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * Access Count
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  Integer
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value
 * 	Alignment  :  right
 * 
 * </PRE>
 */
public class AccessCount	extends GenericFactor{

	public static final String FactorName = "AccessCount";

	public AccessCount(){
		super();
		super.FactorName = AccessCount.FactorName;
	}

	public AccessCount(Integer value){
		super();
		super.FactorName = AccessCount.FactorName;
		SetValue(value);
	}

	public int GetColumnAlignment(){
		return 4;
	}

	/**
	 * Any negative count shows as the Unknown label; for example -1 gives that label and 7 gives
	 * "7".
	 */
	public Object GetValue(){
		if (((Integer)Value).intValue() < 0){
			return AppResourceBundle.getString("Label.Unknown");
		}else{
			return Value.toString();
		}
	}

	/**
	 * Stores a new Integer one higher, because Integer objects cannot change.
	 */
	public void Increase(){
		this.SetValue(new Integer(((Integer)GetRawValue()).intValue() + 1));
	}

	public long GetCount(){
		return ((Integer)GetRawValue()).longValue();
	}

	/**
	 * Orders by the raw Integer, not the display text, so 10 sorts after 9; an argument that is
	 * not an AccessCount throws ClassCastException.
	 */
	public int compareTo(Object obj){
		return(((Comparable)(Integer)GetRawValue()).compareTo(
			((AccessCount)obj).GetRawValue()));
	}

	public boolean equals(Object obj){
		return(((Integer)GetRawValue()).equals(
				((AccessCount)obj).GetRawValue()));
	}

	public String toString(){
		return (String)GetValue();
	}

}

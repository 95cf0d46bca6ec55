package witness.analysis.factor;

import java.util.Locale;

/**
 * Access Date Time Sequence
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  yyyymmddhhmmss(String)
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value and RowNumber
 * 	Alignment  :  left
 * 
 * </PRE>
 */
public class AccessDateTimeSeq extends GenericFactor{

	public static final String FactorName = "AccessDateTimeSeq";

	private AccessDateTime AccessDateTimeFactor = new AccessDateTime();
	private RowNumber RowNumberFactor;

	public AccessDateTimeSeq(){
		super();
		super.FactorName = AccessDateTimeSeq.FactorName;
	}

	public String GetHeaderValue(){
		return this.AccessDateTimeFactor.GetHeaderValue();
	}

	public Object GetValue(){
		return this.AccessDateTimeFactor.GetValue();
	}

	public Object GetValue(Locale locale){
		return this.AccessDateTimeFactor.GetValue(locale);
	}

	/**
	 * Appending the row number keeps rows with equal times in row order. SetRowNumber must be
	 * called before this.
	 */
	public String GetSortKey(){
		return(AccessDateTimeFactor.GetSortKey() + RowNumberFactor.GetSortKey());
	}

	public void SetValue(Object value){
		super.SetValue(value);
		AccessDateTimeFactor.SetValue(value);
	}

	public void SetRowNumber(RowNumber num){
		RowNumberFactor = num;
	}

	public int GetColumnAlignment(){
		return 2;
	}

}

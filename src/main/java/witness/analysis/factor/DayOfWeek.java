/*
 * Provides a center-aligned (code 0) day-of-week column. The day's name comes from DspLanguage,
 * and the sort key is the day's sequence number rather than the name, so rows sort by that number.
 */
package witness.analysis.factor;

import java.util.Locale;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 *
 * Day of Week
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  String
 * 
 * About Sort Key:
 * 
 * 	Sort Key    :  Sequence of the Day of week
 * 	Alignment  :  center
 * 
 * </PRE>
 */
public class DayOfWeek	extends AnalyzableFactor{

	public static final String FactorName = "DayOfWeek";

	/**
	 * Starts as a single space, which sorts before any digit, so a factor whose day is unknown
	 * sorts ahead of numbered ones.
	 */
	String sortOrder = " ";

	public DayOfWeek(){
		super();
		super.FactorName = DayOfWeek.FactorName;
	}

	public void SetDayOfWeek(int seq){
		sortOrder = Integer.toString(seq);
		Value = DspLanguage.GetNameOfDayOfWeek(seq);
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.DayOfWeek");
	}

	public Object GetValue(){
		return DayOfWeek.this.GetValue(DspLanguage.GetLocale());
	}

	/**
	 * Derives the day once, from the raw value of the record's AccessDateTime. A -1 from
	 * GetDayOfWeek leaves Value null and the sort key a space. The locale only affects this first
	 * derivation, and later calls return the cached name.
	 */
	public Object GetValue(Locale locale){

		if (Value == null){
			AccessDateTime accessDateTime =
			((AccessDateTime)
			logRec.GetFactor(AccessDateTime.FactorName));
			if (accessDateTime != null){
				int seq = Convenience.GetDayOfWeek((String)accessDateTime.GetRawValue());
				if (-1 != seq){
					sortOrder = Integer.toString(seq);
					Value = DspLanguage.GetNameOfDayOfWeek(seq, locale);
				}
			}
		}
		return super.GetValue();
	}

	public String GetSortKey(){
		return sortOrder;
	}

	public int GetColumnAlignment(){
		return 0;
	}

}

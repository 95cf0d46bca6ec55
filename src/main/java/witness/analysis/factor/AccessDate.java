/*
 * Provides the access date column, left-aligned (code 2). When the factor has no value of its own,
 * it takes the first eight characters of the record's AccessDateTime factor and formats them for
 * the display locale.
 */
package witness.analysis.factor;

import java.util.Locale;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 *
 * Access Date
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  yyyymmdd(String)
 * 
 * About Sort Key:
 * 
 *	Sort Key  :  Value
 *	Alignment :  left
 * 
 * </PRE>
 */
public class AccessDate extends AnalyzableFactor {

	public static final int LENGTH = 8;

	public static final String FactorName = "AccessDate";

	public AccessDate(){
		super();
		super.FactorName = AccessDate.FactorName;
	}

	public AccessDate(String value){
		super();
		super.FactorName = AccessDate.FactorName;
		Value = value;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.AccessDate");
	}

	public Object GetValue(){
		return AccessDate.this.GetValue(DspLanguage.GetLocale());
	}

	/**
	 * The derived date is cached in Value, so later calls skip the lookup. logRec must be set
	 * through SetAccessLogRec before the first call while Value is null. If the record has no
	 * AccessDateTime, the formatter receives null.
	 */
	public Object GetValue(Locale locale){
		if (Value == null){
			AccessDateTime accessDateTime =
			((AccessDateTime)
			logRec.GetFactor(AccessDateTime.FactorName));
			if (accessDateTime != null){
				Value = accessDateTime.GetAccessDate();
			}
		}

		return Convenience.ConvDateFm1((String)Value, locale);
	}

	public int GetColumnAlignment(){
		return 2;
	}
}

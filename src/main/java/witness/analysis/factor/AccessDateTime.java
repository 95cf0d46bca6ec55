/*
 * Holds a yyyymmddhhmmss timestamp as a center-aligned column (code 0), formatted for the display
 * locale; GetAccessDate supplies its date part to AccessDate.
 */
package witness.analysis.factor;

import java.util.Locale;

import org.apache.log4j.Logger;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 *
 * Access Date Time
 * 
 * <PRE>
 * About Value:
 * 
 * 	Kind of Value  :  yyyymmddhhmmss(String)
 * 
 * About Sort Key:
 * 
 * 	Sort Key   :  Value
 * 	Alignment  :  center
 * 
 * </PRE>
 */
public class AccessDateTime	extends AnalyzableFactor{

	private static final Logger CAT =
	Logger.getLogger(AccessDateTime.class);

	public static final int LENGTH = 14;

	public static final String FactorName = "AccessDateTime";

	public AccessDateTime(){
		super();
		super.FactorName = AccessDateTime.FactorName;
	}

	public AccessDateTime(String value){
		super();
		Value = value;
		super.FactorName = AccessDateTime.FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.AccessDateTime");
	}

	public Object GetValue(){
		return AccessDateTime.this.GetValue(DspLanguage.GetLocale());
	}

	/**
	 * A null result from the formatter shows as the Unknown label.
	 */
	public Object GetValue(Locale locale){
		String dateTime =
		Convenience.ConvDateTimeFm1((String)Value, locale);

		if (dateTime == null){
			return AppResourceBundle.getString("Label.Unknown");
		}else{
			return dateTime;
		}
	}

	/**
	 * A value shorter than LENGTH is logged and dropped, and the previous value stays; an
	 * 8-character string is rejected, while one of 14 or more characters is stored whole.
	 */
	public void SetValue(Object value){
		if (((String)value).length() < LENGTH){
			CAT.error("Length is too short="+ value);
		}else{
			super.SetValue(value);
		}
	}

	/**
	 * Returns the first eight characters, the yyyymmdd part; a null or shorter Value throws.
	 */
	public String GetAccessDate(){
		return ((String)Value).substring(
			0, AccessDate.LENGTH);
	}

	public int GetColumnAlignment(){
		return 0;
	}

}

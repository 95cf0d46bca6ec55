/*
 * Factor for the hour of access. If it has no value, it takes the hour from the record's
 * AccessDateTime raw value. It displays the hour as a one-hour range, such as "14:00:00-14:59:59".
 * The stored value stays the two-digit hour, so the inherited sort key orders hours correctly as
 * strings.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class Hour extends AnalyzableFactor {

	public static final int LENGTH = 2;

	public static final String FactorName = "Hour";



	public Hour() {
		super.FactorName = FactorName;
	}


  	public Hour(String value) {
		super.FactorName = FactorName;
		Value = value;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.Hour");
	}


	public Object GetValue() {
		if (Value == null) {
			// The hour is taken once from the raw date-time through Convenience.GetHour and then
			// kept in Value.
			AccessDateTime dateTime = ((AccessDateTime) logRec.GetFactor("AccessDateTime"));
			if (dateTime != null) {
				Value = Convenience.GetHour((String) dateTime.GetRawValue());
			}
		}
		if (Value == null) {
			return super.GetValue();
		}
		// Only the exact strings "00" to "23" are turned into ranges. A value such as "7" or "24"
		// falls through and is shown as it is.
		if (Value.equals("00")) {
			return "00:00:00-00:59:59";
		} else if (Value.equals("01")) {
			return "01:00:00-01:59:59";
		} else if (Value.equals("02")) {
			return "02:00:00-02:59:59";
		} else if (Value.equals("03")) {
			return "03:00:00-03:59:59";
		} else if (Value.equals("04")) {
			return "04:00:00-04:59:59";
		} else if (Value.equals("05")) {
			return "05:00:00-05:59:59";
		} else if (Value.equals("06")) {
			return "06:00:00-06:59:59";
		} else if (Value.equals("07")) {
			return "07:00:00-07:59:59";
		} else if (Value.equals("08")) {
			return "08:00:00-08:59:59";
		} else if (Value.equals("09")) {
			return "09:00:00-09:59:59";
		} else if (Value.equals("10")) {
			return "10:00:00-10:59:59";
		} else if (Value.equals("11")) {
			return "11:00:00-11:59:59";
		} else if (Value.equals("12")) {
			return "12:00:00-12:59:59";
		} else if (Value.equals("13")) {
			return "13:00:00-13:59:59";
		} else if (Value.equals("14")) {
			return "14:00:00-14:59:59";
		} else if (Value.equals("15")) {
			return "15:00:00-15:59:59";
		} else if (Value.equals("16")) {
			return "16:00:00-16:59:59";
		} else if (Value.equals("17")) {
			return "17:00:00-17:59:59";
		} else if (Value.equals("18")) {
			return "18:00:00-18:59:59";
		} else if (Value.equals("19")) {
			return "19:00:00-19:59:59";
		} else if (Value.equals("20")) {
			return "20:00:00-20:59:59";
		} else if (Value.equals("21")) {
			return "21:00:00-21:59:59";
		} else if (Value.equals("22")) {
			return "22:00:00-22:59:59";
		} else if (Value.equals("23")) {
			return "23:00:00-23:59:59";
		}
		// Any value not matched above is shown unchanged by the generic display.
		return super.GetValue();
	}


	public int GetColumnAlignment() {
		return 0;
	}
}

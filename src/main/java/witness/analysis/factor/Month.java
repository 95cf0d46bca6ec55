/*
 * Yields the event's month, either as stored or derived lazily from the record's AccessDateTime
 * raw value, and returns it without a leading zero.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * The month of the event
 */
public class Month extends AnalyzableFactor {
    static public final int LENGTH = 2;
    public
    static final String FactorName = "Month";

    public Month() {
        super.FactorName = FactorName;
    }
    public Month(String value) {
        super.FactorName = FactorName;
        Value = value;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.Month");
    }

    /**
     * Derive the value from the AccessDateTime field; leading zeros are dropped
     */
    public Object GetValue() {
        // Derivation runs only while Value is null, so a month found from AccessDateTime is kept
        // in Value for later calls.
        if (Value == null) {
            AccessDateTime dateTime = (AccessDateTime) logRec.GetFactor("AccessDateTime");
            if (dateTime != null) {
                Value = Convenience.GetMonth( (String) dateTime.GetRawValue() );
            }
            // With no month found, the inherited GetValue decides the result, since the
            // comparisons below need a non-null Value.
            if (Value == null) { return super.GetValue(); }
        }
        // Only "01" through "09" are shortened, so "07" returns "7" while the stored Value keeps
        // its zero; "10" to "12" and any other string return unchanged.
        if ( ( (String) Value).equals("01")) {
            return "1";
        }
        else if ( ( (String) Value).equals("02")) {
            return "2";
        }
        else if ( ( (String) Value).equals("03")) {
            return "3";
        }
        else if ( ( (String) Value).equals("04")) {
            return "4";
        }
        else if ( ( (String) Value).equals("05")) {
            return "5";
        }
        else if ( ( (String) Value).equals("06")) {
            return "6";
        }
        else if ( ( (String) Value).equals("07")) {
            return "7";
        }
        else if ( ( (String) Value).equals("08")) {
            return "8";
        }
        else if ( ( (String) Value).equals("09")) {
            return "9";
        }
        return Value;
    }
    public int GetColumnAlignment() { return 0; }
}

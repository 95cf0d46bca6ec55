/*
 * Base class for factors, holding a factor name, a value and a cached header label. The display
 * value, the header label and the column widths fall back to resource-bundle lookups whose keys
 * are built from FactorName. Sorting and equality both compare the string sort keys returned by
 * GetSortKey.
 */
package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

abstract public class GenericFactor implements FactorIF {
	/**
	 * Subclass constructors set this field. It is used to build bundle keys, and a null name would
	 * produce keys that start with "null".
	 */
	public String FactorName;
	protected Object Value;
	protected String headerValue;

	private static final Logger CAT = Logger.getLogger(GenericFactor.class.getName());



	public Object GetValue() {
		// A missing value is shown as the bundle's "Label.Unknown" text, while GetRawValue still
		// returns null.
		if (Value == null) {
			return AppResourceBundle.getString("Label.Unknown");
		}
		return Value;
	}


	public Object GetRawValue() {
		return Value;
	}


	public void SetValue(Object value) {
		Value = value;
	}


	public void SetHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}


	public String GetHeaderValue() {
		// The label is looked up only on first use and then cached; SetHeaderValue replaces it.
		// For FactorName "Hour", the key is "Label.Hour".
		if (headerValue == null) {
			headerValue = AppResourceBundle.getString(new StringBuffer().append("Label.").append(FactorName).toString());
		}
		return headerValue;
	}


	public String GetFactorName() {
		return FactorName;
	}


	public String GetSortKey() {
		// This assumes Value is a String. Null and empty values both become a single space, so
		// they sort together.
		if (Value == null) {
			return " ";
		} else if (((String) Value).equals("")) {
			return " ";
		}
		return (String) Value;
	}


	// Left-pads the value with zeros to the given length
	protected String GetSortKeyForInt(int len) {
		StringBuffer key = new StringBuffer();
		// If Value is null or "", the key is padded from "0". For example, len 3 gives "000", and
		// Value "7" gives "007". A value longer than len is not cut.
		String conv = "0";
		try {
			if (Value != null && Value != "") {
				conv = String.valueOf(Value);
			}
			for (int i = 0 ; i < len - conv.length(); i++) {
				key.append("0");
			}
			key.append(conv);
			return key.toString();
		} catch (Exception e) {
			try {
				CAT.error(new StringBuffer().append("GetSortKeyForInt(): Value=").append(Value).toString());
			} catch (Exception ignored) {
			}
			for (int i = 0 ; i < len - conv.length(); i++) {
				key.append("0");
			}
			return key.toString();
		}
	}



	public int GetColumnWidth() {
		try {
			// The width comes from the bundle key "<FactorName>.ColumnWidth". A missing key or
			// non-numeric text gives 0, and the max and min widths below follow the same rule.
			return Integer.parseInt(AppResourceBundle.getString(new StringBuffer().append(FactorName).append(".ColumnWidth").toString()));
		} catch (Exception e) {
			return 0;
		}
	}


	public int GetColumnMaxWidth() {
		try {
			return Integer.parseInt(AppResourceBundle.getString(new StringBuffer().append(FactorName).append(".ColumnMaxWidth").toString()));
		} catch (Exception e) {
			return 0;
		}
	}


	public int GetColumnMinWidth() {
		try {
			return Integer.parseInt(AppResourceBundle.getString(new StringBuffer().append(FactorName).append(".ColumnMinWidth").toString()));
		} catch (Exception e) {
			return 0;
		}
	}


	public String toString() {
		// Casts Value, so it returns null for a null value and throws for a value that is not a
		// String.
		return (String) Value;
	}


	public int compareTo(Object other) {
		// Both this method and equals cast the other object to FactorIF and compare only sort
		// keys. Two factors of different kinds with the same key are therefore equal.
		return GetSortKey().compareTo(((FactorIF) other).GetSortKey());
	}


	public boolean equals(Object other) {
		return GetSortKey().equals(((FactorIF) other).GetSortKey());
	}

}

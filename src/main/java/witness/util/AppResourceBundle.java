package witness.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class AppResourceBundle {

	static ResourceBundle resource;
	static Locale locale;
	static private Class ownClass, witnessClass;

	/**
	 * ownClass is still null when this initializer runs, so the class is loaded by name here and
	 * cached in the same expression.
	 */
	static private final Logger CAT = Logger.getLogger(ownClass == null ? (ownClass = getClass("witness.util.AppResourceBundle")) : ownClass);

	static private Class getClass (String className) {
		try { return Class.forName(className); }
		catch (ClassNotFoundException  e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

	public static void setResourceBundle(String a_filename, Locale a_locale) {
		try {
			// The bundle is looked up through the class loader of witness.Witness. Any failure is
			// logged and rethrown, and locale and resource keep their previous values.
			resource = ResourceBundle.getBundle(a_filename, a_locale, (witnessClass == null ? (witnessClass = getClass("witness.Witness")) : witnessClass).getClassLoader());
			locale = a_locale;
		} catch (Exception e) {
			CAT.error("Property not found:"+a_filename+","+a_locale, e);
			throw new IllegalStateException("Property not found:"+a_filename+","+a_locale, e);
		}
	}

	static public String getString(String a_key) {
		// setResourceBundle must have run first, since resource and locale start out null.
		String value = resource.getString(a_key);
		if (locale.getLanguage().equals("ja")) {
			// property files are read as ISO-8859-1; re-decode the raw bytes as Shift_JIS
			try {
				value = new String(resource.getString(a_key).getBytes("iso-8859-1"), "Shift_JIS");
			} catch (UnsupportedEncodingException e) {
			}	
		}
		return value;
	}

	public static int getInt(String a_key) {
		// Throws NumberFormatException when the stored text is not a decimal int.
		return Integer.parseInt(getString(a_key));
	}
}

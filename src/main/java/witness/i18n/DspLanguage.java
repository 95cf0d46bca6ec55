package witness.i18n;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Locale;

import witness.util.AppResourceBundle;

// <dt><b>Function:</b>
// <dd>To format a message, a phrase on user screen.
//

public class DspLanguage {
    /**
     * Null until SetLocale runs; Japanese(), English() and the locale-less day-name methods throw
     * NullPointerException before that.
     */
    private static java.util.Locale locale;

    static final String MESSAGE = "Message.";

    /**
     * The row index is the day number minus 1, with day 1 in the first row; column 0 is used for
     * language "ja" and column 1 for every other language.
     */
    static String M_DayOfWeekSort[][] = {
	{"\u65e5"  , "SUN"},
	{"\u6708"  , "MON"},
	{"\u706b"  , "TUE"},
	{"\u6c34"  , "WED"},
	{"\u6728"  , "THU"},
	{"\u91d1"  , "FRI"},
	{"\u571f"  , "SAT"}
    };


    static String M_DayOfWeekLong[][] = {
	{"\u65e5\u66dc\u65e5", "SUNDAY"},
	{"\u6708\u66dc\u65e5", "MONDAY"},
	{"\u706b\u66dc\u65e5", "TUESDAY"},
	{"\u6c34\u66dc\u65e5", "WEDNESDAY"},
	{"\u6728\u66dc\u65e5", "THURSDAY"},
	{"\u91d1\u66dc\u65e5", "FRIDAY"},
	{"\u571f\u66dc\u65e5", "SATURDAY"}
    };

    static Font font;
    static FontMetrics Fm;
    static int FontWidth;
    static int FontHeight;

    /**
     * To set a current Locale.
     * @param a_locale Target Locale info.
     */
    public static void SetLocale(java.util.Locale a_locale) {
	locale = a_locale;
	// Also changes the JVM-wide default locale, so formatting everywhere in the process follows
	// it.
	java.util.Locale.setDefault(a_locale);
    }

    /**
     * To get a current locale.
     * @return Locale
     */
    public static java.util.Locale GetLocale() {return locale;}

    /**
     * To decide whether a locale is Japan/Japanese.
     * @return Is JAPANESE?
     */
    public static boolean Japanese() {
	return locale.getLanguage().equals("ja");
    }

    /**
     * To decide whether a locale is English.
     * @return Is ENGLISH?
     */
    public static boolean English() {
	// Every language other than "ja" counts as English, so exactly one of Japanese() and English()
	// is true.
	return !locale.getLanguage().equals("ja");
    }

    /**
     * To get the current font.
     * @return Font info.
     */
    public static Font GetFont(){
	// Built once on first use; later changes to Font.Name or Font.Point are not picked up.
	if( font == null ){
	    font = new Font(AppResourceBundle.getString("Font.Name"),
			    Font.PLAIN,
			    AppResourceBundle.getInt("Font.Point"));
	}
	return font;
    }


    /**
     * To set FontMetrics to format appropriatly.
     * @param fm FontMetrics.
     */
    public static void SetFontMetrics(FontMetrics fm) {
	Fm = fm;
	// The width of a digit serves as the width of one character, so numeric columns line up.
	FontWidth = fm.charWidth('8');
	FontHeight = fm.getHeight();
    }

    /**
     * To get width of font.
     * @return int
     * @see #SetFontWidth(int)
     */
    static int GetFontWidth() {return FontWidth;}

    /**
     * To set width of font.
     * @param width Font width.
     * @see #GetFontWidth()
     */
    static void SetFontWidth(int width) {FontWidth = width;}


    /**
     * To get height of font.
     * @return int
     * @see #SetFontHeight(int)
     */
    static int GetFontHeight() {
	return FontHeight;
    }


    /**
     * To set height of font.
     * @param height Font height.
     * @see #GetFontHeight()
     */
    static void SetFontHeight(int height) {
	FontHeight = height;
    }


    /**
     * To count font's width of a string.
     * @param str String.
     * @return int
     */
    static int GetStringWidth(String str) {
	// Fm stays null until SetFontMetrics runs, and calling this before then throws
	// NullPointerException.
	return Fm.stringWidth(str);
    }


    /**
     * To get message string from property file.
     * @param a_msgno Message number.
     * @return String
     */
    public static String GetMsgString(int a_msgno){
	// Looks up the key "Message." plus the number; for example, 12 gives "Message.12".
	return AppResourceBundle.getString(MESSAGE + String.valueOf(a_msgno));
    }


    /**
     * To get message string from property file.
     * @param a_msgno Message number.
     * @param a_rep   string to replace.
     * @return String
     */
    public static String GetMsgString(int a_msgno, String a_rep){
	return EditMsg(GetMsgString(a_msgno), a_rep);
    }

    public static String EditMsg(String msg, String rep){
	String rep_msg;
	int i;

	// Only the first "$1" is replaced: "Found $1 rows" with "5" gives "Found 5 rows".
	i = msg.indexOf("$1");
	if( i > 0 ){
	    rep_msg = msg.substring(0,i)  + rep +
		      msg.substring(i + 2);
	}
	else if( i < 0 ){
	    rep_msg = msg;
	}
	else{
	    // This branch covers a message that starts with "$1": "$1 rows" with "5" gives "5 rows".
	    rep_msg = rep + msg.substring(i + 2);
	}
	return rep_msg;
    }


    /**
     * To get name of day of week by 3 characters
     * @param a_day Day representative number.
     * @param a_locale Locale info.
     * @return String of day.
     */
    public static String GetNameOfDayOfWeek(String a_day,
					    java.util.Locale a_locale) {
	// Throws NumberFormatException if a_day is not a decimal integer.
	return GetNameOfDayOfWeek(Integer.parseInt(a_day), a_locale);
    }

    public static String GetNameOfDayOfWeek(String a_day) {
	return GetNameOfDayOfWeek(Integer.parseInt(a_day), locale);
    }

    /**
     * To get name of day of week by 3 characters
     * @param a_day Day representative number.
     * @return String of day.
     */
    public static String GetNameOfDayOfWeek(int a_day) {
	return GetNameOfDayOfWeek(a_day, locale);
    }

    /**
     * To get name of day of week by 3 characters
     * @param a_day Day representative number.
     * @param a_locale Locale info.
     * @return String of day.
     * @see #GetNameOfDayOfWeekLong(int)
     */
    public static String GetNameOfDayOfWeek(int a_day,
					    java.util.Locale a_locale) {
	// a_day must be in the range 1 to 7; any other value throws ArrayIndexOutOfBoundsException.
	if (a_locale.getLanguage().equals("ja"))
	    return M_DayOfWeekSort[a_day - 1][0];
	else
	    return M_DayOfWeekSort[a_day - 1][1];
    }



    public static String GetNameOfDayOfWeekLong(String a_day,
					    java.util.Locale a_locale) {
	return GetNameOfDayOfWeekLong(Integer.parseInt(a_day), a_locale);
    }

    public static String GetNameOfDayOfWeekLong(String a_day) {
	return GetNameOfDayOfWeekLong(Integer.parseInt(a_day), locale);
    }

    /**
     * To get name of day of week
     * @param a_day Day representative number.
     * @return String of day.
     */
    public static String GetNameOfDayOfWeekLong(int a_day) {
	return GetNameOfDayOfWeekLong(a_day, locale);
    }

    /**
     * To get name of day of week
     * @param a_day Day representative number.
     * @param a_locale Locale info.
     * @return String of day.
     * @see #GetNameOfDayOfWeek(int)
     */
    public static String GetNameOfDayOfWeekLong(int a_day,
		java.util.Locale a_locale) {
	// a_day must be in the range 1 to 7, as with the short names.
	if (a_locale.getLanguage().equals("ja"))
	    return M_DayOfWeekLong[a_day - 1][0];
	else
	    return M_DayOfWeekLong[a_day - 1][1];
    }

}

/*
 * Static helpers that work mostly on fixed-position digit strings such as yyyymmdd and
 * yyyymmddhhmmss: they reformat them for display, build them from the clock or from a free-form
 * date and its format pattern, validate them, and compute month ends and weekdays. Alongside these
 * sit text helpers: Shift_JIS file loading, '*' wildcard matching, zero padding, host and domain
 * extraction from URLs, and IPv4 checks. There is also a percent-decoder that guesses the byte
 * encoding before decoding, plus Swing look-and-feel overrides. Encode1 turns a string into
 * '#'-separated numbers using random keys, and Decode1 reads back exactly that layout. Some
 * helpers compose, such as GetLastYYYYMMDDOfCurrentMonth building on
 * GetFirstYYYYMMDDOfCurrentMonth and GetLastYYYYMMDDOfMonth.
 */
package witness.util;

import java.awt.Color;
import java.awt.Font;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import org.apache.commons.codec.net.URLCodec;
import org.apache.log4j.Logger;

import witness.log.AccessLogFactory;

/**
 * All helpers callers use are static, so the class is used without instances. The positional
 * getters such as GetIntYYYY and GetHour throw on short or non-digit input instead of returning
 * null.
 */
public class Convenience {
    private static final Logger CAT = Logger.getLogger(Convenience.class);

    public Convenience() {
    }

    /**
     * Splits an eight-character yyyymmdd purely by position, without checking digits: the JP
     * branch gives yyyy/mm/dd and every other locale gives mm/dd/yyyy. Null or any other length
     * returns null, and a null locale throws.
     */
    public static String ConvDateFm1(String date, Locale locale) {

        if (date == null || date.length() != 8) {
            return null;
        }

        StringBuffer str = new StringBuffer();

        str.setLength(0);
        if (locale.getCountry() == "JP") {
            str.append(date.substring(0, 4) + "/");
            str.append(date.substring(4, 6) + "/");
            str.append(date.substring(6, 8));
        } else {
            str.append(date.substring(4, 6) + "/");
            str.append(date.substring(6, 8) + "/");
            str.append(date.substring(0, 4));
        }

        return str.toString();
    }

    /**
     * Same positional split for a six-character yyyymm: yyyy/mm in the JP branch and mm/yyyy
     * otherwise, with null for any other length.
     */
    public static String ConvYYYYMM(String yyyymm, Locale locale) {

        if (yyyymm == null || yyyymm.length() != 6) {
            return null;
        }

        StringBuffer str = new StringBuffer();

        str.setLength(0);
        if (locale.getCountry() == "JP") {
            str.append(yyyymm.substring(0, 4) + "/")
                .append(yyyymm.substring(4, 6));
        } else {
            str.append(yyyymm.substring(4, 6) + "/")
                .append(yyyymm.substring(0, 4));
        }

        return str.toString();
    }

    /**
     * Needs at least 14 characters of yyyymmddhhmmss, and anything past position 14 is ignored.
     * The date part uses the same JP or month-first ordering as ConvDateFm1, followed by a space
     * and hh:mm:ss.
     */
    public static String ConvDateTimeFm1(String datetime, Locale locale) {

        if (datetime == null || datetime.length() < 14) {
            return null;
        }

        StringBuffer str = new StringBuffer();

        str.setLength(0);
        if (locale.getCountry() == "JP") {
            str.append(datetime.substring(0, 4) + "/");
            str.append(datetime.substring(4, 6) + "/");
            str.append(datetime.substring(6, 8) + " ");
        } else {
            str.append(datetime.substring(4, 6) + "/");
            str.append(datetime.substring(6, 8) + "/");
            str.append(datetime.substring(0, 4) + " ");
        }
        str.append(datetime.substring(8, 10) + ":");
        str.append(datetime.substring(10, 12) + ":");
        str.append(datetime.substring(12, 14));

        return str.toString();
    }

    /**
     * Walks the format and the date token by token in step, so the n-th format field names the
     * meaning of the n-th date token. Recognised fields are YYYY, YY, MM, MMM, DD, hh, mm and ss.
     * A field missing from the format leaves its part empty, so a date-only format yields just
     * eight characters. Unknown format tokens consume a date token, which is then dropped.
     */
    public static String ConvFormattedYYYYMMDDhhmmss(String date, String format) {
        try {
            // Both strings share the same delimiter set; spaces are not delimiters, which is why
            // each date token is trimmed.
            StringTokenizer stFormat = new StringTokenizer(format, "/-[]:");
            StringTokenizer stDate = new StringTokenizer(date, "/-[]:");
            String YYYY = "";
            String MM = "";
            String DD = "";
            String hh = "";
            String mm = "";
            String ss = "";
            String tokenFormat = null;
            String tokenDate = null;

            while (stFormat.hasMoreTokens()) {
                tokenFormat = stFormat.nextToken();
                // A date with fewer tokens than the format makes nextToken throw
                // NoSuchElementException, which the catch turns into null; extra date tokens are
                // ignored.
                tokenDate = stDate.nextToken().trim();

                if (tokenFormat == null || tokenFormat.length() == 0) {
                } else if (tokenFormat.equals("YYYY")) {
                    YYYY = tokenDate;
                } else if (tokenFormat.equals("YY")) {
                    String YY = tokenDate;
                    // Two-digit years pivot by string comparison: 50 to 99 get the prefix 19 and
                    // 00 to 49 get 20. The tokens are not checked to be digits.
                    if (YY.compareTo("50") >= 0) {
                        YYYY = "19" + YY;
                    } else {
                        YYYY = "20" + YY;
                    }
                } else if (tokenFormat.equals("MM")) {
                    // Single-digit month, day, hour, minute and second tokens are left-padded to
                    // two characters so the fixed positions in the result stay aligned.
                    if (tokenDate.length() == 1) {
                        MM = "0" + tokenDate;
                    } else {
                        MM = tokenDate;
                    }
                } else if (tokenFormat.equals("MMM")) {
                    // Month names are matched case-insensitively against the table below. A name
                    // not in it leaves MM empty, which shifts every later field left in the
                    // result.
                    String month = tokenDate;
                    for (int i = 0; i < months.length; i++) {
                        if (months[i][0].equals(month.toUpperCase())) {
                            MM = months[i][1];
                            break;
                        }
                    }
                } else if (tokenFormat.equals("DD")) {
                    if (tokenDate.length() == 1) {
                        DD = "0" + tokenDate;
                    } else {
                        DD = tokenDate;
                    }
                } else if (tokenFormat.equals("hh")) {
                    if (tokenDate.length() == 1) {
                        hh = "0" + tokenDate;
                    } else {
                        hh = tokenDate;
                    }
                } else if (tokenFormat.equals("mm")) {
                    if (tokenDate.length() == 1) {
                        mm = "0" + tokenDate;
                    } else {
                        mm = tokenDate;
                    }
                } else if (tokenFormat.equals("ss")) {
                    if (tokenDate.length() == 1) {
                        ss = "0" + tokenDate;
                    } else {
                        ss = tokenDate;
                    }
                }
            }
            // Fields are concatenated in this fixed order whatever their order in the format, so a
            // DD/MM/YYYY format still yields the year first.
            return YYYY + MM + DD + hh + mm + ss;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lookup table for the MMM field: upper-case English three-letter month abbreviations paired
     * with their two-digit month numbers.
     */
    static final String months[][] = {
        {"JAN", "01"},
        {"FEB", "02"},
        {"MAR", "03"},
        {"APR", "04"},
        {"MAY", "05"},
        {"JUN", "06"},
        {"JUL", "07"},
        {"AUG", "08"},
        {"SEP", "09"},
        {"OCT", "10"},
        {"NOV", "11"},
        {"DEC", "12"}
    };


    /**
     * Reads the local clock once and appends year, month and day. Calendar.MONTH is zero-based,
     * hence the +1, and a month or day below 10 gets a leading 0, so a four-digit year gives eight
     * characters.
     */
    public static String GetCurrentYYYYMMDD() {

        Calendar  calendar = new GregorianCalendar();
        StringBuffer  date_buf = new StringBuffer();
        int mm, dd;

        date_buf.setLength(0);
        date_buf.append(calendar.get(Calendar.YEAR));
        if (10 > (mm = calendar.get(Calendar.MONTH)+1)) {
            date_buf.append(0);
        }
        date_buf.append(mm);
        if (10 > (dd = calendar.get(Calendar.DATE))) {
            date_buf.append(0);
        }
        date_buf.append(dd);
        return date_buf.toString();
    }

    /**
     * Same as GetCurrentYYYYMMDD but stops after the padded month, giving six characters.
     */
    public static String GetCurrentYYYYMM() {

        Calendar  calendar = new GregorianCalendar();
        StringBuffer  date_buf = new StringBuffer();
        int mm;

        date_buf.setLength(0);
        date_buf.append(calendar.get(Calendar.YEAR));
        if (10 > (mm = calendar.get(Calendar.MONTH)+1)) {
            date_buf.append(0);
        }
        date_buf.append(mm);

        return date_buf.toString();

    }

    /**
     * Uses the locale's FULL date style and MEDIUM time style, so both the wording and the field
     * order depend entirely on the locale.
     */
    public static String GetFormattedCurrentDateTime(Locale locale) {
        DateFormat form = DateFormat.getDateTimeInstance(DateFormat.FULL,
                                                         DateFormat.MEDIUM,
                                                         locale);
        return form.format(new Date());
    }

    /**
     * Keeps the first six characters of today's yyyymmdd and forces the day to 01.
     */
    public static String GetFirstYYYYMMDDOfCurrentMonth() {
        return GetCurrentYYYYMMDD().substring(0, 6) + "01";
    }

    public static String GetLastYYYYMMDDOfCurrentMonth() {
        return GetLastYYYYMMDDOfMonth(GetFirstYYYYMMDDOfCurrentMonth());
    }

    /**
     * Only the first six characters of the argument matter; the day part is ignored. Input shorter
     * than six characters, or with non-digits there, throws.
     */
    public static String GetLastYYYYMMDDOfMonth(String yyyymmdd) {

        if (yyyymmdd == null) {
            return null;
        }

        Calendar calendar;

        // first day of the following month (Calendar months are 0-based), minus one day
        calendar  = new GregorianCalendar();
        // GetIntMM is 1-based, so passing it as Calendar's 0-based month selects the following
        // month. For month 12 the lenient calendar rolls into January of the next year, so the
        // step back still lands on day 31.
        calendar.set(GetIntYYYY(yyyymmdd), GetIntMM(yyyymmdd), 1);
        calendar.add(Calendar.DATE, -1);

        int final_day;
        final_day = calendar.get(Calendar.DAY_OF_MONTH);

        // The last day of a month is always 28 to 31, two digits, so no padding is needed to keep
        // eight characters.
        return yyyymmdd.substring(0, 6) + Integer.toString(final_day);

    }

    /**
     * Only the length is checked before parsing. Null throws, and non-digit characters make
     * Integer.parseInt throw NumberFormatException rather than giving false.
     */
    public static boolean CheckYYYYMMDD(String yyyymmdd) {
        if (yyyymmdd.length() != 8) {
            return false;
        }

        return CheckYYYYMMDD(Integer.parseInt(yyyymmdd.substring(0, 4)), Integer.parseInt(yyyymmdd.substring(4, 6)), Integer.parseInt(yyyymmdd.substring(6, 8)));
    }


    /**
     * Accepts year 0 and above, months 1 to 12 and days from 1 to the month's length. The initial
     * 31 is only a default, since the switch covers all twelve valid months.
     */
    public static boolean CheckYYYYMMDD(int yyyy, int mm, int dd) {
        int max_dd = 31;

        if (yyyy < 0) {
            return false;
        }

        if (1 > mm || mm > 12) {
            return false;
        }

        if (dd < 1) {
            return false;
        }

        switch (mm) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            max_dd = 31;
            break;
        case 2:
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A century
            // year therefore gets February 29 only when it is divisible by 400.
            if (((yyyy % 4) == 0 && (yyyy % 100 != 0)) || (yyyy % 400 == 0)) {
                max_dd = 29;
            } else {
                max_dd = 28;
            }
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            max_dd = 30;
            break;
        }

        if (dd > max_dd) {
            return false;
        }

        return true;
    }

    public static int GetIntYYYY(String yyyymmdd) {
        return Integer.parseInt(yyyymmdd.substring(0, 4));
    }

    public static int GetIntMM(String yyyymmdd) {
        return Integer.parseInt(yyyymmdd.substring(4, 6));
    }

    public static int GetIntDD(String yyyymmdd) {
        return Integer.parseInt(yyyymmdd.substring(6, 8));
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, which runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     * The -1 converts the 1-based month to Calendar's 0-based one.
     */
    public static int GetDayOfWeek(String yyyymmdd) {

        GregorianCalendar calendar;

        calendar = new GregorianCalendar(GetIntYYYY(yyyymmdd),
                                         GetIntMM(yyyymmdd) - 1,
                                         GetIntDD(yyyymmdd));

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Characters 8 and 9 of yyyymmddhhmmss; a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public static String GetHour(String yyyymmddhhmmss) {
        return yyyymmddhhmmss.substring(8, 10);
    }

    /**
     * Characters 4 and 5, with the same length requirement as GetHour.
     */
    public static String GetMonth(String yyyymmddhhmmss) {
        return yyyymmddhhmmss.substring(4, 6);
    }

    /**
     * Returns the whole file as one string, or null when the file is missing, is empty or a read
     * fails.
     */
    public static String Load(String filename) {

        StringBuffer str = new StringBuffer(0);
        char[] buf = new char[256];

        try {
            InputStreamReader in;
            // Shift_JIS is tried first. If building that reader fails for any reason other than a
            // missing file, the file is reopened with the platform default charset.
            try {
                in = new InputStreamReader(new FileInputStream(filename), "SJIS");
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                return null;
            } catch (Exception e2) {
                in = new InputStreamReader(new FileInputStream(filename));
            }
            int c;
            // read reports how many chars it filled, which can be fewer than 256, so only that
            // many are appended; -1 marks the end of the file.
            while (-1 != (c = in.read(buf)) ) {
                str.append(buf, 0, c);
            }
            in.close();

            if (str.length() == 0) {
                return null;
            } else {
                return str.toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    } //load( )

    /**
     * Matches str1 against pattern str2, where each '*' stands for any run of characters,
     * including none; without a '*' this is plain equals, and null gives false. Example: abcde
     * against a*c*e. The prefix a moves the cursor to 1, then c is found at 2 and the cursor moves
     * to 3. The tail e is a suffix starting at 4, which is not before 3, so the result is true.
     */
    public static boolean IsStrEqual(String str1, String str2) {

        if (str1 == null || str2 == null) {
            return false;
        }

        if (-1 == str2.indexOf('*')) {
            return str1.equals(str2);

        } else {
            int str1_begin = 0;
            int str2_begin = 0;
            int str2_end;
            String str3;

            while (str2.length() > str2_begin) {

                str2_end = str2.indexOf('*', str2_begin);

                // The text after the last '*' must be a suffix, and the length test stops it
                // overlapping characters already matched. With pattern ab*bc, str1 abc fails
                // because the suffix would start at 1, before the cursor at 2.
                if (-1 == str2_end) {
                    return str1.endsWith(str2.substring(str2_begin))
                        && str1.length() - (str2.length() - str2_begin) >= str1_begin;
                }

                // Text before the first '*' must be a prefix; a leading '*' leaves the cursor at
                // 0.
                if (0 == str2_begin) { // first part
                    if ( 0 != str2_end ) {
                        str3 = str2.substring(str2_begin, str2_end);
                        if (!str1.startsWith(str3)) {
                            return false;
                        }
                        str1_begin = str3.length();
                    }

                } else { // 2nd part or later
                    // Middle parts must appear in order, each searched from where the previous one
                    // ended. An empty part produced by '**' matches at the cursor.
                    str3 = str2.substring(str2_begin, str2_end);
                    str1_begin = str1.indexOf(str3, str1_begin );
                    if (-1 == str1_begin) {
                        return false;
                    }
                    str1_begin += str3.length();
                }

                // A pattern ending in '*' leaves the loop with str2_begin equal to its length and
                // returns true, since anything after the last matched part is allowed.
                str2_begin = str2_end + 1;
            }
            return true;
        }
    }

    /**
     * Left-pads the decimal text of num with zeros to num_str characters, using a 31-zero
     * template. A value wider than num_str, or a width more than 31 above the digit count, makes
     * substring throw. A minus sign counts as a character and the zeros go before it, so width 4
     * and -5 give 00-5.
     */
    public static String LongToStr(int num_str, long num) {
        final String  zero_str = new String("0000000000000000000000000000000");
        final StringBuffer str = new StringBuffer(Long.toString(num));
        return zero_str.substring(0, num_str - str.length()) + str;
    }

    /**
     * Int form of LongToStr, with the same padding and limits.
     */
    public static String IntToStr(int num_str, int num) {
        final String  zero_str = new String("0000000000000000000000000000000");
        final StringBuffer str = new StringBuffer(Integer.toString(num));
        return zero_str.substring(0, num_str - str.length()) + str;
    }

    /**
     * Null input, or input without '%', is returned unchanged. Otherwise the %XY escapes are
     * scanned into a 1024-byte buffer. A two-byte run is opened with a three-byte escape sequence
     * and closed with another whenever a single-byte character follows.
     */
    public static String HtmlStringToOriginal(String str) {

        if (null == str) {
            return str;
        }

        if (-1 == str.indexOf("%")) {
            return str;
        }

        boolean jis_mode = false;
        int jis_byte_cnt = 0;
        int jis_sosi_cnt = 0;
        byte[] rtn = new byte[1024];
        int j = 0;

        try {
            int i;
            for (i = 0; i < str.length(); i++) {
                char c = str.charAt(i);

                // A '%' with fewer than two characters after it is copied as a plain byte.
                if (c == '%') {
                    if (i + 2 < str.length()) {
                        char hi_b = str.charAt(++i);
                        char lo_b = str.charAt(++i);
                        byte hex_b = HiLoToHex(hi_b, lo_b);

                        // HiLoToHex yields a signed byte, so escapes of 0x80 and above are
                        // negative and always take the single-byte branch; only 0x21 to 0x72 read
                        // two further characters as a second byte. Reading past the end of the
                        // input, or past the 1024-byte buffer, throws into the catch, which
                        // returns the input unchanged.
                        if (hex_b >= 0x21 && hex_b <= 0x72) {
                            hi_b = str.charAt(++i);
                            lo_b = str.charAt(++i);
                            byte hex_b2 = HiLoToHex(hi_b, lo_b);
                            i++;

                            if (!jis_mode) {
                                rtn[j++] = 0x1b;
                                rtn[j++] = 0x24;
                                rtn[j++] = 0x42;
                                jis_sosi_cnt++;
                                jis_mode = true;
                            }

                            rtn[j++] = hex_b;
                            rtn[j++] = hex_b2;

                            jis_byte_cnt++;

                        } else {
                            if (jis_mode) {
                                rtn[j++] = 0x1b;
                                rtn[j++] = 0x28;
                                rtn[j++] = 0x4a;
                                jis_mode = false;
                                jis_sosi_cnt++;
                            }

                            rtn[j++] = hex_b;
                        }

                    } else {
                        rtn[j++] = (byte) c;
                    }

                } else {
                    if (jis_mode) {
                        rtn[j++] = 0x1b;
                        rtn[j++] = 0x28;
                        rtn[j++] = 0x4a;
                        jis_sosi_cnt++;
                        jis_mode = false;
                    }

                    rtn[j++] = (byte) c;
                }

            } // for

            if (jis_mode) {
                rtn[j++] = 0x1b;
                rtn[j++] = 0x28;
                rtn[j++] = 0x4a;
                jis_sosi_cnt++;
                jis_mode = false;

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return str;
        }

        try {
            byte b[] = new byte[2];
            b[0] = (byte) (-91);
            b[1] = (byte) (-94);
            return new String(b);

        } catch (Exception ex) {

            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Combines two hex digits into one byte. Example: A and 1 give 10 shifted left by 4, which is
     * 160 and wraps to -96 as a byte. Adding 1 gives -95, the bit pattern 0xA1.
     */
    private static byte HiLoToHex(char hi_c, char lo_c) {

        byte b = 0;
        int hi = Character.digit(hi_c, 16);
        b = (byte) hi;
        b <<= 4;
        b += Character.digit(lo_c, 16);
        return b;
    }

    public static String GetHostNameFromURL(String url) {
        int start_pos = 0;
        int end_pos = 0;

        try {
            if (!url.startsWith("http://")) {
                if (!url.startsWith("https://")) {
                    start_pos = 0;
                } else {
                    start_pos = 8; // "https://".length()
                }
            } else {
                start_pos = 7; // "http://".length()
            }

            end_pos = url.indexOf("/", start_pos);
            if (end_pos < 0) {
                return url.substring(start_pos);
            }
            return url.substring(start_pos, end_pos);

        } catch (Exception e) {
            return null;
        }
    }

    public static String GetDomainNameFromURL(String url) {
        int start_pos = 0;
        String hostName;

        if ((hostName = GetHostNameFromURL(url)) == null) {
            return null;
        }
        try {
            if (0 == hostName.indexOf("www.")) {
                start_pos += 4;     // "www.".length = 4
            }
            return hostName.substring(start_pos);
        } catch (Exception e) {
            return null;
        }
    }


    public static Hashtable ipHost = new Hashtable();

    /**
     * Applies one font to every look-and-feel default whose String key ends in font or Font, by
     * putting it into UIManager, whose own entries take precedence over the look-and-feel
     * defaults. Wrapping it in FontUIResource marks it as a UI resource, so a later look-and-feel
     * change can replace it. Components already created keep their font until their UI is updated.
     */
    public static void SetApplicationFont(Font font) {
        FontUIResource fontUIResource = new FontUIResource(font);
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();
        Set set = defaultTable.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof String) {
                String s = (String) o;
                if (s.endsWith("font") || s.endsWith("Font")) {
                    UIManager.put(s, fontUIResource);
                }
            }
        }
    }
    /**
     * Same technique as SetApplicationFont, for keys ending in background or Background, wrapped
     * in ColorUIResource.
     */
    public static void SetApplicationBackGround(Color color) {
        ColorUIResource colorUIResource = new ColorUIResource(color);
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();
        Set set = defaultTable.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof String) {
                String s = (String) o;
                if (s.endsWith("background") || s.endsWith("Background")) {
                    UIManager.put(s, colorUIResource);
                }
            }
        }
    }
    /**
     * Maps each format name from AccessLogFactory.GetFormats to a Color built from three resource
     * keys: <format>.Format.BackGround.R, .G and .B. The Color constructor throws
     * IllegalArgumentException for a component outside 0 to 255.
     */
    public static Hashtable GetFormatBackGroundColorTable() {
        String formats[] = AccessLogFactory.GetFormats();
        Hashtable colors = new Hashtable();
        for (int i = 0; i < formats.length; i++) {
            colors.put(formats[i], new Color(
                AppResourceBundle.getInt(formats[i] +
                                         ".Format.BackGround.R"),
                AppResourceBundle.getInt(formats[i] +
                                         ".Format.BackGround.G"),
                AppResourceBundle.getInt(formats[i] +
                                         ".Format.BackGround.B")));
        }
        return colors;
    }
    /**
     * Draws three random keys from 0 to 999 and rotates the text to begin at start = key[0] mod
     * length. Each char code is offset by the largest or smallest key, alternately, and written as
     * '#' plus decimal. start and the keys frame the body, in front or behind depending on the
     * text length's parity, which is the layout Decode1 reads. Because the keys are random, the
     * same input gives different output on each call. Null or empty input gives null.
     */
    public static String Encode1(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        Random r = new Random();
        StringBuffer body = new StringBuffer();
        char[] b = str.toCharArray();
        boolean even = false;
        int key[] = new int[3];
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < key.length; i++) {
            key[i] = r.nextInt(1000);
        }
        for (int i = 0; i < key.length; i++) {
            if (max < key[i]) {
                max = key[i];
            }
            if (min > key[i]) {
                min = key[i];
            }
        }
        // The body has one number per character, so the token count (body plus four control
        // numbers) has the same parity as the text; Decode1 relies on this to find start and the
        // keys.
        if (str.length() % 2 == 0) {
            even = true;
        }
        // start is always below the text length, so the rotation begins inside the text.
        int start = key[0] % str.length();
        int j = 0;
        // First pass from start to the end: even positions add max and odd positions add min. The
        // counter j carries on into the second pass, where the wrapped-around prefix uses the
        // opposite pairing, with even adding min and odd adding max.
        for (int i = start; i < b.length; i++) {
            if (j % 2 == 0) {
                body.append("#" + String.valueOf(b[i] + max));
            }
            else {
                body.append("#" + String.valueOf(b[i] + min));
            }
            j++;
        }
        for (int i = 0; i < start; i++) {
            if (j % 2 == 0) {
                body.append("#" + String.valueOf(b[i] + min));
            }
            else {
                body.append("#" + String.valueOf(b[i] + max));
            }
            j++;
        }
        // Worked example: text ab with keys 5, 300 and 100 gives max 300, min 5 and start 1. b
        // becomes 98+300 = 398, and a, at j = 1 in the second pass, becomes 97+300 = 397. The even
        // length yields #1#5#398#397#300#100.
        if (even) {
            return "#" + String.valueOf(start) + "#" +
                String.valueOf(key[0]) +
                body.toString() + "#" +
                String.valueOf(key[1]) + "#" +
                String.valueOf(key[2]);
        }
        else {
            return "#" + String.valueOf(key[1]) + "#" +
                String.valueOf(key[2]) +
                body.toString() + "#" +
                String.valueOf(start) + "#" +
                String.valueOf(key[0]);
        }
    }
    /**
     * Splits on '#', uses the token count's parity to locate start and the three keys, then
     * recomputes max and min. It subtracts them in the same alternating pattern as Encode1 and
     * undoes the rotation. Input not in this layout can throw NumberFormatException or
     * ArrayIndexOutOfBoundsException, since nothing here catches.
     */
    public static String Decode1(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        final int LEN_CONTROL_HEADER = 2;
        final int LEN_CONTROL_TRAILER = 2;
        boolean even = false;
        Vector encoded = new Vector();
        StringBuffer body1 = new StringBuffer();
        StringBuffer body2 = new StringBuffer();
        int start = 0;
        int key[] = new int[3];
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        // StringTokenizer skips empty tokens, so the leading '#' does not produce an empty first
        // element.
        StringTokenizer st = new StringTokenizer(str, "#");
        while (st.hasMoreTokens()) {
            encoded.addElement(st.nextToken());
        }
        if (encoded.size() % 2 == 0) {
            even = true;
        }
        // Even count: start and key[0] lead, key[1] and key[2] trail. Odd count: key[1] and key[2]
        // lead, start and key[0] trail. Either way the body sits between index 2 and size-3.
        if (even) {
            start = Integer.parseInt((String) encoded.elementAt(0));
            key[0] = Integer.parseInt((String) encoded.elementAt(1));
            key[1] = Integer.parseInt((String)
                                      encoded.elementAt(encoded.size() - 2));
            key[2] = Integer.parseInt((String)
                                      encoded.elementAt(encoded.size() - 1));
        }
        else {
            start = Integer.parseInt((String)
                                     encoded.elementAt(encoded.size() - 2));
            key[0] = Integer.parseInt((String)
                                      encoded.elementAt(encoded.size() - 1));
            key[1] = Integer.parseInt((String) encoded.elementAt(0));
            key[2] = Integer.parseInt((String) encoded.elementAt(1));
        }
        for (int i = 0; i < key.length; i++) {
            if (max < key[i]) {
                max = key[i];
            }
            if (min > key[i]) {
                min = key[i];
            }
        }
        int bodyLength = encoded.size();
        bodyLength -= LEN_CONTROL_HEADER + LEN_CONTROL_TRAILER;
        if (bodyLength % 2 == 0) {
            even = true;
        }
        int j = 0;
        // The first bodyLength-start body tokens are the text from start onward, rebuilt into
        // body2 with the first-pass pairing. The remaining start tokens are the wrapped prefix,
        // rebuilt into body1 with the swapped pairing, and body1 goes in front. For
        // #1#5#398#397#300#100, bodyLength is 2: 398-300 gives b into body2, 397-300 gives a into
        // body1, and the result is ab.
        for (int i = LEN_CONTROL_HEADER;
             i < bodyLength - start + LEN_CONTROL_HEADER; i++) {
            if (j % 2 == 0) {
                body2.append((char)
                             (Integer.parseInt((String) encoded.elementAt(i)) -
                              max));
            }
            else {
                body2.append((char)
                             (Integer.parseInt((String) encoded.elementAt(i)) -
                              min));
            }
            j++;
        }
        for (int i = bodyLength - start + LEN_CONTROL_HEADER;
             i < bodyLength + LEN_CONTROL_HEADER; i++) {
            if (j % 2 == 0) {
                body1.append((char)
                             (Integer.parseInt((String) encoded.elementAt(i)) -
                              min));
            }
            else {
                body1.append((char)
                             (Integer.parseInt((String) encoded.elementAt(i)) -
                              max));
            }
            j++;
        }
        return body1.toString() + body2.toString();
    }
    /**
     * Requires exactly four dot-separated parts, each an integer from 0 to 255. Empty parts are
     * caught by the dot checks because StringTokenizer would otherwise skip them silently. Leading
     * zeros in a part still pass.
     */
    public static boolean IsIPAddress(String str) {
        if (str == null) {
            return false;
        }
        if (str.startsWith(".") || str.endsWith(".") || str.indexOf("..") >= 0) {
            return false;
        }
        int count = 0;
        StringTokenizer st = new StringTokenizer(str, ".");
        while (st.hasMoreTokens()) {
            count++;
            try {
                int address = Integer.parseInt(st.nextToken());
                if (address < 0 || address > 255) {
                    return false;
                }
            }
            catch (Exception e) {
                return false;
            }
        }
        if (count != 4) {
            return false;
        }
        return true;
    }

    /**
     * Guesses the charset of a percent-encoded URL and decodes it.
     * The byte ranges of the candidate codesets overlap:
     * 1. Shift_JIS
     * 1.1. 1st byte
     * 0x80,0x81-0x9f,0xe0-0xef
     * 1.2. 2nd byte
     * 0x40-0x7e,0x80-0xfc
     * 2. EUC-JP
     * 2.1. 1st byte
     * 0xa1-0xfe(/JISX0208 JISX0212 JISX0213),0x8e(/JISX0201),0x8f(/JISX0212)
     * 2.2. 2nd byte
     * 0xa1-0xfe
     * 3. UTF_8
     * 0xC2-0xDF,0xE0-0xEF,0xF0-0xF7,0xF8-0xFB,0xFC-0xFD
     * When nothing matches, URLCodec's default charset (UTF-8) is used.
     */
    public static String DecodeURL(String url) {
        // Decodes in stages and stops at the first one that decides the charset: no escapes, an
        // ISO-2022 escape, a UTF-8 byte order mark, a well-formed UTF-8 scan, and finally
        // lead-byte tests for EUC-JP and Shift_JIS. Any exception, such as a malformed escape
        // rejected by URLCodec or a substring past the end, is printed, and the current retUrl is
        // returned. After the rewrite step below, that is the rewritten text; for null input it is
        // null.
        String retUrl = url;
        URLCodec codec = new URLCodec();
        String urlUpper = null;
        String char1 = null;
        String char2 = null;
        try {
            int firstP = -1;
            // Text without any escape needs only '+' read as a space, as the decoders below do.
            if ((firstP = retUrl.indexOf("%")) < 0) {
                return retUrl.replace('+', ' ');
            }
            // The byte tests below compare two upper-case hex digits as strings. In ASCII, digits
            // sort before A to F, so string order matches numeric order, and upper-casing makes
            // %a1 and %A1 compare alike.
            urlUpper = retUrl.toUpperCase();
            // In this case the bytes are decoded one to one as ISO-8859-1, so each byte becomes
            // the char with the same code.
            if ((urlUpper.indexOf("%1B%24") >= 0 ||
                urlUpper.indexOf("%1B%26") >= 0)) {
                /**
                 * ISO based: ISO-2022-JP
                 * Japanese: 1b 24 28 43 00
                 * English: 1b 28 42
                 */
                return codec.decode(retUrl,
                                         "ISO-8859-1");
            }
            if (urlUpper.indexOf("%EF%BB%BF") >= 0) {
                /**
                 * UTF-8 byte order mark: ef bb bf
                 */
                return codec.decode(retUrl, "UTF-8");
            }
            // Finds the first escape at %80 or above; plain characters advance by one and lower
            // escapes by three. If none is found, start stays at the first '%'.
            int start = firstP;
            for (int pos = start; pos < retUrl.length();) {
                if (urlUpper.substring(pos, pos + 1).equals("%")) {
                    if (urlUpper.substring(pos, pos + 3).compareTo("%80") >= 0) {
                        start = pos;
                        break;
                    }
                    pos += 3;
                }
                else {
                    pos++;
                }
            }
            // A lead byte sets how many continuation escapes must follow, each in 80 to BF. A
            // valid sequence sets UTF8 and scanning goes on after it, while a short or broken one
            // clears it and stops. Leads 80 to C1, FE and FF stop the scan without touching the
            // flag, and escapes below 80 are skipped, so the flag keeps the verdict of the last
            // sequence examined.
            int len = 0;
            boolean UTF8 = false;
            for (int pos = start; pos < retUrl.length(); ) {
                if (urlUpper.substring(pos, pos + 1).equals("%")) {
                    int idx = pos + 1;
                    char1 = urlUpper.substring(idx, idx + 2);
                    // Example: for %E3%81%82, the lead E3 needs two continuations, and 81 and 82
                    // are both in 80 to BF. UTF8 becomes true, and pos moves 9 characters past the
                    // lead.
                    if (char1.compareTo("C2") >= 0 &&
                        char1.compareTo("DF") <= 0) {
                        len = 1;
                    }
                    else if (char1.compareTo("E0") >= 0 &&
                             char1.compareTo("EF") <= 0) {
                        len = 2;
                    }
                    else if (char1.compareTo("F0") >= 0 &&
                             char1.compareTo("F7") <= 0) {
                        len = 3;
                    }
                    else if (char1.compareTo("F8") >= 0 &&
                             char1.compareTo("FB") <= 0) {
                        len = 4;
                    }
                    else if (char1.compareTo("FC") >= 0 &&
                             char1.compareTo("FD") <= 0) {
                        len = 5;
                    }
                    else if (char1.compareTo("80") >= 0) {
                        break;
                    }
                    else {
                        len = 0;
                    }
                    if (len > 0) {
                        UTF8 = true;
                        int i = 0;
                        for (; i < len; i++) {
                            idx += 3;
                            if (idx + 2 > retUrl.length()) {
                                UTF8 = false;
                                break;
                            }
                            char2 = urlUpper.substring(idx, idx + 2);
                            if (char2.compareTo("80") >= 0 &&
                                char2.compareTo("BF") <= 0) {
                            }
                            else {
                                UTF8 = false;
                                break;
                            }
                        }
                        // Skips the lead and its len continuations, (len+1)*3 characters, on the
                        // basis that they are consecutive escapes.
                        pos += (len + 1) * 3;
                        if (UTF8) {
                            continue;
                        }
                        else {
                            break;
                        }
                    }
                    else {
                        pos += 3;
                    }
                }
                else {
                    pos++;
                }
            } //for
            if (UTF8) {
                return codec.decode(retUrl, "UTF-8");
            }
            // Rewrite for the non-UTF-8 path: the escaped part is cut into pieces that end at each
            // '&'. In a piece, an escape of 0x81 or more is copied and the unit after it is taken
            // as its second byte. A following escape is copied, while a literal character becomes
            // an escape of its code. Example: %82A becomes %82%41, so the checks below and the
            // decoder see both bytes as escapes.
            StringBuffer tmp = new StringBuffer();
            tmp.append(retUrl.substring(0, firstP));
            for (int ii = firstP; ii < retUrl.length();) {
                int jj;
                String original;
                if ((jj = retUrl.indexOf('&', ii)) > 0) {
                    original = retUrl.substring(ii, jj + 1);
                    ii = jj + 1;
                }
                else {
                    original = retUrl.substring(ii);
                    ii = retUrl.length();
                }
                if (original.indexOf('%') < 0) {
                    tmp.append(original);
                    continue;
                }
                for (int kk = 0; kk < original.length(); ) {
                    char c = original.charAt(kk);
                    if (c == '%') {
                        // Escapes below 0x81 are single bytes and are copied unchanged; a
                        // malformed hex pair makes parseInt throw into the outer catch.
                        if (Integer.parseInt(original.substring(kk + 1,
                            kk + 3), 16) < 0x81) {
                            tmp.append(original.substring(kk, kk + 3));
                            kk += 3;
                            continue;
                        }
                        tmp.append(original.substring(kk, kk + 3));
                        // A high byte at the very end of a piece has no second byte to rewrite.
                        if ( (kk += 3) >= original.length()) {
                            break;
                        }
                        if ( (c = original.charAt(kk)) == '%') {
                            tmp.append(original.substring(kk, kk + 3));
                            kk += 3;
                        }
                        else {
                            tmp.append('%');
                            tmp.append(Integer.toHexString(c));
                            kk += 1;
                        }

                    }
                    else {
                        tmp.append(c);
                        kk += 1;
                    }
                }
            }
            retUrl = tmp.toString();
            urlUpper = retUrl.toUpperCase();
            // The rewrite can shift positions, so the upper-case copy is refreshed and the first
            // high escape is searched for again on the new text.
            start = firstP;
            for (int pos = start; pos < retUrl.length();) {
                if (urlUpper.substring(pos, pos + 1).equals("%")) {
                    if (urlUpper.substring(pos, pos + 3).compareTo("%80") >= 0) {
                        start = pos;
                        break;
                    }
                    pos += 3;
                }
                else {
                    pos++;
                }
            }
            // char1 is the first high byte, and char2 is the two characters three positions later,
            // meaning the next escape's hex digits, or null when the text ends first. When no high
            // escape exists, char1 is below 80, no branch below matches, and the codec's default
            // charset is used.
            int idx = start + 1;
            char1 = urlUpper.substring(idx, idx + 2);
            idx += 3;
            if (idx + 2 > urlUpper.length()) {
                char2 = null;
            }
            else {
                char2 = urlUpper.substring(idx, idx + 2);
            }
            // 8E followed by A1 to DF fits the EUC-JP JISX0201 form listed above, while 8E
            // followed by 80 to A0 fits only the Shift_JIS ranges. Example: %8E%B1 is decoded as
            // EUC-JP.
            if (char1.equals("8E")) {
                if (char2 != null && char2.compareTo("A1") >= 0 &&
                    char2.compareTo("DF") <= 0) {
                    /**
                     * Japanese: EUC-JP, Anyother: ISO-8859-1
                     * Japanese: 8E(A1 - DF)
                     */
                    return codec.decode(retUrl, "EUC-JP");
                }
                else if (char2 != null && char2.compareTo("80") >= 0 &&
                         char2.compareTo("A0") <= 0) {
                    return codec.decode(retUrl, "Shift_JIS");
                }
            }
            // 80 to A0 lies outside the EUC-JP lead ranges listed above but inside Shift_JIS's, so
            // Shift_JIS is chosen.
            if (char1.compareTo("80") >= 0 && char1.compareTo("A0") <= 0) {
                /**
                 * Japanese: Shift_JIS, Anyother: UTF-8 or NoCode
                 * 1. Shift_JIS
                 * 1.1. 1st byte
                 * 0x80,0x81-0x9f,0xe0-0xef
                 * 1.2. 2nd byte
                 * 0x40-0x7e,0x80-0xfc
                 */
                return codec.decode(retUrl, "Shift_JIS");
            }
            // For leads A4 and A5, the second byte decides. E0 to FE or A1 to F6, which together
            // cover A1 to FE, choose EUC-JP. Anything else, or text with no third escape position,
            // chooses Shift_JIS. Other leads in A1 to DF fall through to the EUC-JP test below.
            if (char1.compareTo("A1") >= 0 && char1.compareTo("DF") <= 0) {
                idx += 3;
                if (char1.equals("A4") || char1.equals("A5")) {
                    if (idx + 2 > urlUpper.length()) {
                        return codec.decode(retUrl, "Shift_JIS");
                    }
                    else if (char2 != null && char2.compareTo("E0") >= 0 &&
                             char2.compareTo("FE") <= 0) {
                        /**
                         * Japanese: EUC-JP, Anyother: ISO-8859-1
                         */
                        return codec.decode(retUrl, "EUC-JP");
                    }
                    else if (char2 != null && char2.compareTo("A1") >= 0 &&
                             char2.compareTo("F6") <= 0) {
                        /**
                         * Japanese: EUC-JP, Anyother: ISO-8859-1
                         */
                        return codec.decode(retUrl, "EUC-JP");
                    }
                    else {
                        /**
                         * Japanese: Shift_JIS, Anyother: ISO-8859-1
                         * 1. Shift_JIS
                         * 1.1. 1st byte
                         * 0x80,0x81-0x9f,0xe0-0xef
                         * 1.2. 2nd byte
                         * 0x40-0x7e,0x80-0xfc
                         */
                        return codec.decode(retUrl, "Shift_JIS");
                    }
                }
            }
            // The remaining leads, A1 to FE, are EUC-JP first bytes. E0 to EF also fit Shift_JIS,
            // but EUC-JP is chosen here. Leads that match none of these tests, such as FF or
            // anything below 80, reach the default decode.
            if (char1.compareTo("A1") >= 0 && char1.compareTo("FE") <= 0) {
                /**
                 * Japanese: EUC-JP, Anyother: UTF-8 or NoCode
                 */
                return codec.decode(retUrl, "EUC-JP");
            }
            return codec.decode(retUrl);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; returns whatever retUrl held at that moment.
        return retUrl;
    }
}

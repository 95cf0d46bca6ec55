package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.DomainDictionary;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * The URI contained in the HTTP 'Referer' header
 * and represented here in decoded format
 */
public class PrevURIDec extends PrevURI {
  static private final Logger CAT =
  Logger.getLogger(PrevURIDec.class.getName());
    public
    static final String FactorName = "PrevURIDec";
    /**
     * Raw value given to SetValue; the constructors leave it null.
     */
    Object encodedValue;
    /**
     * Once set, GetValue returns through the base class without decoding again.
     */
    boolean converted = false;

    public PrevURIDec() {
        SetFactorName(FactorName);
    }
    public PrevURIDec(String value) {
        Value = value;
        SetFactorName(FactorName);
    }
    /**
     * Constructor for use on-the-fly
     */
    public PrevURIDec(String value, DomainDictionary a_domain) {
        Value = value;
        SetFactorName(FactorName);
        SetDomainDictionary(a_domain);
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevURIDec");
    }

    /**
     * Derive the value from the PrevURIEnc field
     */
    public Object GetValue() {
        String v = null;   // Just to bypass the compiler, this *should* get assigned
        if (converted) { return super.GetValue(); }
        // Set before the lookup, so decoding is attempted at most once per instance, even when no
        // PrevURIEnc exists yet. A second decode would alter text such as "%2541", which becomes
        // "%41" and then "A".
        converted = true;
        if (Value == null) {
            PrevURIEnc prevURIEnc = (PrevURIEnc) logRec.GetFactor("PrevURIEnc");
            if (prevURIEnc == null) { return super.GetValue(); }
            v = (String) prevURIEnc.GetValue();
            if (v == null) { return super.GetValue(); }
        }
        else {
            v = (String) Value;
        }
        // A failed decode leaves Value as it was.
        try {
            Value = Convenience.DecodeURL(v);
        } catch (Exception e) { }
        return Value;
    }

    /**
     * Functional override of AnalyzableFactor.
     * Sets the decoded factor value to the given object after
     * first setting the encoded value of this factor.
     * An attempt to URL-decode the value is made. If the attempt fails,
     * the raw input value is used.
     *
     * @param   value   The raw (undecoded) value of this factor
     * @see     AnalyzableFactor#SetValue(Object)
     */
    public void SetValue(Object value) {
        // Recorded before the null check, so SetValue(null) also clears the encoded value.
        encodedValue = value;
        if (value == null) {
            Value = value;
            return;
        }
        try {
            Value = Convenience.DecodeURL( (String) value );
        }
        catch (Exception e) {
            Value = value;
        }
        converted = true;
    }

    /**
     * Override the GetSortKey member of AnalyzableFactor in order to treat numbers
     * as if they were strings
     */
    public String GetSortKey() {
        // Sorting uses the decoded text, and calling GetValue here may trigger the first decode.
        return (String) GetValue();
    }

    /**
     * Return the encoded version, as opposed to the value of this factor
     */
    public Object GetEncodedValue() {
        return encodedValue;
    }
}

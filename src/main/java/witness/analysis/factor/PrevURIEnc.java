package witness.analysis.factor;

import org.apache.log4j.Logger;

import witness.DomainDictionary;
import witness.util.AppResourceBundle;

/**
 * The URI contained in the HTTP 'Referer' header
 * and represented here in encoded format
 */
public class PrevURIEnc extends PrevURI {
  static private final Logger CAT =
  Logger.getLogger(PrevURIEnc.class.getName());
    public
    static final String FactorName = "PrevURIEnc";

    /**
     * Adds only the name and header label. The URL, host and domain parts come from PrevURI and
     * are cut from the encoded text.
     */
    public PrevURIEnc() {
        SetFactorName(FactorName);
    }
    public PrevURIEnc(String value) {
        Value = value;
        SetFactorName(FactorName);
    }
    /**
     * Constructor for use on-the-fly
     */
    public PrevURIEnc(String value, DomainDictionary a_domain) {
        Value = value;
        SetFactorName(FactorName);
        SetDomainDictionary(a_domain);
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevURIEnc");
    }

}

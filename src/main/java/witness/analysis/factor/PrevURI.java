/*
 * Shared base for the referrer URI factors: it keeps the URI string in Value and splits it into
 * query string, URL before "?", host name and dictionary-mapped domain, the pieces that
 * PrevQueryString, PrevURL, PrevHostName and PrevDomainName read. Subclasses name themselves
 * through SetFactorName.
 */
package witness.analysis.factor;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import witness.DomainDictionary;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

/**
 * Base class of PrevURIDec and PrevURIEnc
 */
abstract class PrevURI extends AnalyzableFactor {
  static private final Logger CAT =
  Logger.getLogger(PrevURI.class.getName());
    /**
     * Null until set by the three-argument constructor or SetDomainDictionary; while null,
     * GetPrevDomainName returns null.
     */
    DomainDictionary domain;

    PrevURI() {}
    PrevURI(String value) {
        Value = value;
    }
    /**
     * Constructor for use on-the-fly
     */
    PrevURI(String value, DomainDictionary a_domain) {
        Value = value;
        SetDomainDictionary(a_domain);
    }

    void SetFactorName(String FactorName) { this.FactorName = FactorName; }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.PrevURI");
    }

    /**
     * Return the query string component, if present, of this URI
     */
    public String GetQueryString() {
        if (Value == null) {
            return null;
        }
        int pos = ( (String) Value).indexOf("?");
        if (pos < 0) {
            return null;
        }
        return ( (String) Value).substring(pos + 1);
    }

    public int GetColumnAlignment() { return 2; }

    /**
     * Assign a DomainDictionary object to be used for look-up of domains.
     * @param a_domain the dictionary used by GetPrevDomainName
     */
    public void SetDomainDictionary(DomainDictionary a_domain) {
        domain = a_domain;
    }
    public String GetPrevURL() {
        if (Value == null) { return null; }
        // StringTokenizer skips empty tokens, so "a?b" yields "a", but a value starting with "?"
        // such as "?x=1" yields "x=1", and "?" alone yields null.
        StringTokenizer st = new StringTokenizer( (String) Value, "?");
        if (st.hasMoreTokens()) {
            return st.nextToken();
        }
        return null;
    }
    public String GetPrevHostName() {
        if (Value == null) { return null; }
        return Convenience.GetHostNameFromURL( (String) Value);
    }
    public String GetPrevDomainName() {
      if (domain == null) { return null; }
      if (Value == null) { return null; }
        return domain.Get(Convenience.GetHostNameFromURL( (String) Value));
    }
}

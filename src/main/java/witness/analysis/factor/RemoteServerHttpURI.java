package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 *  HTTP request URI of the remote server, possibly of the form GET /xxx
 */
public class RemoteServerHttpURI extends AnalyzableFactor {
    public
    static final String FactorName = "RemoteServerHttpURI";

    /**
     * No GetValue override, so the value is only what was set; the helpers below read that stored
     * value.
     */
    public RemoteServerHttpURI() {
        super.FactorName = FactorName;
    }
    public RemoteServerHttpURI(String value) {
        Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue() {
        return AppResourceBundle.getString("Label.RemoteServerHttpURI");
    }

    /**
     * Return just the absolute part of the URL;
     * i.e., everything up to but excluding the query string
     * (i.e., any part after a "?" mark)
     *
     * @return     the absolute part of the URI string
     */
    public String GetURL() {
        if (Value == null) {
            return null;
        }
        // Only the first "?" splits, so "/a?x=1?y" gives "/a".
        int pos = ( (String) Value).indexOf("?");
        if (pos < 0) {
            return (String) Value;
        }
        return ( (String) Value).substring(0, pos);
    }

    /**
     * Return just the stem part of the URI;
     * i.e., everything from the first "/" onward, excluding any query string.
     * If there is no "/", the whole URI without its query string is returned
     *
     * @return     the stem part of the URI string
     */
    public String GetStem() {
        if (Value == null) {
            return null;
        }
        // "GET /a/b?x=1" gives "/a/b", and a value without "/" is returned whole.
        String url = GetURL();
        int pos = url.indexOf("/");
        if (pos < 0) {
            return url;
        }
        return url.substring(pos);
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
        // A trailing "?" yields an empty string, not null.
        return ( (String) Value).substring(pos + 1);
    }
    public int GetColumnAlignment() { return 2; }
}

/*
 * Holds a raw request line of the form "METHOD URI VERSION" and splits it on whitespace into
 * parts. For "GET /a/b.html?x=1 HTTP/1.1", the method is GET, the URI is /a/b.html?x=1, the URL
 * and stem are /a/b.html, the query is x=1 and the version is HTTP/1.1. Every accessor returns
 * null when the value or the needed part is missing.
 */
package witness.analysis.factor;

import java.util.StringTokenizer;

import witness.util.AppResourceBundle;

public class HttpRequest extends AnalyzableFactor {

	public static final String FactorName = "HttpRequest";



	public HttpRequest() {
		super.FactorName = FactorName;
	}


  	public HttpRequest(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HttpRequest");
	}


	public String GetMethod() {
		if (Value == null) {
			return null;
		}
		try {
			StringTokenizer st  = new StringTokenizer((String) Value);
			// An empty or whitespace-only line makes nextToken throw; the exception is caught and
			// null is returned.
			return st.nextToken();
		} catch (Exception e) {
			return null;
		}
	}


	public String GetURI() {
		String uri;
		if (Value == null) {
			return null;
		}
		try {
			StringTokenizer st  = new StringTokenizer((String) Value);
			// At least two tokens are needed; the first one, the method, is read and discarded.
			if (st.countTokens() < 2) {
				return null;
			}
			uri = st.nextToken();
			uri = st.nextToken();
			return uri;
		} catch (Exception e) {
			return null;
		}
	}


	public String GetURL() {
		if (Value == null) {
			return null;
		}
		String uri = GetURI();
		if (uri == null) {
			return null;
		}
		// The URL is the URI up to its first '?'.
		int pos = uri.indexOf("?");
		if (pos < 0) {
			return uri;
		} else {
			return uri.substring(0,pos);
		}
	}


	public String GetStem() {
		if (Value == null) {
			return null;
		}
		String url = GetURL();
		if (url == null) {
			return null;
		}
		int pos = url.indexOf("/");
		if (pos < 0) {
			return url;
		} else {
			return url.substring(pos);
		}
	}


	public String GetQueryString() {
		if (Value == null) {
			return null;
		}
		String uri = GetURI();
		if (uri == null) {
			return null;
		}
		int pos = uri.indexOf("?");
		if (pos < 0) {
			return null;
		} else {
			// The query is the text after the first '?'. "/a?" gives an empty string, and a URI
			// with no '?' gives null.
			return uri.substring(pos+1);
		}
	}


	public String GetVersion() {
		String version;
		if (Value == null) {
			return null;
		}
		try {
			StringTokenizer st  = new StringTokenizer((String) Value);
			// The version is the third token; any further tokens are ignored.
			if (st.countTokens() < 3) {
				return null;
			}
			version = st.nextToken();
			version = st.nextToken();
			version = st.nextToken();
			return version;
		} catch (Exception e) {
			return null;
		}
	}


	public int GetColumnAlignment() {
		return 2;
	}
}

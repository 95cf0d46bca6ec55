/*
 * Factor for the query string. If it has no value, it takes the query string from the record's
 * HttpRequest factor, or from HttpURI when there is no request. Values passed through SetValue are
 * stored URL-decoded.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class HttpQueryString extends AnalyzableFactor {

	public static final String FactorName = "HttpQueryString";

		
	public HttpQueryString() {
		super.FactorName = FactorName;
	}


	public HttpQueryString(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


  	public Object GetValue() {
		if (Value == null) {
			// The HttpRequest route goes through SetValue and so decodes the text. The HttpURI
			// route assigns Value directly and keeps the text as given.
			HttpRequest httpRequest = (HttpRequest) logRec.GetFactor(HttpRequest.FactorName);
			if (httpRequest == null) {
				HttpURI httpURI = (HttpURI) logRec.GetFactor("HttpURI");
				if (httpURI != null) {
					Value = httpURI.GetQueryString();
				}
			} else {
				SetValue(httpRequest.GetQueryString());
			}
		}
		if (Value == null) {
			// A missing query shows the "Label.NoValue" text rather than "Label.Unknown". The
			// inherited sort key still sees null and gives a single space.
			return AppResourceBundle.getString("Label.NoValue");
		}
		return Value;
  	}

	
	// Stores the URL-decoded value, falling back to the raw value if decoding fails
	public void SetValue(Object value) {
		// A null value is stored as null, so the next GetValue call tries to derive the query
		// string again.
		if (value == null) {
			Value = value;
		} else {
			try {
				Value = Convenience.DecodeURL((String) value);
			} catch (Exception e) {
				Value = value;
			}
		}
	}



	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HttpQueryString");
	}


	public int GetColumnAlignment() {
		return 2;
	}
}

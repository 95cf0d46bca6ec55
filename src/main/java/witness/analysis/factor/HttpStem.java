/*
 * Factor for the path stem of a request.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

public class HttpStem extends AnalyzableFactor {

	public static final String FactorName = "HttpStem";



	public HttpStem() {
		super.FactorName = FactorName;
	}


  	public HttpStem(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


  	public Object GetValue() {
  		// Uses the HttpRequest factor's stem first and HttpURI's only when there is no request.
  		// The result stays in Value, so the derivation runs only while Value is null.
  		if (Value == null) {
  			HttpRequest httpRequest = (HttpRequest) logRec.GetFactor(HttpRequest.FactorName);
  			if (httpRequest == null) {
				HttpURI httpURI = (HttpURI) logRec.GetFactor("HttpURI");
				if (httpURI != null) {
					Value = httpURI.GetStem();
				}
			} else {
				Value = httpRequest.GetStem();
			}
		}
  		return super.GetValue();
	}


	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HttpStem");
	}


	public int GetColumnAlignment() {
		return 2;
	}
}

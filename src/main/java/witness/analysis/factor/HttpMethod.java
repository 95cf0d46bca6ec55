/*
 * Factor for the HTTP method. If it has no value, it takes the first token of the record's
 * HttpRequest line.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

public class HttpMethod extends AnalyzableFactor {

	public static final String FactorName = "HttpMethod";


	public HttpMethod() {
		super.FactorName = FactorName;
	}


  	public HttpMethod(String value) {
		Value = value;
		super.FactorName = FactorName;
	}


  	public Object GetValue() {
  		// For example, the line "GET /a.html HTTP/1.0" gives "GET". Without a request, or with an
  		// empty one, Value stays null and the Unknown label is shown.
  		if (Value == null) {
  			HttpRequest httpRequest = (HttpRequest) logRec.GetFactor(HttpRequest.FactorName);
  			if (httpRequest != null) {
				Value = httpRequest.GetMethod();
			}
		}
  		return super.GetValue();
	}



	public String GetHeaderValue() {
		return AppResourceBundle.getString("Label.HttpMethod");
	}


	public int GetColumnAlignment() {
		return 2;
	}
}

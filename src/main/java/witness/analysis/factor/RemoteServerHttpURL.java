/*
 * Reports the URL of a request sent to the forwarding destination as a left-aligned column. When
 * no value was set, GetValue takes it from the record's RemoteServerHttpURI factor and keeps it in
 * Value, so the lookup happens only until a URL is found.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * 転送先へ送ったHttpリクエストのURL
 */
public class RemoteServerHttpURL extends AnalyzableFactor{

    public final static String FactorName = "RemoteServerHttpURL";

    public RemoteServerHttpURL(){
        super.FactorName = FactorName;
    }

    public RemoteServerHttpURL(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public Object GetValue(){
        if(this.Value == null) {
            RemoteServerHttpURI httpURI = (RemoteServerHttpURI)logRec.GetFactor("RemoteServerHttpURI");
            if(httpURI != null){
                this.Value = httpURI.GetURL();
            }
        }
        return super.GetValue();
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.RemoteServerHttpURL");
    }

    public String GetStem(){
        if(this.Value == null) return null;
        int pos = ((String)this.Value).indexOf("/");
        if(pos < 0) return null;
        return ((String)this.Value).substring(pos);
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

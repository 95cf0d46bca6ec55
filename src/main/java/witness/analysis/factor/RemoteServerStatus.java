/*
 * Column factor for the processing status at the forwarding destination: the value is stored as
 * given, the header comes from Label.RemoteServerStatus and the column is centered.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * 転送先処理状況
 */
public class RemoteServerStatus extends AnalyzableFactor{

    public final static String FactorName = "RemoteServerStatus";

    public RemoteServerStatus(){
        super.FactorName = FactorName;
    }

    public RemoteServerStatus(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.RemoteServerStatus");
    }

    public int GetColumnAlignment(){
        return 0/*CENTER*/;
    }
}

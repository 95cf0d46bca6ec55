/*
 * Column factor for the IP address of the forwarding destination; it keeps the given string as its
 * value, takes its header label from the resource bundle key Label.RemoteServerIpAddress and
 * aligns left.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * 転送先IPアドレス
 */
public class RemoteServerIpAddress extends AnalyzableFactor{

    public final static String FactorName = "RemoteServerIpAddress";

    public RemoteServerIpAddress(){
        super.FactorName = FactorName;
    }

    public RemoteServerIpAddress(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.RemoteServerIpAddress");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

/*
 * Column factor for the server's IP address, holding the given string unchanged; its header label
 * is looked up under Label.ServerIpAddress and its cells align left.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * IPアドレス
 */
public class ServerIpAddress extends AnalyzableFactor{

    public final static String FactorName = "ServerIpAddress";

    // コンストラクタ

    public ServerIpAddress(){
        super.FactorName = FactorName;
    }

    public ServerIpAddress(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.ServerIpAddress");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

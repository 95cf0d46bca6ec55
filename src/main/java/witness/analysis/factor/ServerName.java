/*
 * Column factor for the server name, storing the constructor's string as its value; the header
 * comes from Label.ServerName and the column is left aligned.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * サーバ名
 */
public class ServerName extends AnalyzableFactor{

    public final static String FactorName = "ServerName";

    // コンストラクタ

    public ServerName(){
        super.FactorName = FactorName;
    }

    public ServerName(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.ServerName");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

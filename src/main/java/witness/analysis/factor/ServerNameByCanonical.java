/*
 * Column factor for the server's canonical name, kept apart from ServerName under its own factor
 * name; the value is stored as given, the header comes from Label.ServerNameByCanonical and cells
 * align left.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * サーバ名(正規名)
 */
public class ServerNameByCanonical extends AnalyzableFactor{

    public final static String FactorName = "ServerNameByCanonical";

    // コンストラクタ

    public ServerNameByCanonical(){
        super.FactorName = FactorName;
    }

    public ServerNameByCanonical(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.ServerNameByCanonical");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

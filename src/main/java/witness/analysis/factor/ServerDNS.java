/*
 * Column factor for the domain name server, kept as the string given to its constructor; the
 * header is read from Label.ServerDNS and the column aligns left.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * ドメインネームサーバ
 */
public class ServerDNS extends AnalyzableFactor{

    public final static String FactorName = "ServerDNS";

    // コンストラクタ

    public ServerDNS(){
        super.FactorName = FactorName;
    }

    public ServerDNS(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.ServerDNS");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

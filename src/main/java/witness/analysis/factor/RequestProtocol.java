/*
 * Column factor for the protocol of a request, stored as the raw string passed in; its header text
 * is looked up under Label.RequestProtocol and cells are aligned left.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * リクエストのプロトコル形式
 */
public class RequestProtocol extends AnalyzableFactor{

    public final static String FactorName = "RequestProtocol";

    // コンストラクタ
    public RequestProtocol(){
        super.FactorName = FactorName;
    }

    public RequestProtocol(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.RequestProtocol");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

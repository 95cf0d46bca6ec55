/*
 * Column factor for a comment written by the server; the value is the string passed in, the header
 * text comes from Label.ServerComment and the column is centered.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * サーバのコメント
 */
public class ServerComment extends AnalyzableFactor{

    public final static String FactorName = "ServerComment";

    // コンストラクタ

    public ServerComment(){
        super.FactorName = FactorName;
    }

    public ServerComment(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド
public String GetHeaderValue(){
    return AppResourceBundle.getString("Label.ServerComment");
}
public int GetColumnAlignment(){
    return 0/*CENTER*/;
}
}

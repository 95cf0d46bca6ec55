/*
 * Column factor for the status of a request, holding the given string; its header comes from
 * Label.Status and its cells are centered.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * ステータス
 */
public class Status extends AnalyzableFactor{

    public final static String FactorName = "Status";

    // コンストラクタ

    public Status(){
        super.FactorName = FactorName;
    }

    public Status(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.Status");
    }

    public int GetColumnAlignment(){
        return 0/*CENTER*/;
    }
}

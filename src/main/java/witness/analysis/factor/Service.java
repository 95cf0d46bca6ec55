/*
 * Column factor for the service of a request; it stores the given string, reads its header from
 * Label.Service and centers the column.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * サービス
 */
public class Service extends AnalyzableFactor{

    public final static String FactorName = "Service";

    // コンストラクタ

    public Service(){
        super.FactorName = FactorName;
    }

    public Service(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.Service");
    }

    // 中央揃え
    public int GetColumnAlignment(){
        return 0;
    }
}

/*
 * Column factor for the amount of data in a request; the header comes from Label.SizeReceived,
 * cells align right, and the sort key is produced by the inherited GetSortKeyForInt with the
 * argument 10.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * リクエストのデータ量
 */
public class SizeReceived extends AnalyzableFactor{

    public final static String FactorName = "SizeReceived";

    // コンストラクタ

    public SizeReceived(){
        super.FactorName = FactorName;
    }

    public SizeReceived(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.SizeReceived");
    }

    public String GetSortKey(){return GetSortKeyForInt(10);}

    public int GetColumnAlignment(){
        return 4/*RIGHT*/;
    }
}

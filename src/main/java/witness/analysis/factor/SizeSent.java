/*
 * Column factor for the amount of data sent, right aligned under Label.SizeSent; instead of the
 * default sort key it uses the inherited GetSortKeyForInt with 10, as SizeReceived does.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * 送信したデータ量
 */
public class SizeSent extends AnalyzableFactor{

    public final static String FactorName = "SizeSent";

    // コンストラクタ

    public SizeSent(){
        super.FactorName = FactorName;
    }

    public SizeSent(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.SizeSent");
    }

    public String GetSortKey(){return GetSortKeyForInt(10);}

    public int GetColumnAlignment(){
        return 4/*RIGHT*/;
    }
}

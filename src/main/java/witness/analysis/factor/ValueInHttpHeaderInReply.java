/*
 * Column factor for information recorded in an HTTP reply header, with its own factor name
 * separate from the request-header factor and a left-aligned column.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * HTTPリプライヘッダに記録された情報
 */
public class ValueInHttpHeaderInReply extends AnalyzableFactor{

    public final static String FactorName = "ValueInHttpHeaderInReply";

    // コンストラクタ

    public ValueInHttpHeaderInReply(){
        super.FactorName = FactorName;
    }

    public ValueInHttpHeaderInReply(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        // A non-null inherited headerValue is returned before the bundle lookup is tried, so the
        // generic label is only the fallback.
        if(headerValue != null) return headerValue;
        return AppResourceBundle.getString("Label.ValueInHttpHeaderInReply");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

/*
 * Column factor for information recorded in an HTTP header, shown in a left-aligned column.
 */
package witness.analysis.factor;

import witness.util.AppResourceBundle;

/**
 * HTTPヘッダに記録された情報
 */
public class ValueInHttpHeader extends AnalyzableFactor{

    public final static String FactorName = "ValueInHttpHeader";

    // コンストラクタ

    public ValueInHttpHeader(){
        super.FactorName = FactorName;
    }

    public ValueInHttpHeader(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        // The inherited headerValue, when non-null, takes priority over the generic
        // Label.ValueInHttpHeader text from the resource bundle.
        if(headerValue != null) return headerValue;
        return AppResourceBundle.getString("Label.ValueInHttpHeader");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

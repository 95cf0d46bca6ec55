/*
 * Column factor for the search string of a request; each constructor sets the shared factor name
 * and the optional value, the header label is read from Label.SearchKeyword and the column aligns
 * left.
 */
package witness.analysis.factor;

import witness.DomainDictionary;
import witness.util.AppResourceBundle;

/**
 * 検索文字列
 */
public class SearchKeyword extends AnalyzableFactor{

    public final static String FactorName = "SearchKeyword";

    // コンストラクタ

    public SearchKeyword(){
        super.FactorName = FactorName;
    }

    public SearchKeyword(String value){
        this.Value = value;
        super.FactorName = FactorName;
    }

    public SearchKeyword(String value, DomainDictionary a_domain){
        this.Value = value;
        super.FactorName = FactorName;
    }

    // オーバーライドしたメソッド

    public String GetHeaderValue(){
        return AppResourceBundle.getString("Label.SearchKeyword");
    }

    public int GetColumnAlignment(){
        return 2/*LEFT*/;
    }
}

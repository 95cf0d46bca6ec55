/*
 * Column factor for the search engine of a request, holding the string given to its constructor;
 * the header is read from Label.SearchEngine and the column aligns left.
 */
package witness.analysis.factor;

import witness.DomainDictionary;
import witness.util.AppResourceBundle;

/**
 * 検索エンジン
 */
public class SearchEngine extends AnalyzableFactor{

	DomainDictionary domain;

	public final static String FactorName = "SearchEngine";

	public SearchEngine(){
		super.FactorName = FactorName;
	}

	public SearchEngine(String value){
		this.Value = value;
		super.FactorName = FactorName;
	}

	public String GetHeaderValue(){
		return AppResourceBundle.getString("Label.SearchEngine");
	}

	// 左揃え
	public int GetColumnAlignment(){
		return 2;
	}
}

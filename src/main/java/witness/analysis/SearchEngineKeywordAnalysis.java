/*
 * Counts search keywords found in referring URLs. Create walks the access log from Top through
 * Next and looks at each record whose previous URI comes from an accepted search engine. It takes
 * the first query parameter whose lowercased text starts with one of that engine's search
 * parameter names. It splits the rest of that parameter on ASCII and ideographic spaces and adds
 * each word as a SearchKeyword. searchEngine must be set through SetSearchEngine before Create or
 * GetTitle, since both dereference it; with selected row data the rows are rebuilt instead of
 * reading the log.
 */
package witness.analysis;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.PrevURIDec;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.searchEngine.SearchEngineIF;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;

public class SearchEngineKeywordAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(SearchEngineKeywordAnalysis.class);
  public static String AnalysisName = "SearchEngineKeywordAnalysis";
  public static String FactorName   = "SearchKeyword";

  /**
   * Engine chosen by the caller: a non-null domain limits keywords to that engine's URLs, while a
   * null domain accepts any engine SearchEngines recognises.
   */
  SearchEngineIF searchEngine;

  public SearchEngineKeywordAnalysis(){
    super();
	init();
  }

  public SearchEngineKeywordAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public SearchEngineKeywordAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
	init();
  }

  void init(){
    super.SetAnalysisName(AnalysisName);
	// Set Selecting access count is maximum or not
    ascendingOrderOnOutput = true;
	// Set Base Factor
    super.SetBaseFactor(FactorFactory.CreateInstance(FactorName));
  }

  // Create
  public Vector Create(String begin_date,String end_date){
    BeginDate = begin_date;
    EndDate	  = end_date;
    return Create();
  }

  public Vector Create(){
	StringTokenizer st1,st2;
	String prevURIEnc;
    FactorIF extractedPrevURIDec;
	SearchEngineIF targetSearchEngine;

    // Create list of analyzable factor value
    if(SelectedRowData == null){
	  // Factor previous URI (decoded)
      FactorIF prevURIEncFactor = FactorFactory.CreateInstance("PrevURIDec");
      // Starts as the configured engine and is replaced per record only when the configured engine
      // has no domain.
      targetSearchEngine = searchEngine;

	  // Initialize the total access count
      TotalAccessCount = 0;
      MaxAccessCount   = 0;

      // Get the oldest date and newest date in the access log
      GetBeginEndDate();

      // Top() method Will read first record in the log and creates a vector of analyzable factor
      Rec = Top();
      if(Rec == null) return null;
      SetStartEffecitiveRecNo(GetCurrentOriginalRecNo());
      // Loop for next record
      while(super.CanExecute()){
        // Records without a PrevURIDec factor are skipped; no factor is built for them.
        if((extractedPrevURIDec = Rec.GetFactorByHeaderValue(prevURIEncFactor.GetHeaderValue())) != null){
          prevURIEnc = ((PrevURIDec)extractedPrevURIDec).GetPrevHostName();
          if(prevURIEnc != null){
			if(searchEngine.GetDomain() != null){
			  if(!searchEngine.IsSearchEngineURL(prevURIEnc)) prevURIEnc = null;
			}
			else{
			  // With no domain set, the engine found for this host supplies the parameter names
			  // used below, and an unknown host drops the record.
			  if((targetSearchEngine = SearchEngines.GetSearchEngineInstance(prevURIEnc)) == null) prevURIEnc = null;
			}
			if(prevURIEnc != null){
			  if((prevURIEnc = ((PrevURIDec)extractedPrevURIDec).GetQueryString()) != null){
				st1 = new StringTokenizer(prevURIEnc,"&");
				boolean proceed = true;
				while(proceed && st1.hasMoreTokens()){
				  prevURIEnc = st1.nextToken();
				  if(prevURIEnc == null || prevURIEnc.length()==0) continue;
				  // Lowercased before matching, so keywords are stored and counted in lowercase.
				  prevURIEnc = prevURIEnc.toLowerCase().trim();
				  String[] paramNames = targetSearchEngine.GetSearchParamNames();
				  for(int i=0; i<paramNames.length; i++){
					// Example: with a parameter name "q=", the token "q=foo bar" leaves "foo bar",
					// which yields keywords "foo" and "bar", each added once.
					if(prevURIEnc.startsWith(paramNames[i])){
					  // Keywords are separated by ASCII or ideographic spaces
					  for(st2=new StringTokenizer(prevURIEnc.substring(paramNames[i].length())," \u3000"); st2.hasMoreTokens(); ){
						prevURIEnc = st2.nextToken();
						if(prevURIEnc.length()==0) continue;
						FactorIF searchKeyword = FactorFactory.CreateInstance("SearchKeyword");
						searchKeyword.SetValue(prevURIEnc);
						((AnalyzableFactor)searchKeyword).SetAccessLogRec(Rec);
						this.Add(searchKeyword,null);
						TotalAccessCount ++;
					  }
					  // Only the first matching parameter is used; the remaining tokens of the
					  // query string are not examined.
					  proceed = false;
					  break;
					}
				  }
				}
			  }
			}
          }
        }
        // Next record
        Rec = Next();
        if(Rec == null) break;
      }
      SetEndEffectiveRecNo(GetCurrentOriginalRecNo());
    }
    else CreateFromSelectedRowData();

	// Create proportion
    GetProportion(POS_COUNT_COLUMN,3,4);
	return ToVector(ascendingOrderOnOutput);
  }

  public String GetTitle(){
    // Joins the localized analysis title and engine name, and adds the domain in parentheses when
    // one is set.
    String title = AppResourceBundle.getString(AnalysisName+".title")+" : "+AppResourceBundle.getString("SearchEngine.Name."+searchEngine.GetSearchEngineName());
	if(searchEngine.GetDomain() != null) title +="("+searchEngine.GetDomain()+")";
    return title;
  }

  public SearchEngineIF GetSearchEngine(){ return searchEngine;}
  public void SetSearchEngine(SearchEngineIF searchEngine){ this.searchEngine = searchEngine;}

}

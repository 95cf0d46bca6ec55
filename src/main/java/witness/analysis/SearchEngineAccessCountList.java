package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.searchEngine.SearchEngineIF;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;

/**
 * Counts records whose previous host maps to a known search engine, keyed by that engine's domain
 * name.
 */
public class SearchEngineAccessCountList extends FactorBasedBarChartAnalysis implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(SearchEngineAccessCountList.class);
  public static String AnalysisName = "SearchEngineAccessCountList";
  public static String FactorName   = "SearchEngine";

  public SearchEngineAccessCountList(){
    super();
	init();
  }

  public SearchEngineAccessCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public SearchEngineAccessCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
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
    // Create list of analyzable factor value
    if(SelectedRowData == null){
	  String prevHostName;
	  // Factor previous host name
      FactorIF prevHostNameFactor = FactorFactory.CreateInstance("PrevHostName");

	  // Initialize the total access count
      TotalAccessCount = 0;
      MaxAccessCount   = 0;

      // Get the oldest date and newest date in the access log
      GetBeginEndDate();

      // Top() method Will read first record in the log and creates a vector of analyzable factor
      Rec = Top();
      // An empty log yields null, not an empty vector.
      if(Rec == null) return null;
      SetStartEffecitiveRecNo(GetCurrentOriginalRecNo());
      // Loop for next record
      while(super.CanExecute()){
        FactorIF extractedPrevHostName;
        // A record's own factor replaces the reused one. Otherwise the old value is cleared and
        // the factor is rebound, so no value from an earlier record is carried over.
        if((extractedPrevHostName = Rec.GetFactorByHeaderValue(prevHostNameFactor.GetHeaderValue())) != null) prevHostNameFactor = extractedPrevHostName;
        else{
          prevHostNameFactor.SetValue(null);
          ((AnalyzableFactor)prevHostNameFactor).SetAccessLogRec(Rec);
        }
        //Search Engine Name
        if((prevHostName = (String)prevHostNameFactor.GetValue()) != null){
		  SearchEngineIF searchEngineSite;
		  if((searchEngineSite = SearchEngines.GetSearchEngineInstance(prevHostName)) != null){
			String searchEngineName = searchEngineSite.GetDomainName();
            // A new factor for each hit, because Add receives the factor and it must not be
            // changed for later records.
            FactorIF searchEngine = FactorFactory.CreateInstance("SearchEngine");
            searchEngine.SetValue(searchEngineName);
            ((AnalyzableFactor)searchEngine).SetAccessLogRec(Rec);
            // Incremented access count
            this.Add(searchEngine,null);
            // incremented total access count
            TotalAccessCount ++;
          }
        }
        // Next record
        Rec = Next();
        if(Rec == null) break;
      }
      // The effective range ends where CanExecute failed or the log ran out.
      SetEndEffectiveRecNo(GetCurrentOriginalRecNo());
    }
    else CreateFromSelectedRowData();

	// Create proportion
    GetProportion(POS_COUNT_COLUMN,3,4);

	return ToVector(ascendingOrderOnOutput);
  }

  /**
   * Title is the resource string keyed by the analysis name plus ".title".
   */
  public String GetTitle(){ return AppResourceBundle.getString(GetAnalysisName()+".title");}

}

package witness.analysis;

import java.util.StringTokenizer;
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

/**
 * Splits a per-record parameter string on '&' and counts each token as one value of the base
 * factor.
 */
public abstract class ParamAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(ParamAnalysis.class);

  public ParamAnalysis(){
    super();
	init();
  }

  public ParamAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public ParamAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
  }

  /**
   * Subclasses call this after the superclass constructor to set the name, ascending output and
   * the base factor that Create instantiates per token.
   */
  protected void init(String analysisName,String factorName){
    super.SetAnalysisName(analysisName);
	// Set Selecting access count is maximum or not
    ascendingOrderOnOutput = true;
    super.SetBaseFactor(FactorFactory.CreateInstance(factorName));
  }

  /**
   * sourceFactor supplies only the header value and factor name used to find each record's
   * parameter string.
   */
  public Vector Create(FactorIF sourceFactor){
    // Create list of analyzable factor value
    if(SelectedRowData == null){
      FactorIF queryString = sourceFactor;
	  String httpParams;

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
        FactorIF extractedFactor;
        // When the record holds no such factor, a fresh one is bound to the record so its value
        // comes from that record.
        if((extractedFactor = Rec.GetFactorByHeaderValue(queryString.GetHeaderValue())) == null){
          extractedFactor = FactorFactory.CreateInstance(queryString.GetFactorName());
          ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
        }
        if((httpParams = (String)extractedFactor.GetValue()) != null){
          // Example: "a=1&b=2" adds two rows' worth, raising TotalAccessCount by 2. An empty
          // string has no tokens, so the record adds nothing.
          for(StringTokenizer st = new StringTokenizer(httpParams,"&"); st.hasMoreTokens();){
            // Create instance for every analysis (* this is very heavy, because this node first get factor instance from previous's analysis factor, then create new when access unfound the factor)
            extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
            ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
            // Get current analysis record from base factor
            extractedFactor.SetValue(st.nextToken());
            // Incremented access count
            this.Add(extractedFactor,null);
            // incremented total access count
            TotalAccessCount ++;
          }
        }
        else{
          // A record without a parameter string is still counted once, under the base factor value
          // taken from the record itself.
          extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
          ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
          extractedFactor.GetValue();
          this.Add(extractedFactor,null);
          TotalAccessCount ++;
        }
        // Next record
        Rec = Next();
        if(Rec == null) break;
      }
      // The effective range ends at the record where CanExecute failed or the log ran out.
      SetEndEffectiveRecNo(GetCurrentOriginalRecNo());
    }
    else CreateFromSelectedRowData();

	// Create proportion
    GetProportion(POS_COUNT_COLUMN,3,4);

	return ToVector(ascendingOrderOnOutput);
  }

}

/*
 * Counts page views per calendar month, tallying only the records that
 * PVAnalysisMethods.IsCountable accepts. Create seeds twelve zero-count rows from
 * MonthAnalysis.monthTable, with the count column headed by the Label.PV resource text. It then
 * scans the log itself instead of using the parent's scan, and passes each countable record's
 * month factor to the inherited Add. Preselected row data bypasses both steps and goes to
 * FactorBasedBarChartAnalysis.Create.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.Month;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;


public class MonthPVAnalysis
  extends FactorBasedBarChartAnalysis
  implements AnalysisModelIF
{
  
  private final static Logger CAT =
    Logger.getLogger(MonthPVAnalysis.class);
  

  public static String AnalysisName = "MonthPVAnalysis";
  public static String FactorName = "Month";
  
  public MonthPVAnalysis()
  {
    init();
  }

  public MonthPVAnalysis(PropertyFile prop, AdmFile auth,
                         DomainDictionary domain,
                         AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
	  init();
  }

  public MonthPVAnalysis(PropertyFile prop, AdmFile auth,
                         DomainDictionary domain,
                         AccessLogIF acslog, long[] selected,
                         RowData[] selectedRowData)
  {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      init();
  }

  /**
   * Overrides the parent's package-private init, so it runs both from the parent constructor and
   * from the constructors here.
   */
  void init()
  {
      super.SetAnalysisName(AnalysisName);
      ascendingOrderOnOutput = true;

      super.SetBaseFactor(FactorFactory.CreateInstance(FactorName));
  }
  
  public Vector Create(String begin_date, String end_date)
  {
    BeginDate = begin_date;
    EndDate = end_date;
    return Create();
  }

  public Vector Create()
  {
      if(SelectedRowData != null) {
          return super.Create();
      }

    int i = 0;
    RowData rowData;
    FactorIF[] factors;
    // Looked up once and set only on the seeded rows' count columns. Add later receives null, so a
    // row for a key not in the table keeps the default header.
    String countTitle = AppResourceBundle.getString("Label.PV");

    // Shares the month table with MonthAnalysis, so the keys are the raw two-digit strings.
    for(int j=0; j<MonthAnalysis.monthTable.length ;j++)
    {
            i = 0;
      rowData = new RowData();
      factors = new FactorIF[NUM_OF_COLUMN];
      rowData.SetFactors(factors);
		
      rowData.SetAccessLog(AccessLog);

      factors[i++] = new RowNumber();
      factors[i++] = new Month(MonthAnalysis.monthTable[j]);

      AccessCount ac = new AccessCount(new Integer(0));
      ac.SetHeaderValue(countTitle);
      factors[i++] = ac;
      AccessProportion proportion = new AccessProportion();
      factors[i++] = proportion;

      factors[i++] = new BarChart();

      rowData.SetKey(MonthAnalysis.monthTable[j]);
      data.Add(MonthAnalysis.monthTable[j],rowData);

      if(MaxAccessCount == 0)
        MaxAccessCount = 1;
    }


    
    // Called before the scan, ahead of every IsCountable test.
    PVAnalysisMethods.LoadPVContents(Prop);
        
    // Resetting after seeding discards the placeholder maximum; the counts are then rebuilt from
    // countable records only.
    TotalAccessCount = 0;
    MaxAccessCount = 0;
            
    GetBeginEndDate();

    CAT.debug("begin date=" + BeginDate + ", end date=" + EndDate);

    // Returns null only when the log has no first record.
    if((Rec = Top()) == null) return null;

    while(super.CanExecute()) { 

    	// Rejected records still advance through Next but touch no row and no total.
    	if(PVAnalysisMethods.IsCountable(AccessLog, Rec)) {
            // Uses the record's own month factor when present. Otherwise it builds one from the
            // base factor's name, binds it to the record and calls GetValue before Add reads its
            // key.
            FactorIF extractedFactor = Rec.GetFactorByHeaderValue(baseFactor.GetHeaderValue());
            
            if(extractedFactor == null) {
                extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
                ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
                extractedFactor.GetValue();
            }
            
            Add(extractedFactor, null);

            // Only countable records raise the total, so the proportions are shares of page views.
            TotalAccessCount++;			
    	}		
    	
        if((Rec = Next()) == null) break;
    }
        
    // Unlike DayOfWeekPVAnalysis, there is no zero-total check. With no countable record, the
    // twelve seeded zero rows still go through GetProportion and out through ToVector.
    GetProportion(POS_COUNT_COLUMN, 3, 4);
            
    return ToVector(ascendingOrderOnOutput);		
  }

  public String GetTitle()
  {
      // Resource key built from the analysis name, for example MonthPVAnalysis.title.
      return AppResourceBundle.getString(new StringBuffer(String.valueOf(GetAnalysisName())).append(".title").toString());
  }
}

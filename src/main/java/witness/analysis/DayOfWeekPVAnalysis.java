/*
 * Counts page views per day of the week, tallying only the log records that
 * PVAnalysisMethods.IsCountable accepts. Create seeds seven zero-count rows whose count column is
 * headed with the Label.PV resource text. It then walks the log itself instead of calling the
 * parent's scan, and feeds each countable record's day factor to the inherited Add. With
 * preselected row data it defers entirely to FactorBasedBarChartAnalysis.Create.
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
import witness.analysis.factor.DayOfWeek;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;


public class DayOfWeekPVAnalysis
  extends FactorBasedBarChartAnalysis
  implements AnalysisModelIF
{
  
  private final static Logger CAT =
    Logger.getLogger(DayOfWeekPVAnalysis.class);
  
  public static String AnalysisName = "DayOfWeekPVAnalysis";
  public static String FactorName = "DayOfWeek";
  
  public DayOfWeekPVAnalysis()
  {
    init();
  }

  public DayOfWeekPVAnalysis(PropertyFile prop, AdmFile auth,
                             DomainDictionary domain,
                             AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
	  init();
  }

  public DayOfWeekPVAnalysis(PropertyFile prop, AdmFile auth,
                             DomainDictionary domain,
                             AccessLogIF acslog, long[] selected,
                             RowData[] selectedRowData) {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      init();
  }

  /**
   * Overrides the parent's package-private init, so it runs once from the parent constructor and
   * once more from the constructors here; it must stay repeatable.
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
    // Fetched once and set on each seeded count column. Later Add calls pass null, so a row
    // created for a day key outside the seeded seven would keep the default count header.
    String countTitle = AppResourceBundle.getString("Label.PV");

    // Seven rows for day values 1 to 7, keyed by the day factor's sort key so that Add increments
    // them.
    for(int j=1; j<8 ;j++)
    {
            i = 0;
      rowData = new RowData();
      factors = new FactorIF[NUM_OF_COLUMN];
      rowData.SetFactors(factors);
		
      rowData.SetAccessLog(AccessLog);

      factors[i++] = new RowNumber();

      DayOfWeek dw = new DayOfWeek();
      dw.SetDayOfWeek(j);
      factors[i++] = dw;

      AccessCount ac = new AccessCount(new Integer(0));
      ac.SetHeaderValue(countTitle);
      factors[i++] = ac;

      AccessProportion proportion = new AccessProportion();
      factors[i++] = proportion;

      factors[i++] = new BarChart();

      rowData.SetKey(dw.GetSortKey());
      data.Add(dw.GetSortKey(),rowData);

      if(MaxAccessCount == 0)
        MaxAccessCount = 1;
    }



   // Called before the scan, ahead of every IsCountable test.
   PVAnalysisMethods.LoadPVContents(Prop);
        
            // Reset after seeding, so the seeding's placeholder maximum of 1 is discarded; both
            // totals are rebuilt from counted records only.
            TotalAccessCount = 0;
            MaxAccessCount = 0;
            
            GetBeginEndDate();

            CAT.debug("begin date=" + BeginDate + ", end date=" + EndDate);

	// A log with no first record yields null before any totals are used.
	if((Rec = Top()) == null)
            return null;

        while(super.CanExecute()) {
            
        	// Rejected records still advance the cursor through Next but add nothing to any row or
        	// to the total.
        	if(PVAnalysisMethods.IsCountable(AccessLog, Rec)) {
            	  // Prefers the factor already held by the record under the base factor's header.
            	  // Otherwise it creates one, binds it to the record and calls GetValue on it
            	  // before Add reads its sort key.
            	  FactorIF extractedFactor = Rec.GetFactorByHeaderValue(baseFactor.GetHeaderValue());
            	  if(extractedFactor == null) {
            		  extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
            		  ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
            		  extractedFactor.GetValue();
            	  }
        	  
                  Add(extractedFactor, null);
                  
          	  TotalAccessCount++;
        	}

	  if((Rec = Next()) == null) break;
        }

        // The seeded rows alone are not returned: with no countable record the result is null, not
        // seven zero rows.
        if(TotalAccessCount == 0) return null;

        // Fills the proportion and bar chart columns 3 and 4 from the count column at
        // POS_COUNT_COLUMN.
        GetProportion(POS_COUNT_COLUMN, 3, 4);

        return ToVector(ascendingOrderOnOutput);
    }

  public String GetTitle()
  {
      return AppResourceBundle.getString(new StringBuffer(String.valueOf(GetAnalysisName())).append(".title").toString());
  }
}

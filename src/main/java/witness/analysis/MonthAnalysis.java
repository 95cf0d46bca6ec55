/*
 * Counts accesses per calendar month. Create pre-seeds twelve zero-count rows, one for each entry
 * of monthTable. It then lets FactorBasedBarChartAnalysis.Create scan the log and increment those
 * rows through Add, so months with no access still appear. Preselected row data skips the seeding
 * and goes straight to the parent.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.Month;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;


public class MonthAnalysis
  extends FactorBasedBarChartAnalysis
  implements AnalysisModelIF
{
  
  private final static Logger CAT =
    Logger.getLogger(MonthAnalysis.class);
  
  /**
   * Two-digit month strings used both as row keys and as Month values. MonthPVAnalysis reads this
   * same table, so changing it changes both analyses.
   */
  static String[] monthTable = {"01","02","03","04","05","06","07","08","09","10","11","12"};

  public static String AnalysisName = "MonthAnalysis";
  public static String FactorName = "Month";
  
  public MonthAnalysis()
  {
    init();
  }

  public MonthAnalysis(PropertyFile prop, AdmFile auth,
                               DomainDictionary domain,
                               AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
	  init();
  }

  public MonthAnalysis(PropertyFile prop, AdmFile auth,
                           DomainDictionary domain,
                           AccessLogIF acslog, long[] selected,
                           RowData[] selectedRowData)
  {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      init();
  }

  /**
   * Overrides the parent's package-private init, so it runs from the parent constructor as well as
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
    // Twelve iterations, one for each table entry, each building a row in the parent's five-column
    // layout.
    for(int j=0; j<monthTable.length ;j++)
    {
            i = 0;
      rowData = new RowData();
      factors = new FactorIF[NUM_OF_COLUMN];
      rowData.SetFactors(factors);
		
      rowData.SetAccessLog(AccessLog);

      factors[i++] = new RowNumber();
      factors[i++] = new Month(monthTable[j]);
      factors[i++] = new AccessCount(new Integer(0));

      AccessProportion proportion = new AccessProportion();
      factors[i++] = proportion;

      factors[i++] = new BarChart();

      // Unlike the day analyses, the key is the raw table string, for example "03". Add merges
      // into this row only when a record's Month factor has that same sort key; otherwise it
      // creates an extra row.
      rowData.SetKey(monthTable[j]);
      data.Add(monthTable[j],rowData);

      // Placeholder maximum only: the parent's Create resets MaxAccessCount to 0 before it scans.
      if(MaxAccessCount == 0)
        MaxAccessCount = 1;
    }
    return super.Create();
  }

  public String GetTitle()
  {
      // Resource key built from the analysis name, for example MonthAnalysis.title.
      return AppResourceBundle.getString(new StringBuffer(String.valueOf(GetAnalysisName())).append(".title").toString());
  }
}

/*
 * Counts accesses per day of the week and builds bar chart rows for them. Create first seeds seven
 * rows, one for each day value 1 to 7, each with a zero count. It then hands over to
 * FactorBasedBarChartAnalysis.Create, whose Add finds a seeded row by its sort key and increments
 * it, so days with no access still appear with a zero count. When preselected row data is present,
 * the seeding is skipped and the parent builds the rows from that selection.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.AccessProportion;
import witness.analysis.factor.BarChart;
import witness.analysis.factor.DayOfWeek;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;


public class DayOfWeekAnalysis
  extends FactorBasedBarChartAnalysis
  implements AnalysisModelIF
{
  
  private final static Logger CAT =
    Logger.getLogger(DayOfWeekAnalysis.class);
  
  public static String AnalysisName = "DayOfWeekAnalysis";
  public static String FactorName = "DayOfWeek";
  
  public DayOfWeekAnalysis()
  {
    init();
  }

  public DayOfWeekAnalysis(PropertyFile prop, AdmFile auth,
                               DomainDictionary domain,
                               AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
	  init();
  }

  public DayOfWeekAnalysis(PropertyFile prop, AdmFile auth,
                           DomainDictionary domain,
                           AccessLogIF acslog, long[] selected,
                           RowData[] selectedRowData)
  {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      init();
  }

  /**
   * Package-private and in the parent's package, so this overrides the parent's init. The parent
   * constructor's own init() call already runs this version, and the constructor here runs it
   * again, so it must stay repeatable.
   */
  void init()
  {
      super.SetAnalysisName(AnalysisName);
      ascendingOrderOnOutput = true;

      // The parent uses this base factor's header value to pull the day from each record, and its
      // factor name to create a day factor when a record lacks one.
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
    // j runs from 1 to 7, so exactly seven rows are made. Each row follows the parent's
    // five-column layout, so GetProportion can address the count, proportion and bar chart columns
    // at 2, 3 and 4.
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

      factors[i++] = new AccessCount(new Integer(0));

      AccessProportion proportion = new AccessProportion();
      factors[i++] = proportion;

      factors[i++] = new BarChart();

      // The row key and the map entry both use the day factor's sort key, which is the key the
      // parent's Add searches with, so counts land on these rows instead of creating new ones.
      rowData.SetKey(dw.GetSortKey());
      data.Add(dw.GetSortKey(),rowData);

      if(MaxAccessCount == 0)
        MaxAccessCount = 1;
    }
    return super.Create();
  }

  public String GetTitle()
  {
      // Looks up the resource string named after the analysis with a .title suffix, for example
      // DayOfWeekAnalysis.title.
      return AppResourceBundle.getString(new StringBuffer(String.valueOf(GetAnalysisName())).append(".title").toString());
  }
}

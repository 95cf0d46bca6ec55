/*
 * Counts accesses by hour of day. When no rows are selected, Create first puts one row per hour
 * into data, keyed "00" to "23" with a zero count, and then defers to the superclass Create. Hours
 * with no access therefore still appear in the output.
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
import witness.analysis.factor.Hour;
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public class TimeAnalysis extends FactorBasedBarChartAnalysis implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(TimeAnalysis.class);
  /**
   * Keys for the 24 hour rows; their order is the order in which the rows are added.
   */
  static String[] hourTable = { "00","01","02","03","04","05","06","07","08","09",
                                "10","11","12","13","14","15","16","17","18","19",
                                "20","21","22","23"};
  public static String AnalysisName = "TimeAnalysis";
  public static String FactorName   = "Hour";

  public TimeAnalysis(){
    super();
	init();
  }

  public TimeAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public TimeAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
	init();
  }

  void init(){
    super.SetAnalysisName(AnalysisName);
    super.SetBaseFactor(FactorFactory.CreateInstance(FactorName));
    ascendingOrderOnOutput = true;
  }

  public Vector Create(String begin_date,String end_date){
    BeginDate = begin_date;
    EndDate	  = end_date;
    return Create();
  }

  public Vector Create(){
    if(SelectedRowData == null){
      for(int j=0; j<hourTable.length; j++){
        int i=0;
		// Create row data
        RowData rowData = new RowData();
        // Filled at indexes 0 to 4 below, so NUM_OF_COLUMN must be at least five; the factor order
        // fixes the column layout.
        FactorIF[] factors = new FactorIF[NUM_OF_COLUMN];
        rowData.SetFactors(factors);
        rowData.SetAccessLog(AccessLog);
		// Create factors
        factors[i++] = new RowNumber();
        factors[i++] = new Hour(hourTable[j]);	// Base factor
        factors[i++] = new AccessCount(new Integer(0));//Sort Factor
        AccessProportion proportion = new AccessProportion();
        factors[i++] = proportion;
        factors[i++] = new BarChart();
        // The row key and the data key are the same hour string.
        rowData.SetKey(hourTable[j]);
        data.Add(hourTable[j],rowData);
        // Raised to 1 so that MaxAccessCount is never zero when super.Create begins, even before
        // any access is counted.
        if(MaxAccessCount == 0) MaxAccessCount = 1;
      }
    }
    // Also runs for selected rows, where no hour rows are built here.
    return super.Create();
  }

  public String GetTitle(){ return AppResourceBundle.getString(GetAnalysisName()+".title");}

}

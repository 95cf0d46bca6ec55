/*
 * Base for bar chart analyses that group access log records by one factor and count each group.
 * Create walks the records from Top through Next while CanExecute holds and takes the base
 * factor's value from each record. Add merges each value into a row keyed by the factor's sort
 * key, creating the row on first sight and incrementing its count after that, while tracking the
 * largest count. The proportion and bar chart columns are then derived from the counts, and the
 * rows are returned through ToVector. Subclasses choose the base factor and may pre-seed rows in
 * data before calling Create.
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
import witness.analysis.factor.RowData;
import witness.analysis.factor.RowNumber;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class FactorBasedBarChartAnalysis
  extends BarChartAnalysis
  implements AnalysisModelIF
{
	
  private final static Logger CAT =
    Logger.getLogger(FactorBasedBarChartAnalysis.class);
  
  /**
   * Every row built by Add holds this many factors, at indexes 0 to 4: row number, grouping
   * factor, count, proportion and bar chart.
   */
  public int NUM_OF_COLUMN = 5;
  /**
   * Index of the AccessCount in each row. Add casts the factor at this index, so any pre-seeded
   * row must place an AccessCount here.
   */
  public int POS_COUNT_COLUMN = 2;

  public static String AnalysisName = "FactorBasedBarChartAnalysis";
  
  public FactorBasedBarChartAnalysis()
  {
    init();
  }

  public FactorBasedBarChartAnalysis(PropertyFile prop, AdmFile auth,
                                     DomainDictionary domain,
                                     AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
      init();
  }

  public FactorBasedBarChartAnalysis(PropertyFile prop, AdmFile auth,
                                     DomainDictionary domain,
                                     AccessLogIF acslog, long[] selected,
                                     RowData[] selectedRowData) {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      init();
  }

  void init()
  {
      ascendingOrderOnOutput = true;
      super.SetAnalysisName(AnalysisName);
  }

  
  /**
   * Two analyses match only when the parent's check passes and both group by a base factor with
   * the same factor name.
   */
  public boolean IsSameAnalysis(AnalysisModelIF obj) {
      if(!super.IsSameAnalysis(obj)) return false;

      return GetBaseFactor().GetFactorName().
          equals((obj.GetBaseFactor()).GetFactorName());
  }

 
  public Vector Create(String begin_date, String end_date)
  {
    BeginDate = begin_date;
    EndDate = end_date;
    return Create();
  }

  public Vector Create()
  {
      if(SelectedRowData == null) {
          TotalAccessCount = 0;
          MaxAccessCount = 0;
          
          GetBeginEndDate();
          
          CAT.debug("begin date=" + BeginDate + ", end date=" + EndDate);
          
          // Returns null when the log has no first record; by then TotalAccessCount and
          // MaxAccessCount have already been reset to 0.
          if((Rec = Top()) == null) return null;
          
          
          // The original record numbers are stored before and after the loop, bracketing the
          // records the scan covered.
          SetStartEffecitiveRecNo(GetCurrentOriginalRecNo());	
          
          while(super.CanExecute()) {
              // A record that already carries a factor under the base factor's header supplies it
              // directly. Otherwise a factor is created from the base factor's name and computed
              // from this record.
              FactorIF extractedFactor = Rec.GetFactorByHeaderValue(baseFactor.GetHeaderValue());
              
              if(extractedFactor == null) {
                  extractedFactor = FactorFactory.CreateInstance(baseFactor.GetFactorName());
                  ((AnalyzableFactor)extractedFactor).SetAccessLogRec(Rec);
                  extractedFactor.GetValue();
              }
              
              // Passing null keeps the count column's default header.
              Add(extractedFactor, null);
              
              extractedFactor.GetValue();
              // Counts every record the loop visits, so proportions are shares of all visited
              // records.
              TotalAccessCount++;
              
              if((Rec = Next()) == null) break;
          }
          
          SetEndEffectiveRecNo(GetCurrentOriginalRecNo());
      } else {
          // No scan and no reset of totals happen here; the rows come from the preselected
          // RowData.
          CreateFromSelectedRowData();
      }
      
      // Columns 3 and 4 are the proportion and bar chart positions that Add lays out.
      GetProportion(POS_COUNT_COLUMN, 3, 4);

      return ToVector(ascendingOrderOnOutput);
  }

  /**
   * Groups by the factor's sort key. For example, three records with sort key K produce one row
   * whose count goes 1, 2, 3, and MaxAccessCount rises to 3 unless a larger count exists. Every
   * call also records GetRecNo on the row, so each row keeps the record numbers that fed it.
   */
  public void Add(FactorIF factor, String countTitle)
  {
     int i = 0;

    String key = factor.GetSortKey();
    
    RowData rowData;
    if((rowData=(RowData)data.Search(key)) == null) {

          rowData = new RowData();
          
      FactorIF[] factors = new FactorIF[NUM_OF_COLUMN];
      rowData.SetFactors(factors);
		
            rowData.SetAccessLog(AccessLog);
            
            rowData.AddOriginalRecNo(GetRecNo());

	    factors[i++] = new RowNumber();
            factors[i++] = factor;

            // A new row starts at 1 because the current record is its first occurrence.
            AccessCount ac = new AccessCount(new Integer(1));
            if(countTitle != null) ac.SetHeaderValue(countTitle);
            factors[i++] = ac;

	    AccessProportion proportion = new AccessProportion();
	    factors[i++] = proportion;
	
	    factors[i++] = new BarChart();
	
            rowData.SetKey(key);
	    data.Add(key,rowData);

            // The maximum is raised only from 0 to 1; a new row's count is 1, so no other
            // comparison is needed.
            if( MaxAccessCount == 0 )
                MaxAccessCount = 1;

    } else {
        
        rowData.AddOriginalRecNo(GetRecNo());
        
        FactorIF[] existing_factors = rowData.GetFactors();
        
        ((AccessCount)existing_factors[POS_COUNT_COLUMN]).Increase();

        // Read back after Increase, so the maximum is compared with the updated count.
        long count = ((AccessCount)existing_factors[POS_COUNT_COLUMN]).GetCount();
        if( count > MaxAccessCount) {
                MaxAccessCount = count;
        }            
    }
    
  }

  public String GetTitle()
  {
      // The title here is the base factor's header, not a localized resource string as in the
      // subclasses shown.
      return GetBaseFactor().GetHeaderValue();

  }
}

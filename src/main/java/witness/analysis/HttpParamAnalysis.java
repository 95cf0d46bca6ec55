/*
 * Groups access log records by HTTP parameter, leaving all grouping and counting to ParamAnalysis.
 * Each constructor passes this class's analysis name and factor name to ParamAnalysis.init. Create
 * then supplies a freshly created HttpQueryString factor to ParamAnalysis.Create.
 */
package witness.analysis;

import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;


public class HttpParamAnalysis 
  extends ParamAnalysis
  implements AnalysisModelIF
{
  
  private final static Logger CAT =
    Logger.getLogger(HttpParamAnalysis.class);
  
  public static String AnalysisName = "HttpParamAnalysis";
  public static String FactorName = "HttpParam";
  
  public HttpParamAnalysis()
  {
	super.init(AnalysisName, FactorName);
  }

  public HttpParamAnalysis(PropertyFile prop, AdmFile auth,
                               DomainDictionary domain,
                               AccessLogIF acslog, long[] selected)
  {
      super(prop, auth, domain, acslog, selected);
	  super.init(AnalysisName, FactorName);
  }

  public HttpParamAnalysis(PropertyFile prop, AdmFile auth,
                           DomainDictionary domain,
                           AccessLogIF acslog, long[] selected,
                           RowData[] selectedRowData)
  {
      super(prop, auth, domain, acslog, selected, selectedRowData);
      super.init(AnalysisName, FactorName);
  }

  /**
   * Stores the date range in the inherited fields, then runs the same creation path as the
   * no-argument Create.
   */
  public Vector Create(String begin_date, String end_date)
  {
    BeginDate = begin_date;
    EndDate = end_date;
    return Create();
  }

  public Vector Create()
  {
      // A new factor instance is made on every call.
      return super.Create(FactorFactory.CreateInstance("HttpQueryString"));
  }
}

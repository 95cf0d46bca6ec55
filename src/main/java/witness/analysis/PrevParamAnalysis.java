/*
 * Counts the parameters of the previous page's query string. Create hands a PrevQueryString factor
 * to ParamAnalysis.Create, which splits its value on & and counts each piece as a PrevParam
 * factor. Every constructor calls init after the superclass constructor, so the name and base
 * factor are set before Create runs.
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

public class PrevParamAnalysis extends ParamAnalysis implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(PrevParamAnalysis.class);
  public static String AnalysisName = "PrevParamAnalysis";
  public static String FactorName   = "PrevParam";

  public PrevParamAnalysis(){
    super();
    super.init(AnalysisName,FactorName);
  }

  public PrevParamAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
    super.init(AnalysisName,FactorName);
  }

  public PrevParamAnalysis(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
    super.init(AnalysisName,FactorName);
  }

  // Create
  public Vector Create(String begin_date,String end_date){
    // Stores the requested range in the inherited date fields, then runs the full analysis through
    // Create().
    BeginDate = begin_date;
    EndDate	  = end_date;
    return Create();
  }

  public Vector Create(){
    return super.Create(FactorFactory.CreateInstance("PrevQueryString"));
  }

}

/*
 * Access count list set up to count every request; init sets the analysis name and sets
 * requestCount to true, and each constructor calls it last.
 */
package witness.analysis;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class ReqCountList extends AccessCountList implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(ReqCountList.class);
  public static String AnalysisName = "ReqCountList";

  public ReqCountList(){
    super();
    // init sets the same value again on the next line.
    requestCount = true;
	init();
  }

  public ReqCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public ReqCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
	init();
  }

  void init(){
    super.SetAnalysisName(AnalysisName);
    requestCount = true;
  }

}

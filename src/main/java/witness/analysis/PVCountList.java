/*
 * Access count list set up to count page views instead of raw requests; every constructor ends by
 * calling init, which sets the analysis name and clears requestCount.
 */
package witness.analysis;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.RowData;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class PVCountList extends AccessCountList implements AnalysisModelIF{

  static private final Logger CAT = Logger.getLogger(PVCountList.class);
  public static String AnalysisName = "PVCountList";

  public PVCountList(){
    super();
    // init on the next line sets requestCount back to false, so this constructor ends up like the
    // others.
    requestCount = true;
	init();
  }

  public PVCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected);
	init();
  }

  public PVCountList(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog,long[] a_selected,RowData[] selectedRowData){
    super(a_prop,a_auth,a_domain,a_acslog,a_selected,selectedRowData);
	init();
  }

  void init(){
    super.SetAnalysisName(AnalysisName);
    requestCount = false;
  }

}

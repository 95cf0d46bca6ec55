/*
 * Builds request count lists on top of AccessCountListView. Its GetAnalysisModel overload creates
 * a new ReqCountList from the settings, authority, domain dictionary, access log and selected
 * record numbers. The factory creates this view for the ReqCountList analysis name.
 */
package witness.awt.view;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.AnalysisModelIF;
import witness.analysis.ReqCountList;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

/**
 * witness.analysis.ReqCountList の表示
 * @see witness.analysis.ReqCountList
 */
public class ReqCountListView
  extends AccessCountListView
  implements AnalysisViewIF {

  /**
   * An object to manage the output of log messages.
   */
  private static final Logger CAT = Logger.getLogger( ReqCountListView.class );

  /**
   * Holds no state of its own; the model is made by GetAnalysisModel or supplied through SetModel.
   */
  public ReqCountListView() {}

  /**
   * witness.analysis.ReqCountList の インスタンスを返します。
	 * @return witness.analysis.ReqCountList インスタンス
	 */
  public AnalysisModelIF GetAnalysisModel( PropertyFile Property,
                                           AdmFile Authority,
                                           DomainDictionary LogDomain,
                                           AccessLogIF accessLog,
                                           long[] selected ) {

    // Each call constructs a new model; nothing is cached or stored in this view.
    return ( new ReqCountList( Property, Authority, LogDomain, accessLog, selected ) );

  }

}

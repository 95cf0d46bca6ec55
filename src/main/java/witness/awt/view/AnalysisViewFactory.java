/*
 * Chooses a view for an analysis by comparing its name, in a fixed order, with the AnalysisName
 * constant of each known model class. The first match returns a new instance of the matching view,
 * and any other name gets a FactorBasedBarChartAnalysisView, so lookup never fails for an unknown
 * name. The overload that takes a model reads GetAnalysisName and delegates. The returned view has
 * no model, menu bar or status window yet, so the caller sets these before calling Display.
 */
package witness.awt.view;

import org.apache.log4j.Logger;

import witness.analysis.AccessHistory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.DateAnalysis;
import witness.analysis.DayOfWeekAnalysis;
import witness.analysis.HttpParamAnalysis;
import witness.analysis.MonthAnalysis;
import witness.analysis.PVCountList;
import witness.analysis.ReqCountList;
import witness.analysis.SearchEngineAccessCountList;
import witness.analysis.TimeAnalysis;

public class AnalysisViewFactory {

  /**
   * An object to manage the output of log messages.
   */
  private static final Logger CAT = Logger.getLogger( AnalysisViewFactory.class );

  /**
   * AnalysisModelIFのサブクラスのインスタンスに対応する、AnalysisViewIF
   * のサブクラスのインスタンスを生成します。
   *
   * @param analysisModel AnalysisModelIF
   * @return アナリシスビュー
   */
  static public AnalysisViewIF CreateViewInstance( AnalysisModelIF analysisModel ) {
    // A null model throws NullPointerException here.
    return CreateViewInstance( analysisModel.GetAnalysisName() );
  }

  /**
   * アナリシス名に対応する、AnalysisViewIF のサブクラスのインスタンスを生成します。
   *
   * @param analysisName アナリシス名
   * @return アナリシスビュー
   */
  static public AnalysisViewIF CreateViewInstance( String analysisName ) {
    // equals is called on the argument, so a null name throws NullPointerException rather than
    // falling back to the default view.
    if ( analysisName.equals( AccessHistory.AnalysisName ) ) {
      return new AccessHistoryView();
    } else if ( analysisName.equals( PVCountList.AnalysisName ) ) {
      return new PVCountListView();
    } else if ( analysisName.equals( ReqCountList.AnalysisName ) ) {
      return new ReqCountListView();
    } else if ( analysisName.equals( DateAnalysis.AnalysisName ) ) {
      return new DateAnalysisView();
    } else if ( analysisName.equals( DayOfWeekAnalysis.AnalysisName ) ) {
      return new DayOfWeekAnalysisView();
    } else if ( analysisName.equals( TimeAnalysis.AnalysisName ) ) {
      return new TimeAnalysisView();
    } else if ( analysisName.equals( MonthAnalysis.AnalysisName ) ) {
      return new MonthAnalysisView();
    } else if ( analysisName.equals( HttpParamAnalysis.AnalysisName ) ) {
      return new HttpParamAnalysisView();
    } else if ( analysisName.equals( SearchEngineAccessCountList.AnalysisName ) ) {
      return new SearchEngineAccessCountListView();
    } else { // default
      // Any name not matched above, including an empty one, ends up with the generic bar-chart
      // view.
      return new FactorBasedBarChartAnalysisView();
    }
  }

}

package witness.awt.view;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class DayOfWeekAnalysisView extends BarChartAnalysisView
  implements AnalysisViewIF {

  /**
   * An object to manage the output of log messages.
   */
  private static final Logger CAT = Logger.getLogger( DayOfWeekAnalysisView.class );

  /**
   * Instances are created by AnalysisViewFactory for DayOfWeekAnalysis.
   */
  public DayOfWeekAnalysisView() {}

  /**
   * BARグラフを画面に表示します。
	 *
   * @param Property 設定オブジェクト
   * @param Authority 認証設定オブジェクト
   * @throws DataNotFoundException 解析結果が無い場合
	 */
	public void Display( PropertyFile Property, AdmFile Authority,
                       DomainDictionary LogDomain, AccessLogIF accessLog, long[] selected )
      throws DataNotFoundException {

		// Adds nothing to the bar chart display; the last column is still drawn as a bar from the
		// model's counts.
		super.Display( Property, Authority, LogDomain, accessLog, selected );

	}

}

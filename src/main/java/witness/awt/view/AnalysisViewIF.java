package witness.awt.view;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.Sheet;
import witness.analysis.AnalysisModelIF;
import witness.awt.WitnessMenuBar.WitnessMenuBar;
import witness.awt.util.StatusWindow;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

/**
 * 表形式のアナリシス結果の表示を引き受ける
 * AnalysisViewのクラスが実装すべきインターフェースです。
 */
public interface AnalysisViewIF {

  /**
   * 画面に結果を表示します。
	 *
   * @param Property 設定オブジェクト
   * @param Authority 認証設定オブジェクト
   * @throws DataNotFoundException 解析結果が無い場合
	 */
	void Display( PropertyFile Property, AdmFile Authority,
                DomainDictionary LogDomain, AccessLogIF accessLog, long selected[] )
      throws DataNotFoundException;

  /**
   * witness.Sheet を返します。
	 * @return witness.Sheet object
	 */
	Sheet GetSheet();

  /**
   * witness.awt.view の アナリシスヘッダーオブジェクトを返します。
	 * @return witness.awt.view.AnalysisHeader object
	 */
	AnalysisHeader GetHeader();

  /**
   * witness.analysis.AnalysisModelIF を設定します。
	 * @param Model witness.analysis.AnalysisModelIF object
	 */
  void SetModel( AnalysisModelIF Model );

  /**
   * witness.analysis.AnalysisModelIF を返します。
	 * @return witness.analysis.AnalysisModelIF object
	 */
  AnalysisModelIF GetAnalysisModel();

  /**
   * witness.awt.WitnessMenuBar.WitnessMenuBar を返します。
	 * @return witness.awt.WitnessMenuBar.WitnessMenuBar object
	 */
	WitnessMenuBar GetMenuBar();

	/**
	 * AnalysisView only stores the menu bar; Display does not use it.
	 */
	void SetMenuBar( WitnessMenuBar MenuBar );

  /**
   * Must be set before Display for cancelling to work. Display attaches its cancel listeners only
   * when a status window is present.
   */
  void SetStatusWindow( StatusWindow statusWindow );

}

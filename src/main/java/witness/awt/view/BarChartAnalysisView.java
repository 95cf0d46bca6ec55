/*
 * Shows a result table whose last column is drawn as bars. After the common Display builds the
 * table, the columns are set up here: the last column absorbs width changes, columns cannot be
 * dragged, and the last column's cells use GraphColumnCellRenderer with the model's total and
 * maximum access counts.
 */
package witness.awt.view;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

abstract class BarChartAnalysisView extends AnalysisView {

	/**
   * 画面に結果を表示し，最後の列を棒グラフで描画します。
	 *
   * @param Property 設定オブジェクト
   * @param Authority 認証設定オブジェクト
   * @throws DataNotFoundException 解析結果が無い場合
	 */
	public void Display( PropertyFile Property, AdmFile Authority,
                       DomainDictionary LogDomain, AccessLogIF accessLog, long[] selected )
      throws DataNotFoundException {

		// If there is no result, super.Display throws and none of the bar-chart setup below runs.
		super.Display( Property, Authority, LogDomain, accessLog, selected );

		Body.GetView().setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
		Body.GetView().getTableHeader().setReorderingAllowed( false );

		// The last column is taken by position, so a table with no columns would ask for index -1.
		TableColumn graph_col = Body.GetView().getColumnModel().getColumn( Body.GetView().getColumnModel().getColumnCount() - 1 );
		graph_col.setCellRenderer( new witness.awt.view.GraphColumnCellRenderer( graph_col, Model.GetTotalAccessCount(), Model.GetMaxAccessCount() ) );

	}

}

/*
 * Renders the summary table's cells. Alignment comes per column from the shared model. Row 1 gets
 * the Summary background and foreground colours, and every other row gets the Cond colours, all
 * read from resource integers.
 */
package witness.awt.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import witness.util.AppResourceBundle;

//
// テーブルセルの表示属性を変更するレンダラクラス
//
class AnalysisHeaderColumnCellRenderer
  extends DefaultTableCellRenderer
{
  /**
   * Shared with the table that uses this renderer; AnalysisHeader sets each column's alignment in
   * it before the table is shown.
   */
  AnalysisHeaderSummaryModel  model;

  String[] columnNames;

  AnalysisHeaderColumnCellRenderer(
    AnalysisHeaderSummaryModel adataModel,
    String[] columnNames)
  {
    super();

    this.model = adataModel;
    this.columnNames = columnNames;
  }

  //
  // セルの表示属性情報の返却
  //
  public Component getTableCellRendererComponent(
    JTable table,
    Object value,
    boolean isSelected,
    boolean hasFocus,
    int row,
    int column)
  {

    //
    // 親クラスのメソッドの呼び出し
    //
    super.getTableCellRendererComponent(
      table,
      value,
      isSelected,
      hasFocus,
      row,
      column);

    //
    // セルの桁合わせ
    //
    setHorizontalAlignment(model.GetColumnAlignment(column));

    // セルの色設定

    if (row == 1)
    {
      // The colours are read from resources on every paint. Each component must lie in 0–255, or
      // the Color constructor throws IllegalArgumentException.
      setBackground(
        new Color(
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.BackGround.R"),
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.BackGround.G"),
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.BackGround.B")));

      setForeground(
        new Color(
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.ForeGround.R"),
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.ForeGround.G"),
          AppResourceBundle.getInt(
            "AnalysisView.Summary.Body.ForeGround.B")));
    }
    else
    {
      // Row 0, the load-condition row, and any other row other than 1 use the Cond colours.
      setBackground(
        new Color(
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.BackGround.R"),
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.BackGround.G"),
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.BackGround.B")));

      setForeground(
        new Color(
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.ForeGround.R"),
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.ForeGround.G"),
          AppResourceBundle.getInt(
            "AnalysisView.Cond.Body.ForeGround.B")));
    }

    // One label instance paints every cell, so the alignment and both colours are set on every
    // call; otherwise one cell's values would carry over to the next.
    return this;
  }
}

/*
 * A fixed-size, read-only table model for the summary table. Cell values live in a two-dimensional
 * array filled through setValueAt. Per-column alignments are stored for the renderer, and header
 * names come from resources, with column 0 left blank.
 */
package witness.awt.view;

import javax.swing.table.AbstractTableModel;

import witness.util.AppResourceBundle;

public class AnalysisHeaderSummaryModel extends AbstractTableModel
{
  int         rows;
  int         columns;

  /**
   * Header keys for at most three columns; the null first entry is shown as a single space.
   */
  String[]    columnNames =
                {
                null,
                "Label.Term",
                "Label.Count"
                };

  int[]       columnAlignments;

  Object[][]  rowData;

  public AnalysisHeaderSummaryModel(int rows, int columns)
  {

    this.rows = rows;
    this.columns = columns;

    // The size is fixed here; an index outside rows or columns throws
    // ArrayIndexOutOfBoundsException.
    rowData = new Object[rows][columns];
    columnAlignments = new int[columns];

  }

  public String getColumnName(int col)
  {
    if (columnNames[col] == null)
      return " ";

    return AppResourceBundle.getString(
      columnNames[col]);
  }

  public int getRowCount()
  {
    return rowData.length;
  }

  public int getColumnCount()
  {
    // Reads the length of row 0, so the model needs at least one row.
    return rowData[0].length;
  }

  public Object getValueAt(int row, int col)
  {
    return rowData[row][col];
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  /**
   * Still used by code to fill cells, even though users cannot edit them. The notice tells the
   * table to repaint only this cell.
   */
  public void setValueAt(Object value, int row, int col)
  {
    rowData[row][col] = value;

    //
    // セル単位でのデータ更新を通知
    //
    fireTableCellUpdated(row, col);
  }

  public int GetColumnAlignment(int idx)
  {
    return columnAlignments[idx];
  }

  /**
   * Stores the value that the renderer passes to setHorizontalAlignment for this column.
   */
  public void SetColumnAlignment(int idx, int alignment)
  {
    columnAlignments[idx] = alignment;
  }
}

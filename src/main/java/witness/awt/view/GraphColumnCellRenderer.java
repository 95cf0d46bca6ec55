/*
 * Draws each cell of a column as a horizontal bar. A white background panel holds a red foreground
 * panel anchored to its left; each call sizes the background to the column width and the row
 * height, and sizes the bar to that width times the proportion stored in the cell's factor. The
 * same two panels serve every cell, so every call resizes them before returning the background
 * panel.
 */
package witness.awt.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class GraphColumnCellRenderer implements TableCellRenderer {

    TableColumn graph_col;
    long total_access_count;
    long max_access_count;
    JPanel bg_panel;
    JPanel fg_panel;
    /**
     * Overwritten on every render call with the current cell's proportion.
     */
    float proportion;

    GraphColumnCellRenderer( TableColumn a_col,
                             long a_total_access_count,
                             long a_max_access_count ) {

	total_access_count = a_total_access_count;
	max_access_count = a_max_access_count;

	//Background Panel の初期化
	bg_panel = new JPanel();
	bg_panel.setLayout( new GridBagLayout() );
	bg_panel.setBackground( Color.WHITE );
	GridBagConstraints gbc = new GridBagConstraints();

	//Foreground Panel の初期化
	fg_panel = new JPanel();
	fg_panel.setLayout( new GridBagLayout() );
	fg_panel.setBackground( Color.RED );
	gbc.weightx = 1;
	gbc.weighty = 1;
	// With fill NONE and a west anchor, the red panel keeps its own size and stays on the left, so
	// the unused width shows white.
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	// The 1-pixel top and bottom insets match the bar height of row height minus 2, keeping a
	// white line above and below each bar.
	gbc.insets = new Insets ( 1, 0, 1, 0 );
	bg_panel.add( fg_panel, gbc );

	graph_col = a_col;
    }


    /**
     * 引数は TableCellRenderer#getTableCellRendererComponent() と同様です。
     * セルの値の割合に応じた幅の棒を描画するパネルを返します。
     */
    public Component getTableCellRendererComponent( JTable table,
				                                    Object  value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int     row,
                                                    int     column ) {

	// Uses the column's current width, so the bars rescale whenever the column is resized.
	bg_panel.setPreferredSize( new Dimension( graph_col.getWidth(),
						  table.getRowHeight() ) );

	// The table model must be a witness.SheetModel whose factor in this cell is a BarChart
	// holding an AccessProportion of a Float. Anything else fails with ClassCastException.
	proportion = ( ( Float )
		       ( (
			  ( witness.analysis.factor.AccessProportion )
			  (
			   ( witness.SheetModel )
			   table.getModel()
			   ).GetFactor( row, column ).GetValue()
			  ).GetRawValue()
			 )
		       ).floatValue();


	// The cast truncates, e.g. a 200-pixel column with proportion 0.25 gives a 50-pixel bar, and
	// 0.999 of 100 pixels gives 99.
	fg_panel.setPreferredSize( new Dimension( ( int ) ( graph_col.getWidth() * proportion ),
						  table.getRowHeight() - 2 ) );

	fg_panel.setMinimumSize( new Dimension( ( int ) ( graph_col.getWidth() * proportion ),
						  table.getRowHeight() - 2 ) );

	fg_panel.setMaximumSize( new Dimension( ( int ) ( graph_col.getWidth() * proportion ),
						  table.getRowHeight() - 2 ) );

	// Returning the same panel for every cell follows the usual Swing renderer pattern, where the
	// table paints the component at once before asking for the next cell.
	return ( bg_panel );
    }
}

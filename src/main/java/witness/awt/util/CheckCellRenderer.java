package witness.awt.util;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a check box, ticked when the value is Boolean.TRUE, in the table's
 * normal or selected colours.
 */
public class CheckCellRenderer extends JCheckBox implements TableCellRenderer
{
	public CheckCellRenderer()
	{
		setBorderPainted( false );
	}

	public Component getTableCellRendererComponent( JTable table, Object value,
							boolean isSelected, boolean hasFocus,
							int row, int column )
	{
		setSelected( Boolean.TRUE.equals( value ) );
		setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
		setForeground( isSelected ? table.getSelectionForeground() : table.getForeground() );
		return this;
	}
}

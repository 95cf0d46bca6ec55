/*
 * Static helpers that map alignment names to SwingConstants values and colour tables and lists.
 * Each Color is built from three integers read through AppResourceBundle under keys ending in R, G
 * and B.
 */
package witness.awt.util;

import java.awt.Color;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import witness.util.AppResourceBundle;

public class AwtToolkit
{
	/**
	 * Only the exact, case-sensitive strings "LEFT" and "RIGHT" are recognised, and any other
	 * text, such as "right", gives CENTER. A null argument throws NullPointerException because
	 * equals is called on it.
	 */
	public static int ConvAlignment( String a_align )
	{ int align = SwingConstants.CENTER;

		if ( a_align.equals( "LEFT" ) )
		{  align = SwingConstants.LEFT;
		}
		else if ( a_align.equals( "RIGHT" ) )
		{  align = SwingConstants.RIGHT;
		}
		return align;
	}

	/**
	 * The Color constructor throws IllegalArgumentException if any bundle value falls outside 0 to
	 * 255. This sets the header background and foreground, the body background and the selection
	 * background, and leaves the selection foreground unchanged.
	 */
	public static void SetAttributesForJTable( JTable a_table )
	{  // Set back ground color of header
		a_table.getTableHeader().setBackground(
				new Color( AppResourceBundle.getInt( "Table.Header.BackGround.R" ),
									 AppResourceBundle.getInt( "Table.Header.BackGround.G" ),
									 AppResourceBundle.getInt( "Table.Header.BackGround.B" ) ) );
		// Set fore ground color of header
		a_table.getTableHeader().setForeground(
				new Color( AppResourceBundle.getInt( "Table.Header.ForeGround.R" ),
									 AppResourceBundle.getInt( "Table.Header.ForeGround.G" ),
									 AppResourceBundle.getInt( "Table.Header.ForeGround.B" ) ) );
		// Set back ground color of body
		a_table.setBackground(
				new Color( AppResourceBundle.getInt( "Table.Body.BackGround.R" ),
									 AppResourceBundle.getInt( "Table.Body.BackGround.G" ),
									 AppResourceBundle.getInt( "Table.Body.BackGround.B" ) ) );
		// Set selection back ground color of body
		a_table.setSelectionBackground(
				new Color( AppResourceBundle.getInt( "Table.Body.Selected.BackGround.R" ),
									 AppResourceBundle.getInt( "Table.Body.Selected.BackGround.G" ),
									 AppResourceBundle.getInt( "Table.Body.Selected.BackGround.B" ) ) );
	}


	/**
	 * Reads the same Table.Body keys as SetAttributesForJTable, so a list's background and
	 * selection colours match a table body's.
	 */
	public static void SetAttributesForJList( JList a_list )
	{	// Set back ground color of body
		a_list.setBackground(
			new Color( AppResourceBundle.getInt( "Table.Body.BackGround.R" ),
								 AppResourceBundle.getInt( "Table.Body.BackGround.G" ),
								 AppResourceBundle.getInt( "Table.Body.BackGround.B" ) ) );
		// Set selection back ground color of body
		a_list.setSelectionBackground(
			new Color( AppResourceBundle.getInt( "Table.Body.Selected.BackGround.R" ),
								 AppResourceBundle.getInt( "Table.Body.Selected.BackGround.G" ),
								 AppResourceBundle.getInt( "Table.Body.Selected.BackGround.B" ) ) );
	}
}

/*
 * Shows tabs whose selected-tab background colour depends on the selected tab's log format. The
 * constructor stores one format name per tab and installs a Metal-based UI. Before Metal paints
 * each tab background, that UI looks up the colour in the shared table.
 */
package witness.awt.util;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.JTabbedPane;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

import org.apache.log4j.Logger;

import witness.util.Convenience;

public class AccessLogTabbedPane
	extends JTabbedPane
{
	private static final Logger CAT =
		Logger.getLogger( AccessLogTabbedPane.class );
	String[] formats;
	Hashtable formatBG = Convenience.GetFormatBackGroundColorTable();

	public AccessLogTabbedPane( String[] p_formats )
	{  super();
		formats = p_formats;
		this.setUI( new OriginalUI( this, this ) );
	}

	static class OriginalUI extends MetalTabbedPaneUI
	{
		AccessLogTabbedPane parent;
		final AccessLogTabbedPane tabbedPane;
		OriginalUI( AccessLogTabbedPane p_tabbedPane, AccessLogTabbedPane p_parent )
			{ tabbedPane = p_tabbedPane;
				parent = p_parent;
			}
		protected void paintTabBackground( Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
		{
			// The selected tab's format, not tabIndex, picks selectColor, so every tab painted in
			// one pass sees the same colour. formats needs an entry for each tab index, and a
			// format missing from the table leaves selectColor null.
			selectColor = ( Color )tabbedPane.formatBG.get( tabbedPane.formats[parent.getSelectedIndex()] );
			super.paintTabBackground( g, tabPlacement, tabIndex, x, y, w, h, isSelected );
		}
	}
}

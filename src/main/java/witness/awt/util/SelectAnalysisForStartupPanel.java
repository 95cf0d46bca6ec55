/*
 * Adapts SelectAnalysisPanel for startup by setting its startup flag and storing the title before
 * the superclass builds the panel.
 */
package witness.awt.util;

import java.awt.Component;

import javax.swing.JPanel;

import witness.property.PropertyFile;

public class SelectAnalysisForStartupPanel
	extends SelectAnalysisPanel
{

	public SelectAnalysisForStartupPanel( Component p_parent, PropertyFile p_prop )
	{
		super( p_parent, p_prop );
		forStartup = true;
	}

	public JPanel GetPanel( String p_title )
	{
		title = p_title;
		return super.GetPanel();
	}
}

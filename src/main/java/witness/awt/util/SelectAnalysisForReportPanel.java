/*
 * Adapts SelectAnalysisPanel for configuring reports. It sets the report flag, records the report
 * name and title before the superclass builds the panel, and saves the choices. For one format,
 * SyncronizeProperty collects the analysisModel of each checked MethodButton in methodButtonTable
 * and passes them to Prop.SetContentOfReport.
 */
package witness.awt.util;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import witness.property.PropertyFile;

public class SelectAnalysisForReportPanel
	extends SelectAnalysisPanel
{
	private static final Logger CAT =
		Logger.getLogger( SelectAnalysisForReportPanel.class );

	public SelectAnalysisForReportPanel( Component p_parent, PropertyFile p_prop )
	{
		super( p_parent, p_prop );
		forReport = true;
	}

	public JPanel GetPanel( String p_reportName, String p_title, String p_fileName )
	{
		title = p_title;
		reportName = p_reportName;
		return super.GetPanel( p_fileName );
	}

	public void SyncronizeProperty( String p_reportName ) throws Exception
	{
		// The file name is "_" followed by the selected format, so format X is stored under "_X".
		SyncronizeProperty( p_reportName, new StringBuffer( "_" ).append( GetSelectedFormat() ).toString(), GetSelectedFormat() );
	}
	public void SyncronizeProperty( String p_reportName, String p_fileName, String p_format ) throws Exception
	{
		Vector mbButtons = ( Vector )methodButtonTable.get( p_format );
		// The models are collected in the order the stored button vector enumerates them.
		Vector v = new Vector();
		Enumeration en = mbButtons.elements();
		while( en.hasMoreElements() )
		{
			MethodButton mb = ( MethodButton )en.nextElement();
			if ( mb.Cb.isSelected() )
			{  v.add( mb.analysisModel );
			}
		}
		Prop.SetContentOfReport( p_reportName, p_fileName, p_format, v );
	}
}

/*
 * Builds a year/month picker from two AWT Choice lists that have no placeholder entries, so some
 * year and month are always selected. GetPanel lays out an optional blue title, a row with Year
 * and Month labels in columns 1 and 2, and a row with an optional title2 in column 0 followed by
 * the two lists. The lists are preselected from yyyymm or the current month, and GetYYYYMM reads
 * the selected item texts directly. GetPanel appends items to lists made in the constructor, so it
 * is meant to be called once per instance.
 */
package witness.awt.util;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import witness.awt.report.MonthlyReportPanel;
import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class EnterYYYYMMPanel
	extends ScreenObject
{
	private static final Logger CAT =
		Logger.getLogger( MonthlyReportPanel.class );

	Choice CYYYY;
	Choice CMM;
	final int StartYYYYValue = 1990;
	/**
	 * Latest year in the list, fixed at construction from the current date.
	 */
	int EndYYYYValue;

	public EnterYYYYMMPanel( Component p_comp )
	{
		super( p_comp );

		CYYYY		= new Choice();
		CMM			= new Choice();
		EndYYYYValue = Convenience.GetIntYYYY( Convenience.GetCurrentYYYYMMDD() );
	}

	// yyyymm: the default value, the current month when null
	public JPanel GetPanel( String title1, String title2, String yyyymm )
	{
		int x = 0;
		int y = 0;
		if ( yyyymm == null )
			yyyymm = Convenience.GetCurrentYYYYMM();

		P = new JPanel();
		GridBagLayout p_layout	= new GridBagLayout();
		P.setLayout( p_layout );
		if ( title1 != null )
		{
			JLabel ltitle1 = new JLabel( title1 );
			ltitle1.setForeground( Color.blue );
			GridBagConstraints p_const = new GridBagConstraints();
			p_const.fill				= GridBagConstraints.NONE;
			p_const.anchor			= GridBagConstraints.WEST;
			p_const.gridwidth		= 1;
			p_const.weightx			= 0.0;
			p_const.weighty			= 0.0;
			// title1 takes column 0 with width 1 rather than spanning the row; the labels below
			// start at column 1 to sit over the lists.
			p_const.gridx				= x;
			p_const.gridy				= y++;
			p_const.insets			= new Insets( 0, 0, 2, 0 ); // top, left, bottom, right
			p_layout.setConstraints( ltitle1, p_const );
			P.add( ltitle1, p_const );
		}
		x = 1;
			//
			// Year
			{
				JLabel l_y = new JLabel( AppResourceBundle.getString( "Label.Year" ) );
				GridBagConstraints p_const = new GridBagConstraints();
				p_const.fill				= GridBagConstraints.NONE;
				p_const.anchor			= GridBagConstraints.CENTER;
				p_const.gridwidth		= 1;
				p_const.weightx			= 0.0;
				p_const.weighty			= 0.0;
				p_const.gridx				= x++;
				p_const.gridy				= y;
				p_const.insets			= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				p_layout.setConstraints( l_y, p_const );
				P.add( l_y );
			}
			// Month
			{
				JLabel l_m = new JLabel( AppResourceBundle.getString( "Label.Month" ) );
				GridBagConstraints p_const = new GridBagConstraints();
				p_const.fill				= GridBagConstraints.NONE;
				p_const.anchor			= GridBagConstraints.CENTER;
				p_const.gridwidth		= 1;
				p_const.weightx			= 0.0;
				p_const.weighty			= 0.0;
				p_const.gridx				= x;
				p_const.gridy				= y;
				p_const.insets			= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				p_layout.setConstraints( l_m, p_const );
				P.add( l_m );
			}
		x = 0;
		y++;
		if ( title2 != null )
		{
			JLabel ltitle2 = new JLabel( title2 );
			GridBagConstraints p_const = new GridBagConstraints();
			p_const.fill				= GridBagConstraints.NONE;
			p_const.anchor			= GridBagConstraints.CENTER;
			p_const.gridwidth		= 1;
			p_const.weightx			= 0.0;
			p_const.weighty			= 0.0;
			p_const.gridx				= x;
			p_const.gridy				= y;
			// The right inset of 4 separates title2 from the year list.
			p_const.insets			= new Insets( 0, 0, 0, 4 ); // top, left, bottom, right
			p_layout.setConstraints( ltitle2, p_const );
			ltitle2.setFont( DspLanguage.GetFont() );
			P.add( ltitle2, p_const );
		}
		x = 1;
			//
			// Year
			{
				// Index 0 holds EndYYYYValue and index i holds EndYYYYValue - i. Unlike the day
				// picker, there is no placeholder to offset the index.
				for ( int i = EndYYYYValue; i > 1989; i-- )
				{	CYYYY.addItem( Integer.toString( i ) );
				}
				// For example, a year two below EndYYYYValue selects index 2. A year outside 1990
				// to EndYYYYValue gives an index that Choice.select rejects with
				// IllegalArgumentException.
				CYYYY.select( EndYYYYValue - Convenience.GetIntYYYY( yyyymm ) );
				GridBagConstraints p_const = new GridBagConstraints();
				p_const.fill				= GridBagConstraints.NONE;
				p_const.anchor			= GridBagConstraints.CENTER;
				p_const.gridwidth		= 1;
				p_const.weightx			= 0.0;
				p_const.weighty			= 0.0;
				p_const.gridx				= x++;
				p_const.gridy				= y;
				p_const.insets			= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				p_layout.setConstraints( CYYYY, p_const );
				P.add( CYYYY );
			}
			// Month
			{
				for ( int i = 1; i < 13; i++ )
				{	CMM.addItem( Integer.toString( i ) );
				}
				// Items "1" to "12" sit at indices 0 to 11, so month m is at index m - 1.
				CMM.select( Convenience.GetIntMM( yyyymm ) - 1 );
				GridBagConstraints p_const = new GridBagConstraints();
				p_const.fill				= GridBagConstraints.NONE;
				p_const.anchor			= GridBagConstraints.CENTER;
				p_const.gridwidth		= 1;
				p_const.weightx			= 0.0;
				p_const.weighty			= 0.0;
				p_const.gridx				= x;
				p_const.gridy				= y;
				p_const.insets			= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				p_layout.setConstraints( CMM, p_const );
				P.add( CMM );
			}
		return P;
	}

	/**
	 * Uses item texts rather than indices: the year text is already four digits, and a
	 * one-character month such as "7" is padded to "07", giving a six-character result.
	 */
	public String GetYYYYMM()
	{ String yyyy = CYYYY.getSelectedItem();
		String mm = CMM.getSelectedItem();
		if ( mm.length() == 1 )
			mm = new StringBuffer( "0" ).append( mm ).toString();
		return new StringBuffer( String.valueOf( yyyy ) ).append( mm ).toString();
	}
}

/*
 * Builds a year/month/day picker from three AWT Choice lists and keeps the chosen date in the
 * YYYY, MM and DD fields. GetPanel lays out an optional blue title row, a header row of labels and
 * a row of the three lists, and preselects a given date. itemStateChanged then checks each change
 * and keeps the fields in step with the lists, and GetYYYYMMDD formats the fields as year plus
 * two-digit month and day. Index 0 in every list is a placeholder meaning "not chosen". GetPanel
 * appends items to the lists made in the constructor, so it is meant to be called once per
 * instance.
 */
package witness.awt.util;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class EnterYYYYMMDDPanel
	extends ScreenObject
	implements ItemListener
{
	private static final Logger CAT =
		Logger.getLogger( EnterYYYYMMDDPanel.class );

	/**
	 * Index 0 is "****" and index i (i >= 1) holds year EndYYYYValue - i + 1, so the years run
	 * downward from the latest year to 1990.
	 */
	Choice CYYYY;
	Choice CMM;
	Choice CDD;
	/**
	 * A YYYY of 0 means no date has been fully chosen; GetYYYYMMDD returns null for it.
	 */
	private int YYYY;
	private int MM;
	private int DD;
	final int StartYYYYValue = 1990;
	/**
	 * Latest year offered, taken from the current date when the panel is constructed.
	 */
	int EndYYYYValue;

	public EnterYYYYMMDDPanel( Component p_parent )
	{
		super( p_parent );

		CYYYY	= new Choice();
		CMM		= new Choice();
		CDD		= new Choice();
		EndYYYYValue = Convenience.GetIntYYYY( Convenience.GetCurrentYYYYMMDD() );
	}

	/**
	 * title1 spans the whole first row. When title2 is given, a blank label takes column 0 of the
	 * header row and title2 takes column 0 of the list row, which shifts labels and lists one
	 * column right so they stay aligned. A non-null date preselects each list; otherwise the
	 * placeholders stay selected and all fields are 0.
	 */
	public JPanel GetPanel( String title1, String title2, String date )
	{
		int row = 0;
		int col = 0;
		P = new JPanel( new GridBagLayout() );
		if ( title1 != null )
		{
			JLabel ltitle1 = new JLabel( title1 );
			ltitle1.setForeground( Color.blue );
			GridBagConstraints p_const = new GridBagConstraints();
			// Add object to panel.
			p_const.fill			= GridBagConstraints.NONE;
			p_const.anchor		= GridBagConstraints.NORTH;
			// REMAINDER with weightx 1.0 gives the title the full row, anchored at the top centre.
			p_const.gridwidth	= GridBagConstraints.REMAINDER;
			p_const.weightx		= 1.0;
			p_const.weighty		= 0.0;
			p_const.gridx			= col;
			p_const.gridy			= row;
			p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
			P.add( ltitle1, p_const );
			row++;
		}
		col = 0;
		if ( title2 != null )
		{
			// Large margin
			{
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col++;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				// The blank label fills the column that title2 occupies on the next row.
				P.add( new JLabel( " " ), p_const );
			}
		}
			//
			// Year
			{
				JLabel l_y = new JLabel( AppResourceBundle.getString( "Label.Year" ) );
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col++;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				P.add( l_y, p_const );
			}
			// Month
			{
				JLabel l_m = new JLabel( AppResourceBundle.getString( "Label.Month" ) );
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col++;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				P.add( l_m, p_const );
			}
			// Day
			{
				JLabel l_d = new JLabel( AppResourceBundle.getString( "Label.Day" ) );
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				P.add( l_d, p_const );
			}
			// Moves to the row that holds the lists, starting again at column 0.
			row++;
			col = 0;
		if ( title2 != null )
		{
			JLabel ltitle2 = new JLabel( title2 );
			GridBagConstraints p_const = new GridBagConstraints();
			// Add object to panel.
			p_const.fill			= GridBagConstraints.NONE;
			p_const.anchor		= GridBagConstraints.CENTER;
			p_const.gridwidth	= 1;
			p_const.weightx		= 0.0;
			p_const.weighty		= 0.0;
			p_const.gridx			= col++;
			p_const.gridy			= row;
			p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
			P.add( ltitle2, p_const );
		}
			//
			// Year
			{
				CYYYY.addItem( "****" );
				// The loop stops after 1990, so the list holds EndYYYYValue - 1989 years plus the
				// placeholder.
				for ( int i = EndYYYYValue; i > 1989; i-- )
				{	CYYYY.addItem( Integer.toString( i ) );
				}
				YYYY = 0;
				int idx = 0;
				if ( date != null )
				{
					YYYY = idx = Convenience.GetIntYYYY( date );
					// This inverts the list order: a date in EndYYYYValue gives index 1, and one
					// in the year before gives index 2. The date's year must lie between 1990 and
					// EndYYYYValue, because Choice.select throws IllegalArgumentException for an
					// index outside the list.
					idx = EndYYYYValue - idx + 1;
				}
				CYYYY.select( idx );
				CYYYY.addItemListener( this );
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col++;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				P.add( CYYYY, p_const );
			}
			// Month
			{
				CMM.addItem( "**" );
				// Month items "1" to "12" sit at indices 1 to 12, so the selected index equals the
				// month number. The day list works the same way with 1 to 31.
				for ( int i = 1; i < 13; i++ )
				{	CMM.addItem( Integer.toString( i ) );
				}
				int idx = 0;
				MM = 0;
				if ( date != null )
				{	MM = idx = Convenience.GetIntMM( date );
					CMM.select( idx );
				}
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill			= GridBagConstraints.NONE;
				p_const.anchor		= GridBagConstraints.CENTER;
				p_const.gridwidth	= 1;
				p_const.weightx		= 0.0;
				p_const.weighty		= 0.0;
				p_const.gridx			= col++;
				p_const.gridy			= row;
				p_const.insets		= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				CMM.addItemListener( this );
				P.add( CMM, p_const );
			}
			// Day
			{
				CDD.addItem( "**" );
				// Every month gets 31 days here; impossible days such as 31 in a 30-day month are
				// rejected later by CheckYYYYMMDD.
				for ( int i = 1; i < 32; i++ )
				{	CDD.addItem( Integer.toString( i ) );
				}
				int idx = 0;
				DD = 0;
				if ( date != null )
				{	DD = idx = Convenience.GetIntDD( date );
					CDD.select( idx );
				}
				GridBagConstraints p_const = new GridBagConstraints();
				// Add object to panel.
				p_const.fill				= GridBagConstraints.NONE;
				p_const.anchor			= GridBagConstraints.CENTER;
				p_const.gridwidth		= 1;
				p_const.weightx			= 0.0;
				p_const.weighty			= 0.0;
				p_const.insets			= new Insets( 0, 0, 0, 0 ); // top, left, bottom, right
				p_const.gridx				= col++;
				p_const.gridy			  = row;
				CDD.addItemListener( this );
				P.add( CDD, p_const );
			}
		return P;
	}

	// Return the date choiced by user.
	// If the user has not chiced the date properly,
	// return null.
	public String GetYYYYMMDD()
	{
		// A non-zero YYYY whose parts fail CheckYYYYMMDD, for example a day reset to 0 after an
		// invalid choice, shows the error dialog as well as returning null.
		if ( YYYY == 0 )
			return null;
		if ( !Convenience.CheckYYYYMMDD( YYYY, MM, DD ) )
		{
			JOptionPane.showMessageDialog( Parent, DspLanguage.GetMsgString( 12 ), "Save", JOptionPane.ERROR_MESSAGE );
			return null;
		}
		String str_mm	= null;
		String str_dd	= null;
		// Month and day are zero-padded to two digits, so MM 3 and DD 12 give "03" and "12", and a
		// four-digit year yields an eight-character result.
		if ( MM < 10 )
			str_mm = new StringBuffer( "0" ).append( Integer.toString( MM ) ).toString();
		else
			str_mm = Integer.toString( MM );
		if ( DD < 10 )
			str_dd = new StringBuffer( "0" ).append( Integer.toString( DD ) ).toString();
		else
			str_dd = Integer.toString( DD );
		return new StringBuffer( Integer.toString( YYYY ) ).append( str_mm ).append( str_dd ).toString();
	}


	/**
	 * Fires for a change in any of the three lists. Only when all three hold real choices are
	 * YYYY, MM and DD recomputed from the indices and checked, and the dialog is shown if the date
	 * is invalid. Then, for the list that changed, choosing its placeholder clears all three lists
	 * and fields. An invalid date resets only that list to its placeholder and zeroes its field.
	 */
	public void itemStateChanged( ItemEvent e )
	{
		boolean error = false;
		//
		// Checking general
		if ( ( CYYYY.getSelectedIndex() != 0 ) &&
				 ( CMM.getSelectedIndex() != 0 ) &&
				 ( CDD.getSelectedIndex() != 0 ) )
		{
			// Inverse of the year order: index 1 gives EndYYYYValue, and index 2 gives
			// EndYYYYValue - 1.
			YYYY = EndYYYYValue - CYYYY.getSelectedIndex() + 1;
			MM = CMM.getSelectedIndex();
			DD = CDD.getSelectedIndex();
			if ( !Convenience.CheckYYYYMMDD( YYYY, MM, DD ) )
			{
				JOptionPane.showMessageDialog( Parent, DspLanguage.GetMsgString( 12 ), "Save", JOptionPane.ERROR_MESSAGE );
				error = true;
			}
		}
		//
		// Check YYYY
		if ( e.getSource() == CYYYY )
		{
			if ( CYYYY.getSelectedIndex() == 0 )
			{  CMM.select( 0 );
				 CDD.select( 0 );
				 DD = 0;
				 MM = 0;
				 YYYY = 0;
			}
			if ( error )
			{  CYYYY.select( 0 );
				 YYYY = 0;
			}
		}
		//
		// Check MM
		else if ( e.getSource() == CMM )
		{
			if ( CMM.getSelectedIndex() == 0 )
			{  CYYYY.select( 0 );
				 CDD.select( 0 );
				 DD = 0;
				 MM = 0;
				 YYYY = 0;
			}
			// For example, with day 31 chosen, picking a 30-day month fails the check. The month
			// list goes back to "**" and MM becomes 0, while YYYY and DD keep the values just
			// computed.
			if ( error )
			{  CMM.select( 0 );
				 MM = 0;
			}
		}
		//
		// Check DD
		else if ( e.getSource() == CDD )
		{
			if ( CDD.getSelectedIndex() == 0 )
			{  CYYYY.select( 0 );
				 CMM.select( 0 );
				 DD = 0;
				 MM = 0;
				 YYYY = 0;
			}
			if ( error )
			{  CDD.select( 0 );
				 DD = 0;
			}
		}
	}
}

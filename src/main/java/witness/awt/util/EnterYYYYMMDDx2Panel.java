/*
 * Stacks two EnterYYYYMMDDPanel pickers, each preceded by its own label, under an optional blue
 * title. Each inner picker is built without titles and keeps its own state, and GetYYYYMMDD hands
 * the request to the one chosen by number.
 */
package witness.awt.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EnterYYYYMMDDx2Panel
{
	EnterYYYYMMDDPanel ymd1;
	EnterYYYYMMDDPanel ymd2;
	final int StartYYYYValue = 1990;
	final int EndYYYYValue = 1999;

	public EnterYYYYMMDDx2Panel( JFrame p_frame )
	{
		ymd1 = new EnterYYYYMMDDPanel( p_frame );
		ymd2 = new EnterYYYYMMDDPanel( p_frame );
	}

	/**
	 * One GridBagConstraints is reused; setConstraints copies its current values, so later changes
	 * do not alter components already added. RELATIVE places a label next-to-last in its row, and
	 * REMAINDER ends the row with the picker, giving one label–picker pair per row.
	 */
	public JPanel GetPanel( String title, String t1, String t2, String date1, String date2 )
	{
		JPanel P						= new JPanel();
		GridBagLayout p_layout	= new GridBagLayout();
		GridBagConstraints p_const = new GridBagConstraints();
		P.setLayout( p_layout );
		if ( title != null )
		{
			JLabel ltitle = new JLabel( title );
			ltitle.setForeground( Color.blue );
			p_const.gridwidth			= GridBagConstraints.REMAINDER;
			p_const.anchor				= GridBagConstraints.WEST;
			p_layout.setConstraints( ltitle, p_const );
			P.add( ltitle );
		}

		JLabel lymd1 = new JLabel( t1 );
		p_const.gridwidth = GridBagConstraints.RELATIVE;
		p_const.anchor		= GridBagConstraints.SOUTHWEST;
		p_layout.setConstraints( lymd1, p_const );
		P.add( lymd1 );
		JPanel p1 = ymd1.GetPanel( null, null, date1 );
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.anchor		= GridBagConstraints.WEST;
		p_layout.setConstraints( p1, p_const );
		P.add( p1 );

		JLabel lymd2 = new JLabel( t2 );
		p_const.gridwidth = GridBagConstraints.RELATIVE;
		p_const.anchor		= GridBagConstraints.SOUTHWEST;
		p_layout.setConstraints( lymd2, p_const );
		P.add( lymd2 );
		JPanel p2 = ymd2.GetPanel( null, null, date2 );
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.anchor		= GridBagConstraints.WEST;
		p_layout.setConstraints( p2, p_const );
		P.add( p2 );
		return P;
	}


	/**
	 * Any seq other than 1 or 2 returns null, the same value a picker returns when no valid date
	 * is chosen.
	 */
	public String GetYYYYMMDD( int seq )
	{ if ( seq == 1 )
			return ymd1.GetYYYYMMDD();
		else if ( seq == 2 )
			return ymd2.GetYYYYMMDD();
		return null;
	}
}

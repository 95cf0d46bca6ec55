/*
 * Handles Quit by always disposing the parent frame. The JVM exits only when the menu bar's
 * IsMainThread is true; otherwise only that frame closes and the application keeps running.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

/**
 *
 * <p>Description: Quit button process</p>
 *
 */
public class QuitActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(QuitActionListener.class);

	WitnessMenuBar menubar;
	public QuitActionListener(WitnessMenuBar a_menubar)
	{
		menubar = a_menubar;
	}

    public void actionPerformed(ActionEvent e)
    {
		if (menubar.IsMainThread())
		{
			menubar.GetParent().dispose();
			System.exit(0);
		}
		else
		{
			menubar.GetParent().dispose();
		}
    }
}

/*
 * Opens a PVCondWindow. Each action builds a new one from the menu bar's parent frame, the menu
 * bar and the stored property file, then displays it.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.PVCondWindow;
import witness.property.PropertyFile;

public class PVCondActionListener implements ActionListener
{
	WitnessMenuBar menubar = null;
	PropertyFile prop = null;

	public PVCondActionListener(WitnessMenuBar a_menubar,PropertyFile a_prop)
	{
		menubar = a_menubar;
		prop = a_prop;
	}

    public void actionPerformed(ActionEvent e)
    {
		PVCondWindow panel = new PVCondWindow(menubar.GetParent(),menubar,prop);
		panel.Display();
    }
}

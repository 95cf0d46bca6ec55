/*
 * Opens the load-condition window. Each action builds a new LoadCondWindow from the menu bar's
 * parent frame, the menu bar itself and the stored property file, then displays it.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.LoadCondWindow;
import witness.property.PropertyFile;

public class LoadCondActionListener implements ActionListener
{
	WitnessMenuBar menubar = null;
	PropertyFile prop = null;

	public LoadCondActionListener(WitnessMenuBar a_menubar,PropertyFile a_prop)
	{
		menubar = a_menubar;
		prop = a_prop;
	}

    public void actionPerformed(ActionEvent e)
    {
		LoadCondWindow panel = new LoadCondWindow(menubar.GetParent(),menubar,prop);
		panel.Display();
    }
}

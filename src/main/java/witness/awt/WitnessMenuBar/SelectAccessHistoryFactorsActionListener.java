/*
 * Opens the access-history property window for the menu bar's parent frame, editing the property
 * file given at construction. Each action builds a new window and calls Display on it.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.AccessHistoryPropertyWindow;
import witness.property.PropertyFile;

public //
class SelectAccessHistoryFactorsActionListener
	implements ActionListener
{
	WitnessMenuBar	menubar = null;
	PropertyFile	prop = null;

	public //
	SelectAccessHistoryFactorsActionListener(
		WitnessMenuBar a_menubar, PropertyFile a_prop
	)
	{
		menubar = a_menubar;
		prop = a_prop;
	}

	public void //
	actionPerformed(
		ActionEvent e
	)
    {
		AccessHistoryPropertyWindow	panel = new AccessHistoryPropertyWindow(menubar.GetParent(), prop);
		panel.Display();
    }
}

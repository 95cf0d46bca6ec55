/*
 * Opens the SMTP-server window for the menu bar's parent frame. Like the proxy listener, it passes
 * the menu bar and the property file, and creates a new window for every action.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.SetSmtpServerWindow;
import witness.property.PropertyFile;

public //
class SetSmtpServerActionListener
	implements ActionListener
{
	WitnessMenuBar	menubar = null;
	PropertyFile	prop = null;

	public //
	SetSmtpServerActionListener(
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
		SetSmtpServerWindow	panel = new SetSmtpServerWindow(menubar.GetParent(), menubar, prop);
		panel.Display();
    }
}

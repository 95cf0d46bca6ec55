/*
 * Opens the directive window for the menu bar's parent frame and the property file set at
 * construction. Each action creates a new window and displays it.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.DirectiveWindow;
import witness.property.PropertyFile;

public //
class SetDirectiveActionListener
	implements ActionListener
{
	WitnessMenuBar	menubar = null;
	PropertyFile	prop = null;

	public //
	SetDirectiveActionListener(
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
		DirectiveWindow	panel = new DirectiveWindow(menubar.GetParent(), prop);
		panel.Display();
    }
}

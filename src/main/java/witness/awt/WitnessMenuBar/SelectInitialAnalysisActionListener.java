/*
 * Opens the startup-analysis selection window over the menu bar's parent frame, with the property
 * file given at construction. A fresh window is created and displayed on every action.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.awt.config.SelectStartupAnalysisWindow;
import witness.property.PropertyFile;

public	//
class SelectInitialAnalysisActionListener
	implements ActionListener
{
	WitnessMenuBar	menubar = null;
	PropertyFile	prop = null;

	public //
	SelectInitialAnalysisActionListener(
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
		SelectStartupAnalysisWindow	panel = new SelectStartupAnalysisWindow(menubar.GetParent(), prop);
		panel.Display();
    }
}

/*
 * Opens the about dialog from a menu action by passing the menu bar's parent frame, the menu bar,
 * and the property and AdmFile objects stored at construction to a new AboutPanel each time.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import witness.AdmFile;
import witness.awt.AboutPanel;
import witness.property.PropertyFile;

public class AboutPanelOpenActionListener implements ActionListener
{
	WitnessMenuBar menubar = null;
	PropertyFile prop = null;
	AdmFile adm = null;

	public AboutPanelOpenActionListener(WitnessMenuBar menubar,PropertyFile prop,AdmFile adm)
	{
		this.menubar = menubar;
		this.prop = prop;
		this.adm = adm;
	}

    public void actionPerformed(ActionEvent e)
    {
		new AboutPanel(this.menubar.GetParent(),this.menubar,this.prop,this.adm).Display();
    }
}

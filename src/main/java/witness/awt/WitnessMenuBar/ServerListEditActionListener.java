/*
 * Opens a server-list panel titled from the Label.ServerList.Title resource. Unlike the other
 * listeners here it holds a JFrame, not the menu bar, and passes that frame as both of the panel's
 * first two arguments. The three boolean flags are fixed as false, true, false.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import witness.awt.ServerListPanel;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

public //
class ServerListEditActionListener
	implements ActionListener
{
	JFrame			parent;
	PropertyFile	prop;
	public
	ServerListEditActionListener(JFrame a_frame, PropertyFile a_prop)
	{
		parent = a_frame;
		prop = a_prop;
	}
	
	public void //
	actionPerformed(
		ActionEvent e
	)
	{
	ServerListPanel	sp;
	
		sp = new ServerListPanel( 	parent,
						parent,
						prop,
						AppResourceBundle.getString("Label.ServerList.Title"), 
						false,
						true,
						false);
	
		sp.Display();
	}
}

/*
 * Opens the address book for editing. Each action builds a fresh AddressBookPanel on the stored
 * frame, makes it writable with multi-selection, and disables its open button, so entries can be
 * changed but no log is opened from here.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import witness.awt.AddressBookPanel;
import witness.property.PropertyFile;

public class AddressBookEditActionListener implements ActionListener
{
	JFrame parent;
	PropertyFile prop;

	public AddressBookEditActionListener(JFrame a_parent,PropertyFile a_prop)
	{
		parent = a_parent;
		prop = a_prop;
	}

    public void actionPerformed(ActionEvent e)
    {
		AddressBookPanel addressBook = new AddressBookPanel(parent,parent,prop);

		addressBook.SetReadOnly(false);
		addressBook.SetOpenButtonEnabled(false);
		addressBook.SetMultiSelectionEnabled(true);
		addressBook.Display();
    }
}

/*
 * Opens the address book as a read-only, single-selection chooser with an Open button, on a click
 * or on Enter release, for the AddAccessLogPanel given to the constructor. After Display returns,
 * the result is used only if Open was pressed. The selected log file then goes to the panel's
 * SetAccessLogProperty, which fills its input field, and the panel is revalidated.
 */
package witness.awt.report;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;

import witness.awt.AddressBookPanel;
import witness.property.PropertyFile;

public class AddressBookOpenActionListener implements ActionListener, KeyListener {

////Instance変数
	//parent
	JFrame parent;
	//AccessLogPanelの参照渡し用
	AddAccessLogPanel self;
	//AddressBookPanelに引数渡しする
	PropertyFile prop;


////constructor
	//引数付きcon
	public AddressBookOpenActionListener(JFrame a_parent, AddAccessLogPanel a_self, PropertyFile a_prop) {
		this.parent = a_parent;
		this.self = a_self;
		this.prop = a_prop;
	}



////method
	public void actionPerformed(ActionEvent e) {
		DoAction(e);
	}

    public void keyPressed(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {

        if ( e.getKeyCode() != KeyEvent.VK_ENTER ) return;
        DoAction(e);

    }


	public void DoAction(AWTEvent e) {

		//アドレス帳の表示
		AddressBookPanel addressBook = new AddressBookPanel(parent, self, prop);
		addressBook.SetReadOnly(true);
		addressBook.SetOpenButtonEnabled(true);
		addressBook.SetMultiSelectionEnabled(false);
		addressBook.Display();

		// Cancelling or closing the address book leaves the panel unchanged.
		if (!addressBook.IsOpenButtonPressed()) return;

		self.SetAccessLogProperty(addressBook.GetSelectedLogFile());

		//この画面の再表示
		self.validate();
	}
}

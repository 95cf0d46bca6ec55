/*
 * Drives the address book and server list dialogs as a user would. Display is called on its own
 * thread, and the test polls isShowing for up to ten seconds, then inspects the window from
 * outside. AnswerNo scans all windows for a showing JOptionPane, answers No and returns its
 * message, which is how the tests read the warnings. Edit and CloseEdited run an action that may
 * raise such a box and then hand over to AnswerNo. WitnessPanel.mainHB is filled from the help set
 * on the classpath before a dialog is built.
 */
package witness.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import witness.TestSupport;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;

public class AddressBookPanelTest {

	/**
	 * The description equals the path, so a test can make one entry's description clash by typing
	 * another entry's path.
	 */
	static AccessLogProperty Entry(String path, boolean multiServer) {
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetDescription(path);
		acsProp.SetPath(path);
		acsProp.SetLocaltionLocal(true);
		acsProp.SetMultiServerGroup(multiServer);
		return acsProp;
	}

	@Test
	public void MultiServerColumnShowsACheckBox() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		Vector entries = new Vector();
		entries.add(Entry("/logs/a.log", true));
		entries.add(Entry("/logs/b.log", false));
		prop.SetAddressBookContents(entries);

		JFrame frame = new JFrame();
		ClassLoader cl = AddressBookPanelTest.class.getClassLoader();
		WitnessPanel.mainHB = new HelpSet(cl, HelpSet.findHelpSet(cl, WitnessPanel.HELPSET_NAME)).createHelpBroker();
		final AddressBookPanel panel = new AddressBookPanel(frame, frame, prop);
		new Thread(new Runnable() {
			public void run() {
				panel.Display();
			}
		}).start();
		// The loop waits up to 100 tries of 100 ms for the window to appear.
		for (int i = 0; i < 100 && !panel.isShowing(); i++) {
			Thread.sleep(100);
		}
		try {
			JTable table = panel.table;
			// Column 4 is the multi-server flag. Its renderer comes back as a JCheckBox that is
			// ticked for the first entry only.
			assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(0, 4), 0, 4)).isSelected());
			assertFalse(((JCheckBox) table.prepareRenderer(table.getCellRenderer(1, 4), 1, 4)).isSelected());
		} finally {
			panel.dispose();
		}
	}

	/**
	 * Shows the window, marks its list edited, closes it from the title bar, answers No to the
	 * question asked, and gives that question.
	 */
	static Object CloseEdited(final JDialog panel, Runnable display, Runnable edit) throws Exception {
		new Thread(display).start();
		for (int i = 0; i < 100 && !panel.isShowing(); i++) {
			Thread.sleep(100);
		}
		edit.run();
		// The close event is sent on the event thread, like a title-bar click. This thread then
		// goes on to answer the question it raises.
		SwingUtilities.invokeLater(() -> panel.dispatchEvent(new WindowEvent(panel, WindowEvent.WINDOW_CLOSING)));
		return AnswerNo();
	}

	/** Answers No to the message box on screen and gives its message; null if none shows. */
	static Object AnswerNo() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Windows that are not showing or are not JDialogs add no components; each pass
				// sleeps 100 ms, for up to 100 passes.
				for (Component c : w.isShowing() && w instanceof JDialog ? ((JDialog) w).getContentPane().getComponents() : new Component[0]) {
					if (c instanceof JOptionPane) {
						((JOptionPane) c).setValue(Integer.valueOf(JOptionPane.NO_OPTION));
						return ((JOptionPane) c).getMessage();
					}
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** A cell edited in the table; gives the message it shows, or null. */
	static Object Edit(AddressBookDataModel model, String value, int row, int col) throws Exception {
		// setValueAt runs on its own thread with a 2-second wait. If it has returned, no box was
		// shown and null is given. If it is still running, it is taken to be waiting on a message
		// box, which AnswerNo closes.
		Thread edit = new Thread(() -> model.setValueAt(value, row, col));
		edit.start();
		edit.join(2000);
		return edit.isAlive() ? AnswerNo() : null;
	}

	@Test
	public void CellEditsRefuseATakenDescriptionAndLeaveARemovedServerAlone() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		Vector entries = new Vector();
		entries.add(Entry("/logs/a.log", false));
		entries.add(Entry("/logs/b.log", false));
		AccessLogProperty remote = Entry("/logs/c.log", false);
		remote.SetLocaltionLocal(false);
		remote.SetLocationNetwrok(true);
		ConnectTag removed = new ConnectTag();  // not in the server list
		removed.SetDescription("removed");
		remote.SetServerProperty(removed);
		entries.add(remote);
		prop.SetAddressBookContents(entries);
		// The model is built on a bare JTable, without a window.
		AddressBookDataModel model = new AddressBookDataModel(prop, new JTable(), false);

		// Giving row 0 the path of row 1 is accepted, so paths may repeat.
		assertNull(Edit(model, "/logs/b.log", 0, 1));
		assertEquals("/logs/b.log", model.getValueAt(0, 1));
		// Giving row 0 the description that row 1 already has brings up message 33 and keeps the
		// old description.
		assertEquals(DspLanguage.GetMsgString(33), Edit(model, "/logs/b.log", 0, 0));
		assertEquals("/logs/a.log", model.getValueAt(0, 0));
		// The network entry whose server is not in the list keeps column 3 read-only.
		assertFalse(model.isCellEditable(2, 3));
		model.Synchronize();  // Save
		// After the save, the remote entry's path is unchanged even though its server is gone.
		assertEquals("/logs/c.log", ((AccessLogProperty) prop.GetAddressBookContents().get(2)).GetPath());
	}

	@Test
	public void TitleBarCloseAsksAboutUnsavedEdits() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		JFrame frame = new JFrame();
		ClassLoader cl = AddressBookPanelTest.class.getClassLoader();
		WitnessPanel.mainHB = new HelpSet(cl, HelpSet.findHelpSet(cl, WitnessPanel.HELPSET_NAME)).createHelpBroker();
		ServerListPanel servers = new ServerListPanel(frame, frame, prop, "", false, true, false);
		// Each dialog asks message 69 when it is closed while its model is marked dirty.
		assertEquals(DspLanguage.GetMsgString(69), CloseEdited(servers, servers::Display, () -> servers.model.SetDirty(true)));
		AddressBookPanel book = new AddressBookPanel(frame, frame, prop);
		assertEquals(DspLanguage.GetMsgString(69), CloseEdited(book, book::Display, () -> book.model.SetDirty(true)));
		// After the No answer both windows are expected to close; the loop polls for up to ten
		// seconds.
		for (int i = 0; i < 100 && (servers.isShowing() || book.isShowing()); i++) {
			Thread.sleep(100);
		}
		assertFalse(servers.isShowing() || book.isShowing());
	}
}

package witness.awt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.junit.Test;

import witness.TestSupport;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;

public class AddressBookPanelTest {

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
		for (int i = 0; i < 100 && !panel.isShowing(); i++) {
			Thread.sleep(100);
		}
		try {
			JTable table = panel.table;
			assertTrue(((JCheckBox) table.prepareRenderer(table.getCellRenderer(0, 4), 0, 4)).isSelected());
			assertFalse(((JCheckBox) table.prepareRenderer(table.getCellRenderer(1, 4), 1, 4)).isSelected());
		} finally {
			panel.dispose();
		}
	}
}

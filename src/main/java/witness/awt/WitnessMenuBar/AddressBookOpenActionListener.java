/*
 * Loads access logs chosen in the address book. actionPerformed first calls GetLogFiles, which
 * shows a read-only AddressBookPanel and returns the selected AccessLogProperty entries only when
 * its open button was pressed. The domain dictionary is then loaded, and an AccessLogFactory is
 * built from the parent frame's property file, AdmFile and that dictionary. Each failure shows an
 * error dialog and stops the action. Otherwise the resulting log is handed to LoadByThread
 * together with a StatusWindow titled with the loading label.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.awt.AddressBookPanel;
import witness.awt.util.StatusWindow;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 *
 * <p>Description: Opens log files selected from the address book</p>
 *
 */
public class AddressBookOpenActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(AddressBookOpenActionListener.class);

	WitnessMenuBar menubar = null;
	PropertyFile prop = null;
	/**
	 * Holds the selection of the latest action. It is overwritten on every action and left null
	 * when the address book is closed without pressing open.
	 */
	AccessLogProperty[] acsProps = null;


	public AddressBookOpenActionListener(WitnessMenuBar a_menubar,PropertyFile a_prop)
	{
		menubar = a_menubar;
		prop = a_prop;
	}

    public void actionPerformed(ActionEvent e)
    {
		CAT.debug("AddressBookOpenActionListener is invoked");

		// A null result means the address book was closed without pressing open, so nothing is
		// loaded and no error is shown.
		if ((acsProps = GetLogFiles()) == null)
		{
			return;
		}

		// This must run before the factory is constructed, because the factory takes the parent
		// frame's domain dictionary as an argument.
		menubar.LoadDomainDictionary();
		AccessLogFactory acslogFact = null;

		try
		{
			acslogFact = new AccessLogFactory(menubar.GetParent().GetPropertyFile(),
											  menubar.GetParent().GetAdmFile(),
											  menubar.GetParent().GetDomainDictionary(),
											  acsProps);
		}
		catch (MixedLogFormatException ex)
		{
			// Each catch maps one failure of the factory constructor to its own message and
			// returns before any loading. Any other exception is also printed to standard error
			// before the generic message.
			JOptionPane.showMessageDialog(menubar.GetParent(),
										  DspLanguage.GetMsgString(96),
										  AppResourceBundle.getString("Label.Error"),
										  JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (FileNotFoundException ex)
		{
			JOptionPane.showMessageDialog(menubar.GetParent(),
										  DspLanguage.GetMsgString(4),
										  AppResourceBundle.getString("Label.Error"),
										  JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(menubar.GetParent(),
										  DspLanguage.GetMsgString(60),
										  AppResourceBundle.getString("Label.Error"),
										  JOptionPane.ERROR_MESSAGE);
			return;
		}

		AccessLogIF acslog;

		// A factory that builds but yields no instance gets the same generic message as an
		// unexpected exception.
		if ((acslog = acslogFact.GetInstance()) == null)
		{
			JOptionPane.showMessageDialog(menubar.GetParent(),
										  DspLanguage.GetMsgString(60),
										  AppResourceBundle.getString("Label.Error"),
										  JOptionPane.ERROR_MESSAGE);
			return;
		}

		StatusWindow status = new StatusWindow(menubar.GetParent());
		status.setTitle(AppResourceBundle.getString("Label.Loading"));

		acslog.LoadByThread(menubar.GetParent(),status);
    }


	/**
	 * The open-button state is read right after Display returns. Null stands for any close without
	 * pressing open.
	 */
	private AccessLogProperty[] GetLogFiles()
	{
		AddressBookPanel addressBook = new AddressBookPanel(menubar.GetParent(),menubar.GetParent(),prop);

		// The panel is read-only with the open button enabled, unlike the edit listener, so it
		// acts as a picker for files to load.
		addressBook.SetReadOnly(true);
		addressBook.SetOpenButtonEnabled(true);
		addressBook.SetMultiSelectionEnabled(true);
		addressBook.Display();

		if (addressBook.IsOpenButtonPressed())
		{
			return addressBook.GetSelectedLogFiles();
		}
		else
		{
			return null;
		}
	}
}

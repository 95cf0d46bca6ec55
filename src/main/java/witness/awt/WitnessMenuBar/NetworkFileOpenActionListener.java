/*
 * Loads access logs from servers. actionPerformed uses the preset log from the base class if one
 * was given, and otherwise shows a ServerListPanel titled with the connect label and takes the
 * files selected there. A null or empty selection ends the action quietly. Load then refreshes the
 * domain dictionary and builds an AccessLogFactory. It hands the factory's log to LoadByThread
 * with a StatusWindow, turning each failure into an error dialog.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.awt.ServerListPanel;
import witness.awt.util.StatusWindow;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.util.AppResourceBundle;

/**
 *
 * <p>Description: Open server log file actions</p>
 *
 */
public class NetworkFileOpenActionListener extends GenericFileOpenActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(NetworkFileOpenActionListener.class);

	public NetworkFileOpenActionListener(){
	}

	public NetworkFileOpenActionListener(WitnessMenuBar a_menubar,AccessLogProperty a_acsProp){
		super(a_menubar,a_acsProp);
	}

    public void actionPerformed(ActionEvent e)
    {
		CAT.debug("NetworkFileOpenActionListener is invoked");

		AccessLogProperty[] acsProps;

		// Unlike the local listener, a preset is used here even when its path is null.
		if(this.initAcsProps == null){
			// Show a Server List Panel
			ServerListPanel sp = new ServerListPanel(menubar.GetParent(),
				menubar.GetParent(),
				menubar.GetParent().GetPropertyFile(),
				AppResourceBundle.getString("Label.ConnectNetwork"),
				true,true,true);
			sp.Display();
			acsProps = sp.GetSelectedFiles();
		}else{
			acsProps = this.initAcsProps;
		}

		if (acsProps == null || acsProps.length == 0)
		{
			return;
		}

		Load(acsProps);
	}

	/**
	 * The domain dictionary is loaded first because the factory reads it from the parent frame
	 * during construction.
	 */
	void Load(AccessLogProperty[] acsProps){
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
		catch (Exception ex)
		{
			// Other exceptions are logged and fall through with acslogFact still null, which the
			// check below turns into the generic error dialog.
			CAT.error(ex);
		}

		AccessLogIF acslog;

		if (acslogFact == null || (acslog = acslogFact.GetInstance()) == null)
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
}

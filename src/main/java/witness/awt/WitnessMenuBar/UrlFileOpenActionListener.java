/*
 * Opens access logs whose locations are URLs. The input definitions come from the inherited
 * initAcsProps when they carry a path, otherwise from GetFiles. Each definition is flagged as a
 * URL, the domain dictionary is reloaded, and AccessLogFactory builds the log. Loading then starts
 * through LoadByThread with a status window. Every failure before loading ends the action, after
 * either an error dialog or a log entry.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.awt.util.StatusWindow;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.util.AppResourceBundle;

public	//
class UrlFileOpenActionListener
	extends GenericFileOpenActionListener
	implements ActionListener
{
private static final Logger CAT = Logger.getLogger(UrlFileOpenActionListener.class);

	public
	UrlFileOpenActionListener()
	{
	}
	
	public
	UrlFileOpenActionListener(WitnessMenuBar a_menubar, AccessLogProperty a_acsProp)
	{
		super(a_menubar, a_acsProp);
	}
	
	public void //
	actionPerformed(
		ActionEvent e
	)
    {
	AccessLogProperty[]		acsProps;
	AccessLogFactory		acslogFact = null;
	AccessLogIF				acslog;
	StatusWindow			status;

		CAT.debug("UrlFileOpenActionListener is invoked");
		// Use the preset input definitions if any, otherwise ask for them
		if (initAcsProps == null || initAcsProps[0].GetPath() == null)
		{
			// Reached when no presets exist or the first preset has no path; only the first
			// entry's path is checked. A null result ends the action with nothing changed.
			if ((acsProps = GetFiles()) == null)
				return;
		}
		else
		{
			// The presets are used as they stand. The loop below sets the URL flag on this same
			// array, so the change stays on the listener's own definitions.
			acsProps = initAcsProps;
		}
		
		// Set 'is URL' flag
		for (int i = 0; i < acsProps.length; i++)
		{
			acsProps[i].SetLocationUrl(true);
		}
		
       	// Reloaded before the factory, which receives the dictionary from GetDomainDictionary.
       	menubar.LoadDomainDictionary();
        try
        {
			acslogFact = new AccessLogFactory(menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											acsProps);
		}
		catch (MixedLogFormatException ex)
		{
			// A MixedLogFormatException shows message 96 and stops.
			JOptionPane.showMessageDialog(menubar.GetParent(), DspLanguage.GetMsgString( 96 ),
													AppResourceBundle.getString("Label.Error"),
													JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (FileNotFoundException ex)
		{
			// A FileNotFoundException from the factory shows message 4.
			JOptionPane.showMessageDialog(menubar.GetParent(), DspLanguage.GetMsgString( 4 ),
											AppResourceBundle.getString("Label.Error"),
											JOptionPane.ERROR_MESSAGE);
			return;
        	
		}
		catch (Exception ex)
		{
			// Any other exception gets no dialog and is only logged.
			CAT.error(ex);
			return;
		}
		
		if ((acslog = acslogFact.GetInstance()) == null)
		{
			// A factory that yields no instance shows message 60, and no status window is opened.
			JOptionPane.showMessageDialog(menubar.GetParent(), DspLanguage.GetMsgString( 60 ),
													AppResourceBundle.getString("Label.Error"),
													JOptionPane.ERROR_MESSAGE);
			return;
		}

		status = new StatusWindow(menubar.GetParent());
		status.setTitle(AppResourceBundle.getString("Label.Loading"));
		// The status window, titled from Label.Loading, is handed to LoadByThread along with the
		// frame. Nothing after this call in the method waits for loading.
		acslog.LoadByThread(menubar.GetParent(), status);
    }

	private AccessLogProperty[] //
	GetFiles()
	{
		return null;
	}
}

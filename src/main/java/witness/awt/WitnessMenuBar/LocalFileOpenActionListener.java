/*
 * Loads local log files into the main window. actionPerformed takes the preset log from the base
 * class when it has a path, and otherwise asks the user through GetFiles. Every path must exist
 * and all entries are marked local. The domain dictionary is then refreshed, and an
 * AccessLogFactory built from the parent frame's settings yields the log that LoadByThread loads
 * with a StatusWindow. Any failure before that point ends the action.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.awt.util.StatusWindow;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.util.AppResourceBundle;

/**
 *
 * <p>Description: Local log file management</p>
 *
 */
public class LocalFileOpenActionListener extends GenericFileOpenActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(LocalFileOpenActionListener.class);

	public LocalFileOpenActionListener()
	{
	}

	public LocalFileOpenActionListener(WitnessMenuBar a_menubar,AccessLogProperty a_acsProp){
		super(a_menubar,a_acsProp);

	}

    public void actionPerformed(ActionEvent e)
    {
		CAT.debug("LocalFileOpenActionListener is invoked");

		AccessLogProperty[] acsProps;

		// A preset whose path is null counts as no preset, so the file chooser is shown instead.
		if(initAcsProps != null && initAcsProps[0].GetPath() != null){
			acsProps = initAcsProps;
		}else{
			// Null from GetFiles means the chooser was not approved, so the action ends without a
			// message.
			if ((acsProps = GetFiles()) == null)
			{
				return;
			}
		}

		// Check for existence of local files
		for (int i=0;i<acsProps.length;i++)
		{
			File f = new File(acsProps[i].GetPath());

			// The first missing path stops the whole action with a message naming it. For example,
			// if two files are given and the second no longer exists, neither is loaded.
			if (!f.exists())
			{
				JOptionPane.showMessageDialog(menubar.GetParent(),
											  DspLanguage.GetMsgString(64,acsProps[i].GetPath()),
											  AppResourceBundle.getString("Label.Error"),
											  JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// GetFiles already marks its own entries, so this loop matters for a preset, which comes
		// from the constructor without being marked here.
		for (int i=0;i<acsProps.length;i++)
		{
			acsProps[i].SetLocaltionLocal(true);
		}

		// This runs before the factory is built because the factory reads the parent frame's
		// domain dictionary.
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
			// Unexpected factory errors are only logged and the action ends without showing the
			// user a dialog.
			CAT.error(ex);
			return;
		}

		AccessLogIF acslog;

		// A factory that builds but yields no instance produces the generic error message.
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
	 * Returns null unless the chooser is approved. Otherwise it returns one entry per chosen file,
	 * each holding its absolute path with the local flag set.
	 */
	private AccessLogProperty[] GetFiles(){
		File[] files = (File[]) null;
		AccessLogProperty[] acsProps = (AccessLogProperty[]) null;

		// Set input parameters from file chooser
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(AppResourceBundle.getString("Menubar.Local"));
		chooser.setMultiSelectionEnabled(true);
		int retval = chooser.showDialog(menubar.GetParent(), null);


		// Return values of file chooser
		if (retval == JFileChooser.APPROVE_OPTION)
		{
			if(chooser.isMultiSelectionEnabled()){

				files = chooser.getSelectedFiles();
				// The array length matches the selection, so three chosen files give three
				// entries.
				acsProps = new AccessLogProperty[files.length];

				for(int i=0;i<files.length;i++){
					acsProps[i] = new AccessLogProperty();
					acsProps[i].SetPath(files[i].getAbsolutePath());
					acsProps[i].SetLocaltionLocal(true);
				}
				return acsProps;
			}else{
				acsProps = new AccessLogProperty[1];

				acsProps[0] = new AccessLogProperty();
				acsProps[0].SetPath(chooser.getSelectedFile().getAbsolutePath());
				acsProps[0].SetLocaltionLocal(true);
			}
		}

		return acsProps;
	}
}

/*
 * Starts the analysis named at construction without needing a loaded log or selection. The model
 * comes from AnalysisModelFactory with the parent frame's property file, AdmFile and domain
 * dictionary, and null for both the log and the records. The parent frame then dispatches it.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.exception.DataNotFoundException;

/**
 *
 * <p>Description: Class which processes Analysis menu items</p>
 *
 */
public class MultiServerActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(MultiServerActionListener.class);

	WitnessMenuBar menubar;
	String analysisName;

	public MultiServerActionListener(WitnessMenuBar menubar,String analysisName)
	{
		this.menubar = menubar;
		this.analysisName = analysisName;
	}

    public void actionPerformed(ActionEvent e)
    {
		CAT.debug(analysisName + " is invoked");

		AnalysisModelIF analysisModel = AnalysisModelFactory.CreateModelInstance(
											menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											analysisName,null,null);

		try
		{
			// A DataNotFoundException from Dispatch is swallowed, so an empty result produces no
			// message from this listener.
			menubar.GetParent().Dispatch(analysisModel,null);
		}
		catch (DataNotFoundException ee){}
    }
}

/*
 * Runs the analysis named at construction against the current view. actionPerformed reads the
 * parent frame's access log and the sheet's selected records. A selection turns the run into a
 * zoom-in on those records. With no selection, a frame whose IsMainThread is false falls back to
 * its inherited records. The model carries the selected row data only when the requested analysis
 * equals the one already shown. It is then either zoomed into or dispatched as a main analysis.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.awt.view.AnalysisViewIF;
import witness.exception.DataNotFoundException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.util.AppResourceBundle;

/**
 *
 * <p>Description: Generic class which processes Analysis menu pull-down</p>
 *
 */
public class PVActionListenerHold implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(PVActionListenerHold.class);

	WitnessMenuBar menubar;
	String analysisName;

	public PVActionListenerHold(WitnessMenuBar menubar,String analysisName)
	{
		this.menubar = menubar;
		this.analysisName = analysisName;
	}

    public void actionPerformed(ActionEvent e)
    {
		AnalysisViewIF parent_view;

		AccessLogIF accessLog;
		AccessLogIF selectedAccessLog = null;
		accessLog = null;

		long selected[] = null;
		boolean goZoomin = false;

		CAT.debug(analysisName + " is invoked");

		// Without a view there is no sheet to read a selection from, so the action is logged and
		// dropped.
		if ((parent_view = menubar.GetParent().GetView()) == null)
		{
			CAT.error("No view exists:" + analysisName);
			return;
		}

		selectedAccessLog = null;
		accessLog = null;
		selected = null;

		try
		{
			accessLog = menubar.GetParent().GetAccessLog();
			selectedAccessLog = parent_view.GetSheet().GetView().GetSelectedAccessLog();
			// A null selection on a frame whose IsMainThread is false reuses the inherited records
			// and pairs them with the frame's own access log.
			if ((selected = parent_view.GetSheet().GetView().GetSelectedRecs()) == null)
			{
				if (menubar.GetParent().IsMainThread() == false)
				{
					selected = menubar.GetParent().GetInheritRecs();
					selectedAccessLog = accessLog;		// selectedAccessLog is same as accessLog
				}
			}
			else
			{
				// When there are no user selections, user will be warned
				if (selected.length == 0)
				{
					JOptionPane.showMessageDialog(menubar.GetParent(),DspLanguage.GetMsgString(90),
													AppResourceBundle.getString("Menubar.Analyze"),
													JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Only a non-null, non-empty selection reaches this point, so a zoom always
				// receives records.
				goZoomin = true;
			}
		}
		catch(Exception ex)
		{
			// Errors while reading the selection are logged, and the action continues with
			// whatever values were set before the failure.
			CAT.error(ex);
		}

		// If same view is selected, it will be Zoom
		AnalysisModelIF currentModel = menubar.GetParent().GetAnalysisModel();

		AnalysisModelIF analysisModel;

		// Zooming on the analysis already shown also passes the selected row data. Any other case
		// gets only the log and the records.
		if (goZoomin && analysisName.equals(currentModel.GetAnalysisName()))
		{
			analysisModel = AnalysisModelFactory.CreateModelInstance(
											menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											analysisName,accessLog,selected,parent_view.GetSheet().GetView().GetSelectedRowData());
		}
		else
		{
			analysisModel = AnalysisModelFactory.CreateModelInstance(
											menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											analysisName,accessLog,selected);
		}

		if (goZoomin)
		{
			CAT.debug("Zoomin Analysis:" + analysisName);
			menubar.GetParent().ZoomIn(analysisModel,selectedAccessLog,selected);
		}
		else
		{
			// With no selection and no loaded log nothing is dispatched. A DataNotFoundException
			// from Dispatch is swallowed silently.
			if (accessLog != null)
			{
				CAT.debug("Main Analysis:" + analysisName);
				try
				{
					menubar.GetParent().Dispatch(analysisModel,null);
				}
				catch (DataNotFoundException ee){}
			}
		}
    }
}

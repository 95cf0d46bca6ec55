/*
 * Runs the analysis this listener was built for when its menu item fires. It reads the parent
 * frame's view and selection and chooses between a zoom-in over the selected records and a main
 * analysis. It builds the model through AnalysisModelFactory and hands it to the frame's ZoomIn or
 * Dispatch. The three constructors differ only in the optional input they fill, a base factor or a
 * search engine, and leave the others null. Each event re-reads the view, log and current model
 * from the menubar's parent, so nothing is cached between events.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.PVCountList;
import witness.analysis.ReqCountList;
import witness.analysis.SearchEngineKeywordAnalysis;
import witness.analysis.factor.FactorIF;
import witness.awt.view.AnalysisViewIF;
import witness.exception.DataNotFoundException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogIF;
import witness.searchEngine.SearchEngineIF;
import witness.util.AppResourceBundle;

public //
class RequestActionListener
	implements ActionListener
{
private static final Logger CAT = Logger.getLogger(RequestActionListener.class);

	WitnessMenuBar	menubar;
	String			analysisName;
	/**
	 * Set only by the factor constructor. When non-null, it is applied to every model this
	 * listener builds.
	 */
	FactorIF		baseFactor;
	SearchEngineIF	searchEngine;
	
	public
	RequestActionListener(WitnessMenuBar a_menubar, String a_analysisName)
	{
		menubar = a_menubar;
		analysisName = a_analysisName;
	}
	
	public
	RequestActionListener(WitnessMenuBar a_menubar, String a_analysisName, FactorIF a_baseFactor)
	{
		menubar = a_menubar;
		analysisName = a_analysisName;
		baseFactor = a_baseFactor;
	}
	
	public
	RequestActionListener(WitnessMenuBar a_menubar, String a_analysisName, SearchEngineIF selectedSearchEngine)
	{
		menubar = a_menubar;
		analysisName = a_analysisName;
		searchEngine = selectedSearchEngine;
	}
	
	public void
	actionPerformed(
		ActionEvent e
	)
	{
	AccessLogIF selectedAccessLog = null;
		AnalysisViewIF	parent_view;
		AccessLogIF			accessLog;
		AnalysisModelIF		analysisModel;
		long[]				selected;
		// Becomes true only when the view returns a non-null, non-empty selection.
		boolean				goZoomin = false;
		
		CAT.debug(String.valueOf(analysisName)+" is invoked");
		
		// Check view, and model's existense
		if ((parent_view = menubar.GetParent().GetView()) == null)
		{
			// Without a view there is nothing to read a selection from, so no model is built.
			CAT.error("No view exists:"+analysisName);
			return;
		}
		else
		{
			accessLog = null;
			selected = null;
			// An exception anywhere in this block is swallowed. Processing then goes on with
			// whatever values were read before it, possibly null.
			try
			{
				accessLog = menubar.GetParent().GetAccessLog();
				selectedAccessLog = parent_view.GetSheet().GetView().GetSelectedAccessLog();
				selected = parent_view.GetSheet().GetView().GetSelectedRecs();
				// A null selection means nothing is selected. Off the main thread, the displayed
				// records become the selection and the frame's own log replaces the selected one.
				// goZoomin stays false, so this runs as a main analysis over just those records.
				if (selected == null)
				{
					if (!menubar.GetParent().IsMainThread())
					{
						selected = parent_view.GetSheet().GetView().GetDisplayedRecs();
						selectedAccessLog = accessLog;
					}
				}
				else
				{
					if (selected.length == 0)
					{
						// A non-null but empty selection shows an error dialog, and no analysis
						// runs.
						JOptionPane.showMessageDialog( menubar.GetParent(),
													DspLanguage.GetMsgString( 90 ),
													AppResourceBundle.getString("Menubar.Analyze"),
													JOptionPane.ERROR_MESSAGE );
						return;
					}
					goZoomin = true;
				}
			}
			catch (Exception ex)
			{
			}
		
			AnalysisModelIF currentModel = menubar.GetParent().GetAnalysisModel();
			// For the count-list models the selection is dropped, so the new model covers the
			// whole log even when goZoomin is true. The domain dictionary is reloaded first
			// because the factory call below reads it.
			if (currentModel.GetAnalysisName().equals(PVCountList.AnalysisName)
				|| currentModel.GetAnalysisName().equals(ReqCountList.AnalysisName))
			{
				// Exclude the ones which specifies extra domains (PVCount, ReqCount)
				// while zoomin is activated
				selected = null;
				menubar.LoadDomainDictionary();
			}
			// Create analysis model
			// If zoomin analysis and its base factor is same as previous analysis
			// model has previous input data object.
			if ((goZoomin && analysisName.equals(currentModel.GetAnalysisName())
					&& analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName) 
					&& baseFactor.GetFactorName().equals(currentModel.GetBaseFactor().GetFactorName()))
				|| (goZoomin && analysisName.equals(currentModel.GetAnalysisName())
					&& !analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName)))
			{
				// The selected row data is passed only when zooming into the same analysis. For
				// factor-based bar charts the base factor names must also match. Example: a bar
				// chart by factor X zoomed from a bar chart by X gets the rows, but one zoomed
				// from a bar chart by Y does not.
				analysisModel = AnalysisModelFactory.CreateModelInstance(
											menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											analysisName,
											accessLog,
											selected,
											parent_view.GetSheet().GetView().GetSelectedRowData()
											);
			}
			else
			{
				// In every other case the model sees only the log and the record numbers.
				analysisModel = AnalysisModelFactory.CreateModelInstance(
											menubar.GetParent().GetPropertyFile(),
											menubar.GetParent().GetAdmFile(),
											menubar.GetParent().GetDomainDictionary(),
											analysisName,
											accessLog,
											selected
											);
			}
		}

		// The factor is applied after the factory returns, so it takes effect whichever branch
		// built the model.
		if (baseFactor != null)
		{
			analysisModel.SetBaseFactor(baseFactor);
		}
		
		// The search engine is used only by keyword-analysis models. For any other model it is
		// ignored.
		if (analysisModel instanceof SearchEngineKeywordAnalysis && searchEngine != null)
		{
			((SearchEngineKeywordAnalysis)analysisModel).SetSearchEngine(searchEngine);
		}

		// A zoom-in passes the view's selected log, not the frame's log. A main analysis runs only
		// when the frame has a log; otherwise the event ends with no visible effect.
		if (goZoomin)
		{
			CAT.debug("Zoomin Analysis:"+analysisName);
			menubar.GetParent().ZoomIn(analysisModel, selectedAccessLog, selected);
		}
		else if (accessLog != null)
		{
			CAT.debug("Main Analysis:"+analysisName);
			try
			{
				menubar.GetParent().Dispatch(analysisModel, selected);
			}
			catch (DataNotFoundException ex)
			{
				// No action required
			}
		}
	}
}

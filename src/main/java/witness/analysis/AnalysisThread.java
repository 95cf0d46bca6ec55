/*
 * Runnable that builds the view for an analysis model and installs it in the main panel. run shows
 * a wait cursor, gets a view from AnalysisViewFactory, hands it the model, menu bar and status
 * window, and calls Display with the log and selection. A DataNotFoundException from Display is
 * swallowed, so the view still replaces the panel contents. Any other exception is logged and the
 * remaining steps are skipped. The finally block always restores the default cursor and disposes
 * the status window.
 */
package witness.analysis;

import java.awt.Cursor;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.awt.WitnessPanel;
import witness.awt.util.StatusWindow;
import witness.awt.view.AnalysisViewFactory;
import witness.awt.view.AnalysisViewIF;
import witness.exception.DataNotFoundException;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class AnalysisThread implements Runnable {
	private static final Logger CAT = Logger.getLogger(AnalysisThread.class);
	WitnessPanel wp;
	AnalysisModelIF analysisModel;
	AnalysisViewIF view;
	PropertyFile prop;
	AdmFile auth;
	DomainDictionary domain;
	AccessLogIF acslog;
	long[] selected;
	StatusWindow statusWindow;
	public AnalysisThread(final WitnessPanel wp, final PropertyFile prop, final AdmFile auth, final DomainDictionary domain, final AccessLogIF acslog, final AnalysisModelIF analysisModel, long[] selected, final StatusWindow statusWindow) {
		this.wp = wp;
		this.prop = prop;
		this.auth = auth;
		this.domain = domain;
		this.acslog = acslog;
		this.analysisModel = analysisModel;
		this.selected = selected;
		this.statusWindow = statusWindow;
	}
	public void run() {
		try {
			wp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			view = AnalysisViewFactory.CreateViewInstance(analysisModel);
			view.SetModel(analysisModel);
			view.SetMenuBar(wp.GetMenuBar());
			view.SetStatusWindow(statusWindow);
			try {
				view.Display(prop, auth, domain, acslog, selected);
			} catch (DataNotFoundException e) {
			}
			// The status window is closed before the panel swap, and the finally block disposes it
			// a second time.
			if (statusWindow != null)
				statusWindow.dispose();
			wp.SetAnalysisModel(analysisModel);
			wp.SetView(view);
			wp.ClearPanel();
			GridBagConstraints c = new GridBagConstraints();
			c.weightx = 1.0d;
			c.weighty = 1.0d;
			c.fill = GridBagConstraints.BOTH;
			c.anchor = GridBagConstraints.CENTER;
			// The view is added as a JPanel. An AnalysisViewIF that is not a JPanel makes this
			// cast throw, and the catch below logs it.
			wp.GetMainPanel().add((JPanel)view, c);
			wp.DrawMenuBar();
			wp.validate();
		}
		catch (Exception e) {
			CAT.error("Dispatcher()", e);
		}
		finally {
			wp.setCursor(Cursor.getDefaultCursor());
			if (statusWindow != null)
				statusWindow.dispose();
		}
	}
}

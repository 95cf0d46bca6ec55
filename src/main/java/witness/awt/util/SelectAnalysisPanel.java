/*
 * Builds a Swing panel in which the user picks analyses for each access-log format, and reads the
 * picks back afterwards. GetPanel (either overload) makes one tab per entry of formats, and fills
 * each tab through GetPanelForEachFormat. That method pairs every offered analysis model with a
 * toggle button in a MethodButton, appends it to a Vector stored in methodButtonTable under the
 * format, and lays the buttons out in titled group panels. In report mode the buttons are check
 * boxes preset from the property file; in startup mode they are radio buttons, one ButtonGroup per
 * tab. GetSelectedAnalysisModels, GetSelectedFormat and SelectFormat use methodButtonTable and
 * tabbedPane, so GetPanel must run first, with title, forReport, reportName and forStartup already
 * set.
 */
package witness.awt.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

import witness.analysis.Analysis;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.HttpParamAnalysis;
import witness.analysis.PrevParamAnalysis;
import witness.analysis.SearchEngineKeywordAnalysis;
import witness.analysis.factor.FactorFactory;
import witness.log.AccessLog;
import witness.log.AccessLogFactory;
import witness.property.PropertyFile;
import witness.report.ReportFactory;
import witness.searchEngine.SearchEngineIF;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;

abstract public class SelectAnalysisPanel extends ScreenObject {

	private static final Logger CAT = Logger.getLogger(SelectAnalysisPanel.class);

	/**
	 * Text of the titled border drawn around the whole panel by both GetPanel overloads.
	 */
	String title;
	/**
	 * Holds one tab per format, added in the order of formats, so tab index i always belongs to
	 * formats[i]; GetSelectedFormat and SelectFormat rely on that match.
	 */
	JTabbedPane tabbedPane;
	/**
	 * Chooses check boxes preset from the report's contents. It is tested before forStartup, so it
	 * wins if both are true. GetPanelForEachFormat creates a button only in the forReport or
	 * forStartup branch, so one of the two must be true before the panel is built.
	 */
	boolean forReport;
	/**
	 * Report whose stored contents preset the check boxes and which ReportFactory consults to
	 * decide whether each analysis may be enabled.
	 */
	String reportName;
	/**
	 * Chooses radio buttons; within one format tab at most one can be on, and it marks the startup
	 * analysis read from Prop.
	 */
	boolean forStartup;
	
	/**
	 * A fresh table is made on every GetPanel call, so buttons from an earlier build are dropped
	 * and only the latest widgets are consulted.
	 */
	Hashtable	methodButtonTable; // key is Format, value is Vector of MethodButton
	
	/**
	 * Read once when the class loads; index i names tab i and slot i of formatPanes.
	 */
	static final String[] formats = AccessLogFactory.GetFormats();
	
	/**
	 * Ties an analysis model to the button that shows it; the button's selected state alone
	 * decides whether GetSelectedAnalysisModels returns the model.
	 */
	protected class MethodButton {
		AnalysisModelIF analysisModel;
		JToggleButton Cb;
	}
	
	/**
	 * One scroll pane per format, in the same order as formats; each build overwrites the slots.
	 */
	JScrollPane[] formatPanes = new JScrollPane[formats.length];

	/**
	 * Colour for all titled border captions, built at class load from three integer resource
	 * entries for the red, green and blue parts.
	 */
	static Color borderTitleColor = new Color(AppResourceBundle.getInt("TitleBorder.Title.Color.R"),
											  AppResourceBundle.getInt("TitleBorder.Title.Color.G"),
											  AppResourceBundle.getInt("TitleBorder.Title.Color.B"));

	/**
	 * Stores the property file in the inherited Prop field; GetPanelForEachFormat later reads the
	 * startup analysis and the report contents from it.
	 */
	protected SelectAnalysisPanel(Component parent, PropertyFile prop) {
		super(parent);
		Prop = prop;
	}
	
	/**
	 * Uses the one given fileName as the property key for every format tab, whereas the
	 * no-argument overload gives each format its own key; otherwise both build the same widget
	 * tree into the inherited P field.
	 */
	protected JPanel GetPanel(String fileName) {

		P = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(new EtchedBorder(), title);
		tb.setTitleColor(borderTitleColor);
		P.setBorder(tb);

		// These analysis-name lists are the same for every format and are fetched once; the factor
		// lists are fetched per format inside the loop.
		String[] listAnalysisNames = AnalysisModelFactory.GetCommonListAnalysisNames();
		String[] reqAnalysisNames = AnalysisModelFactory.GetCommonReqAnalysisNames();
		String[] PVAnalysisNames = AnalysisModelFactory.GetCommonPVAnalysisNames();
		String[] SearchEngineAnalysisNames = AnalysisModelFactory.GetSearchEngineAnalysisNames();
		
		methodButtonTable = new Hashtable();

		tabbedPane = new AccessLogTabbedPane(formats);

		for (int i =0; i < formats.length; i++ ) {
			formatPanes[i] = GetPanelForEachFormat(fileName,
												        formats[i],
												        listAnalysisNames,
												        reqAnalysisNames,
												        AccessLog.GetRequestFactors(formats[i]),
												        PVAnalysisNames,
												        AccessLog.GetVisitorFactors(formats[i]),
												        AccessLog.GetReferFactors(formats[i]),
												        SearchEngineAnalysisNames,
												        AccessLog.GetServerFactors(formats[i])
														 );

												 
			// The tab label comes from the resource key "Label." + format + ".Format"; for a
			// format named f the key is "Label.f.Format".
			tabbedPane.addTab(
				                AppResourceBundle.getString(new StringBuffer("Label.").append(formats[i]).append(".Format").toString()), 
								    formatPanes[i]);
		}		

		// Place the tabbed pane in the panel
		GridBagConstraints p_const = new GridBagConstraints();
		// BOTH fill with weights of 1 lets the tabbed pane take all the space the outer panel
		// gets.
		p_const.fill = GridBagConstraints.BOTH;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.insets = new Insets(0, 0, 0, 0);
		p_const.weightx = 1.00;
		p_const.weighty = 1.00;
		p_const.gridwidth = 1;

		P.add(tabbedPane, p_const);
		
		return P;
	}

	/**
	 * Same build as GetPanel(String), but each format is looked up under its own key "_" + format,
	 * so each format keeps a separate startup choice and separate report contents.
	 */
	protected JPanel GetPanel() {

		P = new JPanel(new GridBagLayout());
		TitledBorder tb = new TitledBorder(new EtchedBorder(), title);
		tb.setTitleColor(borderTitleColor);
		P.setBorder(tb);

		String[] listAnalysisNames = AnalysisModelFactory.GetCommonListAnalysisNames();
		String[] reqAnalysisNames = AnalysisModelFactory.GetCommonReqAnalysisNames();
		String[] PVAnalysisNames = AnalysisModelFactory.GetCommonPVAnalysisNames();
		String[] SearchEngineAnalysisNames = AnalysisModelFactory.GetSearchEngineAnalysisNames();
		
		methodButtonTable = new Hashtable();

		tabbedPane = new AccessLogTabbedPane(formats);

		for(int i = 0; i < formats.length; i++) {
			// For a format named f the key passed on is "_f".
			formatPanes[i] = GetPanelForEachFormat("_" + formats[i],
					formats[i],
					listAnalysisNames,
					reqAnalysisNames,
					AccessLog.GetRequestFactors(formats[i]),
					PVAnalysisNames,
					AccessLog.GetVisitorFactors(formats[i]),
					AccessLog.GetReferFactors(formats[i]),
					SearchEngineAnalysisNames,
					AccessLog.GetServerFactors(formats[i])
			);

			tabbedPane.addTab(
					AppResourceBundle.getString(new StringBuffer("Label.").append(formats[i]).append(".Format").toString()),
					formatPanes[i]);
		}

		// Place the tabbed pane in the panel
		GridBagConstraints p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.BOTH;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.insets = new Insets(0, 0, 0, 0);
		p_const.weightx = 1.00;
		p_const.weighty = 1.00;
		p_const.gridwidth = 1;

		P.add(tabbedPane, p_const);
		
		return P;
	}
	
	/**
	 * Builds one format tab, adding groups top to bottom: a row of list analyses, request analyses
	 * and factors, page-view analyses, visitor factors, referrer factors, search-engine analyses
	 * with one keyword button per search engine, and server factors. Every button's MethodButton
	 * is appended to the same Vector in that order, which is also the order of the array
	 * GetSelectedAnalysisModels returns. Buttons named by analysis use Analysis.GetTitle as their
	 * label; buttons named by factor use the resource key "Label." + factor name.
	 */
	JScrollPane GetPanelForEachFormat(String fileName,
										String format,
										String[] listAnalysisNames,
										String[] reqAnalysisNames,
										String[] reqFactorNames,
										String[] PVAnalysisNames,
										String[] visitorFactorNames,
										String[] referFactorNames,
										String[] SearchEngineAnalysisNames,
										String[] serverFactorNames
										) {

		JPanel Pfactor = new JPanel(new GridBagLayout());
		
		JScrollPane SP = new JScrollPane(Pfactor);
		
		// One group per call, so in startup mode the radio buttons of every section in this tab
		// exclude each other, while other tabs keep their own choice.
		ButtonGroup startupGroup = new ButtonGroup();
		// May be null, so each startup comparison below tests it first; then no radio button
		// starts selected.
		AnalysisModelIF startupAnalysisModel = Prop.GetStartupAnalysis(fileName, format);
		
		// Method			
		Vector mbs = new Vector();
		// The Vector is registered before it is filled; the loops below add to this same object.
		methodButtonTable.put(format, mbs);

		JPanel p_method1 = new JPanel();
		p_method1.setLayout(new GridBagLayout());    
		EtchedBorder t1 = new EtchedBorder();
		p_method1.setBorder(t1);
		GridBagConstraints p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(5, 5, 0, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 0.00;
		// REMAINDER width makes each group panel take a full row of Pfactor, so the groups stack
		// vertically.
		Pfactor.add(p_method1, p_const);
		        
		for (int i = 0 ; i < listAnalysisNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			mb.analysisModel = AnalysisModelFactory.CreateModelInstance(listAnalysisNames[i]);
			// In report mode the initial check state comes from whether the property file lists
			// this model in the report for this file and format.
			if (forReport) {
				mb.Cb = new JCheckBox(Analysis.GetTitle(listAnalysisNames[i]),
								   Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
		
				//
				// Check if the model can be used in this report for the format
				//
				if (!ReportFactory.IsEnabledOnReport(reportName, listAnalysisNames[i])) {
					// Cleared as well as disabled, so an analysis the report cannot take is never
					// returned even if the stored contents had it on.
					mb.Cb.setSelected(false);
					mb.Cb.setEnabled(false);
				}
		
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				// Analysis-based buttons match the startup model by analysis name; factor-based
				// buttons below match by base-factor name instead.
				if (startupAnalysisModel != null && listAnalysisNames[i].equals(startupAnalysisModel.GetAnalysisName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(Analysis.GetTitle(listAnalysisNames[i]),
								   isSelected);
								   
				   startupGroup.add(mb.Cb);
				
			}
		
		  p_const = new GridBagConstraints();
		  p_const.fill = GridBagConstraints.NONE;
		  p_const.anchor = GridBagConstraints.WEST;
		  p_const.insets = new Insets(0, 0, 0, 0);
		  p_const.weightx = 1.00;
		  p_const.weighty = 0.00;
		  p_const.gridwidth = 1;
		  // gridx = i with gridy 0 puts all list analyses on a single row, however many there are.
		  p_const.gridx = i;
		  p_const.gridy = 0;
		  p_method1.add(mb.Cb, p_const);
		}
		
		// Request
		
		JPanel p_method2 = new JPanel();
		p_method2.setLayout(new GridBagLayout());
    
		TitledBorder t2 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.Req"));
		t2.setTitleColor(borderTitleColor);
		p_method2.setBorder(t2);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL ;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 0, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 0.00;
		Pfactor.add(p_method2, p_const);

		// The request analyses and the request factors share this column count and the counter
		// cnt, so they fill one grid without a gap. With 4 request analyses, cnt is 4 when the
		// factors start, so the first factor goes to gridx 1, gridy 1.
		final int columnCount = 3;
		int cnt = 0;

		for (int i = 0 ; i < reqAnalysisNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			mb.analysisModel = AnalysisModelFactory.CreateModelInstance(reqAnalysisNames[i]);
			if (forReport) {
				mb.Cb   = new JCheckBox(Analysis.GetTitle(reqAnalysisNames[i]),
								    Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
		
				//
				// Check if the model can be used in this report for the format
				//
				if (!ReportFactory.IsEnabledOnReport(reportName, reqAnalysisNames[i])) {
					mb.Cb.setSelected(false);
					mb.Cb.setEnabled(false);
				}
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null && reqAnalysisNames[i].equals(startupAnalysisModel.GetAnalysisName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(Analysis.GetTitle(reqAnalysisNames[i]),
								   isSelected);
								   
				   startupGroup.add(mb.Cb);
				
			}
		
			p_const = new GridBagConstraints();
			p_const.fill = GridBagConstraints.NONE;
			p_const.anchor = GridBagConstraints.WEST;
			p_const.insets = new Insets(0, 0, 0, 0);
			p_const.weightx = 1.00;
			p_const.weighty = 0.00;
			p_const.gridwidth = 1;
		    p_const.gridx = cnt % columnCount;
			p_const.gridy = cnt / columnCount;
			p_method2.add(mb.Cb, p_const);
			cnt++;
		}		

		for (int i = 0; i < reqFactorNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			// "HttpParam" gets its own analysis model rather than a factor bar chart.
			if ("HttpParam".equals(reqFactorNames[i])) {
				// This model gets no base factor, unlike the bar-chart branch.
				mb.analysisModel = AnalysisModelFactory.CreateModelInstance(HttpParamAnalysis.AnalysisName);
			}
			else {
			mb.analysisModel = AnalysisModelFactory
				.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
			// Every other request factor becomes a bar chart over that factor, so the factor, not
			// the analysis name, tells the buttons apart.
			mb.analysisModel.SetBaseFactor(FactorFactory.CreateInstance(reqFactorNames[i]));
			}

			if (forReport) {
				// Factor buttons are not checked against ReportFactory.IsEnabledOnReport, so in
				// report mode they always stay enabled.
				mb.Cb = new JCheckBox(AppResourceBundle.getString(new StringBuffer("Label.").append(reqFactorNames[i]).toString()),
								   Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				// The checks short-circuit in order: a null model or a model with no base factor
				// never reaches GetFactorName, and only then is the factor name compared.
				if (startupAnalysisModel != null &&
					startupAnalysisModel.GetBaseFactor() != null &&
					reqFactorNames[i].equals(startupAnalysisModel.GetBaseFactor().GetFactorName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(AppResourceBundle.getString(new StringBuffer("Label.").append(reqFactorNames[i]).toString()),
								   isSelected);

				   startupGroup.add(mb.Cb);
				
			}

			p_const = new GridBagConstraints();
			p_const.fill = GridBagConstraints.NONE;
			p_const.anchor = GridBagConstraints.WEST;
			p_const.insets = new Insets(0, 0, 0, 0);
			p_const.weightx = 1.00;
			p_const.weighty = 0.00;
			p_const.gridwidth = 1;
			p_const.gridx = cnt % columnCount;
			p_const.gridy = cnt / columnCount;
			p_method2.add(mb.Cb, p_const);
			cnt++;
		}
		
		// Page views

		JPanel p_method3 = new JPanel();
		p_method3.setLayout(new GridBagLayout());
    
		TitledBorder t3 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.PV"));
		t3.setTitleColor(borderTitleColor);
		p_method3.setBorder(t3);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 0, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 0.00;
		Pfactor.add(p_method3, p_const);

		// Page views use four columns and index by i alone, since no other group shares this grid;
		// i = 5 lands at gridx 1, gridy 1.
		final int columnCount2 = 4;
		for (int i = 0 ; i < PVAnalysisNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			mb.analysisModel = AnalysisModelFactory.CreateModelInstance(PVAnalysisNames[i]);
			if (forReport) {
				mb.Cb = new JCheckBox(Analysis.GetTitle(PVAnalysisNames[i]),
								 Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
		
				//
				// Check if the model can be used in this report for the format
				//
				if (!ReportFactory.IsEnabledOnReport(reportName, PVAnalysisNames[i])) {
					mb.Cb.setSelected(false);
					mb.Cb.setEnabled(false);
				}
		
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null && PVAnalysisNames[i].equals(startupAnalysisModel.GetAnalysisName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(Analysis.GetTitle(PVAnalysisNames[i]),
								   isSelected);
				
				startupGroup.add(mb.Cb);
				
			}
		  p_const = new GridBagConstraints();
		  p_const.fill = GridBagConstraints.NONE;
		  p_const.anchor = GridBagConstraints.WEST;
		  p_const.insets = new Insets(0, 0, 0, 0);
		  p_const.weightx = 1.00;
		  p_const.weighty = 0.00;
		  p_const.gridwidth = 1;
		  p_const.gridx =  i % columnCount2;
		  p_const.gridy = i / columnCount2;
		  p_method3.add(mb.Cb, p_const);
		}
		
		// Visitor
		
		JPanel p_method6 = new JPanel();
		p_method6.setLayout(new GridBagLayout());
    
		TitledBorder t6 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.Visitor"));
		t6.setTitleColor(borderTitleColor);
		p_method6.setBorder(t6);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 5, 5);
		p_const.weightx = 1.00;
		// The visitor, referrer and server panels get weighty 1, so they share any spare height;
		// the other groups keep their preferred height.
		p_const.weighty = 1.00;
		Pfactor.add(p_method6, p_const);

		// Three columns of visitor factors, each a bar chart over one visitor factor.
		final int columnCount3 = 3;
		for (int i = 0; i < visitorFactorNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			mb.analysisModel = AnalysisModelFactory
				.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
			mb.analysisModel.SetBaseFactor(FactorFactory.CreateInstance(visitorFactorNames[i]));

			if (forReport) {
				mb.Cb = new JCheckBox(AppResourceBundle.getString(new StringBuffer("Label.").append(visitorFactorNames[i]).toString()),
								 Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null &&
					startupAnalysisModel.GetBaseFactor() != null &&
					visitorFactorNames[i].equals(startupAnalysisModel.GetBaseFactor().GetFactorName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(AppResourceBundle.getString(new StringBuffer("Label.").append(visitorFactorNames[i]).toString()),
								   isSelected);
								   
				   startupGroup.add(mb.Cb);
				
			}

			p_const = new GridBagConstraints();
			p_const.fill = GridBagConstraints.NONE;
			p_const.anchor = GridBagConstraints.WEST;
			p_const.insets = new Insets(0, 0, 0, 0);
			p_const.weightx = 1.00;
			p_const.weighty = 0.00;
			p_const.gridwidth = 1;
			p_const.gridx = i % columnCount3;
			p_const.gridy = i / columnCount3;
			p_method6.add(mb.Cb, p_const);
		}

		// Refer
		
		JPanel p_method7 = new JPanel();
		p_method7.setLayout(new GridBagLayout());
    
		TitledBorder t7 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.Refer"));
		t7.setTitleColor(borderTitleColor);
		p_method7.setBorder(t7);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 5, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 1.00;
		Pfactor.add(p_method7, p_const);

		final int columnCount4 = 3;
		for (int i = 0; i < referFactorNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			
			if ("PrevParam".equals(referFactorNames[i])) {
				// "PrevParam" among the referrer factors gets its own model and no base factor;
				// every other referrer factor becomes a bar chart.
				mb.analysisModel = AnalysisModelFactory.CreateModelInstance(PrevParamAnalysis.AnalysisName);

			}
			else {
			mb.analysisModel = AnalysisModelFactory
				.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
			mb.analysisModel.SetBaseFactor(FactorFactory.CreateInstance(referFactorNames[i]));
			}

			if (forReport) {
				mb.Cb = new JCheckBox(AppResourceBundle.getString(new StringBuffer("Label.").append(referFactorNames[i]).toString()),
								 Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null &&
					startupAnalysisModel.GetBaseFactor() != null &&
					referFactorNames[i].equals(startupAnalysisModel.GetBaseFactor().GetFactorName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(AppResourceBundle.getString(new StringBuffer("Label.").append(referFactorNames[i]).toString()),
								   isSelected);
				
				startupGroup.add(mb.Cb);
				
			}
		  p_const = new GridBagConstraints();
		  p_const.fill = GridBagConstraints.NONE;
		  p_const.anchor = GridBagConstraints.WEST;
		  p_const.insets = new Insets(0, 0, 0, 0);
		  p_const.weightx = 1.00;
		  p_const.weighty = 0.00;
		  p_const.gridwidth = 1;
		  p_const.gridx = i % columnCount4;
		  p_const.gridy = i / columnCount4;
		  p_method7.add(mb.Cb, p_const);
		}
		     
		// Search Engine

		JPanel p_method5 = new JPanel();
		p_method5.setLayout(new GridBagLayout());
    
		TitledBorder t5 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.SearchEngine"));
		t5.setTitleColor(borderTitleColor);
		p_method5.setBorder(t5);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 0, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 0.00;
		Pfactor.add(p_method5, p_const);		

		// Two columns, used both by the search-engine analyses and by the keyword buttons placed
		// in the same panel below.
		final int columnCount5 = 2;
		for (int i = 0 ; i < SearchEngineAnalysisNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			mb.analysisModel = AnalysisModelFactory.CreateModelInstance(SearchEngineAnalysisNames[i]);
			if (forReport) {
				mb.Cb = new JCheckBox(Analysis.GetTitle(SearchEngineAnalysisNames[i]),
								 Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
		
				//
				// Check if the model can be used in this report for the format
				//
				if (!ReportFactory.IsEnabledOnReport(reportName, SearchEngineAnalysisNames[i])) {
					mb.Cb.setSelected(false);
					mb.Cb.setEnabled(false);
				}
		
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null && SearchEngineAnalysisNames[i].equals(startupAnalysisModel.GetAnalysisName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(Analysis.GetTitle(SearchEngineAnalysisNames[i]),
								   isSelected);
								   
				   startupGroup.add(mb.Cb);
				
			}
		  p_const = new GridBagConstraints();
		  p_const.fill = GridBagConstraints.NONE;
		  p_const.anchor = GridBagConstraints.WEST;
		  p_const.insets = new Insets(0, 0, 0, 0);
		  p_const.weightx = 1.00;
		  p_const.weighty = 0.00;
		  p_const.gridwidth = 1;
		  p_const.gridx = i % columnCount5;
		  p_const.gridy = i / columnCount5;
		  p_method5.add(mb.Cb, p_const);
		}
		
		// Keyword

		SearchEngineIF[] searchEnegines = SearchEngines.GetAllSearchEngines();
				
		// One keyword button per search engine returned by SearchEngines, each a keyword analysis
		// bound to that engine.
		for (int i = 0; i < searchEnegines.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);

			mb.analysisModel = AnalysisModelFactory
				.CreateModelInstance(SearchEngineKeywordAnalysis.AnalysisName);
			((SearchEngineKeywordAnalysis)mb.analysisModel).SetSearchEngine(searchEnegines[i]);

			if (forReport) {
				// The label is taken from the model after its search engine is set, so it can
				// differ per engine.
				mb.Cb = new JCheckBox(mb.analysisModel.GetTitle(),
								 Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
				//
				// Check if the model can be used in this report for the format
				//
				if (!ReportFactory.IsEnabledOnReport(reportName, SearchEngineKeywordAnalysis.AnalysisName)) {
					// The enable check uses the shared keyword analysis name, so in report mode
					// all keyword buttons are enabled or disabled together.
					mb.Cb.setSelected(false);
					mb.Cb.setEnabled(false);
				}
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				// The analysis names are compared first so that the cast to
				// SearchEngineKeywordAnalysis is reached only for a keyword model; then the engine
				// names must match.
				if (startupAnalysisModel != null &&
					SearchEngineKeywordAnalysis.AnalysisName.equals(startupAnalysisModel.GetAnalysisName()) &&
					searchEnegines[i].GetSearchEngineName().equals(
																	((SearchEngineKeywordAnalysis)startupAnalysisModel)
																	.GetSearchEngine().GetSearchEngineName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(mb.analysisModel.GetTitle(),
								   isSelected);
								   
				   startupGroup.add(mb.Cb);
				
			}
		
			p_const = new GridBagConstraints();
			p_const.fill = GridBagConstraints.NONE;
			p_const.anchor = GridBagConstraints.WEST;
			p_const.insets = new Insets(0, 0, 0, 0);
			p_const.weightx = 1.00;
			p_const.weighty = 0.00;
			p_const.gridwidth = 1;
			p_const.gridx = i % columnCount5;
			// Keyword rows are shifted down by one: engine i = 0 goes to gridx 0, gridy 1, and i =
			// 3 to gridx 1, gridy 2.
			p_const.gridy = i / columnCount5 + 1;
			p_method5.add(mb.Cb, p_const);
		}
		
		// Server
				
		JPanel p_method4 = new JPanel();
		p_method4.setLayout(new GridBagLayout());
    
		TitledBorder t4 = new TitledBorder(new EtchedBorder(), AppResourceBundle.getString("Menubar.Server"));
		t4.setTitleColor(borderTitleColor);
		p_method4.setBorder(t4);
		
		p_const = new GridBagConstraints();
		p_const.fill = GridBagConstraints.HORIZONTAL;
		p_const.anchor = GridBagConstraints.NORTH;
		p_const.gridwidth = GridBagConstraints.REMAINDER;
		p_const.insets = new Insets(0, 5, 5, 5);
		p_const.weightx = 1.00;
		p_const.weighty = 1.00;
		Pfactor.add(p_method4, p_const);

		final int columnCount6 = 3;
		for (int i = 0; i < serverFactorNames.length; i++) {
			MethodButton mb = new MethodButton();
			mbs.addElement(mb);
			
			// "PrevParam" gets its own model; every other server factor becomes a bar chart over
			// that factor.
			if ("PrevParam".equals(serverFactorNames[i])) {
				mb.analysisModel = AnalysisModelFactory.CreateModelInstance(PrevParamAnalysis.AnalysisName);

			}
			else {
				mb.analysisModel = AnalysisModelFactory
					.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
				// The factor is set only on the bar-chart model.
				mb.analysisModel.SetBaseFactor(FactorFactory.CreateInstance(serverFactorNames[i]));
			}

			if (forReport) {
				mb.Cb = new JCheckBox(AppResourceBundle.getString(new StringBuffer("Label.").append(serverFactorNames[i]).toString()),
								  Prop.IsContentOfReport(reportName, fileName, format, mb.analysisModel));
			}
			else if (forStartup) {
				boolean isSelected = false;
				
				if (startupAnalysisModel != null &&
					startupAnalysisModel.GetBaseFactor() != null &&
					serverFactorNames[i].equals(startupAnalysisModel.GetBaseFactor().GetFactorName())) {
					isSelected = true;
				}
				
				mb.Cb = new JRadioButton(AppResourceBundle.getString(new StringBuffer("Label.").append(serverFactorNames[i]).toString()),
									   isSelected);
	
				   startupGroup.add(mb.Cb);
				
			}
		  p_const = new GridBagConstraints();
		  p_const.fill = GridBagConstraints.NONE;
		  p_const.anchor = GridBagConstraints.WEST;
		  p_const.insets = new Insets(0, 0, 0, 0);
		  p_const.weightx = 1.00;
		  p_const.weighty = 0.00;
		  p_const.gridwidth = 1;
		  p_const.gridx = i % columnCount6;
		  p_const.gridy = i / columnCount6;
		  p_method4.add(mb.Cb, p_const);
		}		
		
		// The viewport is as wide as the full content and as tall as the configured viewable
		// height; the horizontal scroll bar is turned off, so the width must fit and only vertical
		// scrolling is offered.
		SP.getViewport().setPreferredSize(new Dimension(Pfactor.getPreferredSize().width,
														AppResourceBundle.getInt("SelectAnalysis.table.viewableHeight")));
		SP.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );

		return SP;
	}
	
	/**
	 * Uses the format of the tab now showing.
	 */
	public AnalysisModelIF[] GetSelectedAnalysisModels() {
		return (GetSelectedAnalysisModels(GetSelectedFormat()));
	}
	
	/**
	 * Counts the selected buttons first to size the array, then copies the selected models in
	 * Vector order. The format must be one that GetPanel built; otherwise the table gives null and
	 * the loop fails.
	 */
	public AnalysisModelIF[] GetSelectedAnalysisModels(String format) {

		int cnt = 0;
		Vector v = (Vector)methodButtonTable.get(format);
		cnt = 0;
		for (Enumeration en = v.elements(); en.hasMoreElements();) {
			if (((MethodButton)en.nextElement()).Cb.isSelected()) cnt++;
		}
		
		// No selection yields null, not an empty array, so callers must test for null.
		if (cnt == 0) return null;
		
		AnalysisModelIF[] rtn= new AnalysisModelIF[cnt];
		
		cnt = 0;
		
		for (Enumeration en = v.elements(); en.hasMoreElements();) {
			MethodButton mb = (MethodButton)en.nextElement();
			if (mb.Cb.isSelected()) rtn[cnt++] = mb.analysisModel;
		}
		
		return rtn;

	}
	
	/**
	 * Maps the selected tab index straight to formats, which works because tabs were added in
	 * formats order.
	 */
	public String GetSelectedFormat() {
		return formats[tabbedPane.getSelectedIndex()];
	}
	
	/**
	 * Selects the first tab whose format equals the argument; an unknown format leaves the
	 * selection unchanged.
	 */
	public void SelectFormat(String format) {
		for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
			if (formats[i].equals(format)) {
				tabbedPane.setSelectedIndex(i);
				return;
			}
		}
	}
	
}

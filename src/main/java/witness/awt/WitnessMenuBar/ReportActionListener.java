/*
 * Opens a report panel chosen by the name given at construction. The name is compared with the
 * ReportName constants of DailyReport, MonthlyReport and FlexibleReport in that order. The first
 * match builds the matching panel from the parent frame's property file, AdmFile and domain
 * dictionary and displays it. A name matching none of them does nothing.
 */
package witness.awt.WitnessMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import witness.awt.report.DailyReportPanel;
import witness.awt.report.FlexibleReportPanel;
import witness.awt.report.MonthlyReportPanel;
import witness.report.DailyReport;
import witness.report.FlexibleReport;
import witness.report.MonthlyReport;

public class ReportActionListener implements ActionListener
{
	private static final Logger CAT = Logger.getLogger(ReportActionListener.class);

	WitnessMenuBar menubar;
	String reportName;

	public ReportActionListener(WitnessMenuBar a_menubar,String a_reportName)
	{
		menubar = a_menubar;
		reportName = a_reportName;
	}

    public void actionPerformed(ActionEvent e)
    {
    	if (DailyReport.ReportName.equals(reportName))
    	{
    		new DailyReportPanel(menubar.GetParent(),
								 menubar.GetParent().GetPropertyFile(),
								 menubar.GetParent().GetAdmFile(),
								 menubar.GetParent().GetDomainDictionary()).Display();
    		// Each branch returns right after displaying its panel, so at most one panel opens per
    		// action.
    		return;
    	}

   	 	if (MonthlyReport.ReportName.equals(reportName))
   	 	{
   	 		new MonthlyReportPanel(menubar.GetParent(),
										menubar.GetParent().GetPropertyFile(),
										menubar.GetParent().GetAdmFile(),
										menubar.GetParent().GetDomainDictionary()).Display();
   	 		return;
   	 	}

   	 	if (FlexibleReport.ReportName.equals(reportName))
   	 	{
   	 		new FlexibleReportPanel(menubar.GetParent(),
									 menubar.GetParent().GetPropertyFile(),
									 menubar.GetParent().GetAdmFile(),
									 menubar.GetParent().GetDomainDictionary()).Display();
   	 		return;
   	 	}
    }
}

/*
 * Maps the three report names, daily, monthly and flexible, to their report classes. It lists the
 * names and asks the class matching a report name whether an analysis is enabled on it; a name
 * matching none of them yields false.
 */
package witness.report;

import org.apache.log4j.Logger;

public class ReportFactory
{
/*
 *  Logger
/*-------------------------------------------------*/
	private static final Logger CAT = Logger.getLogger(ReportFactory.class);


/*
 *  Instance variables
/*-------------------------------------------------*/

/*
 *  Static variables
/*-------------------------------------------------*/
	final static String REPORT_NAMES[] = {
		DailyReport.ReportName,
		MonthlyReport.ReportName,
		FlexibleReport.ReportName,
		};


/*
 *  Constractor
/*-------------------------------------------------*/


/*
 *  Public
/*-------------------------------------------------*/
	public static String[] GetReportNames()
	{
		// Returns the shared static array itself, so a change to an element is seen by every later
		// caller.
		return REPORT_NAMES;
	}
	public static boolean IsEnabledOnReport(String a_reportname,String a_analysisname)
	{
		// The constant is on the left of equals, so a null report name falls through to the final
		// branch and returns false.
		if(DailyReport.ReportName.equals(a_reportname)) {return DailyReport.IsEnabled(a_analysisname);}
		else
		if(MonthlyReport.ReportName.equals(a_reportname)) {return MonthlyReport.IsEnabled(a_analysisname);}
		else
		if(FlexibleReport.ReportName.equals(a_reportname)) {return FlexibleReport.IsEnabled(a_analysisname);}
		else {return false;}
	}
/*
 *  Property
/*-------------------------------------------------*/


/*
 *  Generic
/*-------------------------------------------------*/
}

/*
 * A report built directly from a request and titled with the resource text for
 * Label.AnalysisResult; all other behaviour comes from GenericReport.
 */
package witness.report;

import witness.util.AppResourceBundle;

public class SaveAsReport extends GenericReport
{
/*
 *  Logger
/*-------------------------------------------------*/


/*
 *  Instance variables
/*-------------------------------------------------*/


/*
 *  Static variables
/*-------------------------------------------------*/


/*
 *  Constractor
/*-------------------------------------------------*/
	public SaveAsReport(ReportRequestContainer a_request)
	{
		// Neither field is declared in this class; both come from the superclass.
		request = a_request;
		reportTitle = AppResourceBundle.getString("Label.AnalysisResult");
	}

/*
 *  Public
/*-------------------------------------------------*/


/*
 *  Property
/*-------------------------------------------------*/


/*
 *  Generic
/*-------------------------------------------------*/
}

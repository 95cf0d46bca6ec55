/*
 * Bundles the inputs of one report run and collects the ResultContainer objects produced for it.
 * The inputs are the property file, admin file, domain dictionary, access log, the chosen output
 * files, and a begin and end date. The first four come from the constructor; the output files and
 * both dates stay null until their setters run. Results are kept in the order they are added.
 */
package witness.report;

import java.util.Enumeration;
import java.util.Vector;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.log.AccessLogIF;
import witness.property.PropertyFile;

public class ReportRequestContainer
{
/*
 *  Logger
/*-------------------------------------------------*/


/*
 *  Instance variables
/*-------------------------------------------------*/
	PropertyFile prop;
	AdmFile auth;
	DomainDictionary domain;
	AccessLogIF acslog;
	ReportFiles reportFiles;
	String beginDate;
	String endDate;
	/**
	 * Created empty in the constructor so that AddResult can be called right away.
	 */
	Vector results;


/*
 *  Static variables
/*-------------------------------------------------*/


/*
 *  Constractor
/*-------------------------------------------------*/
	public ReportRequestContainer(PropertyFile a_prop,AdmFile a_auth,DomainDictionary a_domain,AccessLogIF a_acslog)
	{
		prop = a_prop;
		auth = a_auth;
		domain = a_domain;
		acslog = a_acslog;
		results = new Vector();
	}

/*
 *  Public
/*-------------------------------------------------*/
	public void AddResult(ResultContainer a_result)
	{
		results.addElement(a_result);
	};
	public ResultContainer[] GetResultConteiners()
	{
		int size;
		// With no results this returns null, not a zero-length array.
		if((size = results.size()) == 0) {return null;}
		ResultContainer[] rtn = new ResultContainer[size];
		int i = 0;
		// Copies in insertion order; for example, after adding r1 and then r2, the array is {r1,
		// r2}.
		for(Enumeration en = results.elements();en.hasMoreElements();)
		{
			rtn[i++] = (ResultContainer)en.nextElement();
		}
		return rtn;
	}


/*
 *  Property
/*-------------------------------------------------*/
	public AccessLogIF GetAccessLog()
	{
		return acslog;
	}
	public void SetAccessLog(AccessLogIF acslog)
	{
		this.acslog = acslog;
	}
	public AdmFile GetAuth()
	{
		return auth;
	}
	public void SetAuth(AdmFile auth)
	{
		this.auth = auth;
	}
	public DomainDictionary GetDomain()
	{
		return domain;
	}
	public void SetDomain(DomainDictionary domain)
	{
		this.domain = domain;
	}
	public PropertyFile GetProp()
	{
		return prop;
	}
	public void SetProp(PropertyFile prop)
	{
		this.prop = prop;
	}
	public String GetBeginDate()
	{
		return beginDate;
	}
	public void SetBeginDate(String beginDate)
	{
		this.beginDate = beginDate;
	}
	public String GetEndDate()
	{
		return endDate;
	}
	public void SetEndDate(String endDate)
	{
		this.endDate = endDate;
	}
	public ReportFiles GetReportFiles()
	{
		return reportFiles;
	}
	public void SetReportFiles(ReportFiles reportFiles)
	{
		this.reportFiles = reportFiles;
	}

/*
 *  Generic
/*-------------------------------------------------*/
}

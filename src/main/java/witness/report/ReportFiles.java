/*
 * Keeps a fixed set of two output formats, CSV and HTML, each a ReportFile stored at the index
 * given by its format constant. Callers toggle selection on the entries, then collect the selected
 * ones. When the set is built, the CSV entry takes its separator from the resource key
 * Witness.CSV.Separator.
 */
package witness.report;

import java.util.Enumeration;
import java.util.Vector;

import witness.util.AppResourceBundle;

public class ReportFiles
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
	public final static int CSV = 0;
	/**
	 * The constants double as array indexes, so each must equal its entry's position in
	 * ReportFiles.
	 */
	public final static int HTML = 1;

/*
 *  Constractor
/*-------------------------------------------------*/
	private ReportFile[] ReportFiles = 
		{
				new ReportFile(CSV,"CSV",false,null,"csv"),
				new ReportFile(HTML,"HTML",false,null,"html"),
		};

	public ReportFiles()
	{
		ReportFiles[CSV].SetSeparator(AppResourceBundle.getString("Witness.CSV.Separator"));
	}

/*
 *  Public
/*-------------------------------------------------*/
	public int size()
	{
		return ReportFiles.length;
	}
	public ReportFile elementAt(int a_type)
	{
		try
			{
				return ReportFiles[a_type];
			}
			catch (Exception e)
			{
				// An index outside 0..1 lands here and yields null, whereas GetReportFile lets the
				// exception escape.
				return null;
			}
	}
	public Enumeration elements()
	{
	    Vector all = new Vector(ReportFiles.length);
	    for(int i = 0;i < ReportFiles.length;i++)
	    {
	    	all.addElement(ReportFiles[i]);
	    }
	    return  all.elements();
	}
	public Enumeration SelectedFiles()
	{
	    Vector selected = new Vector(size());
	    for(int i = 0;i < size();i++)
    	{
	    	if(ReportFiles[i].IsSelected())
	    	{
	    		selected.addElement(ReportFiles[i]);
	    	}
    	}
	    // Returns null rather than an empty enumeration when nothing is selected, so callers must
	    // test for null.
	    if(selected.size() == 0){return null;}
	    return  selected.elements();
	}

	public ReportFile GetReportFile(int a_format)
	{
		return ReportFiles[a_format];
	}


/*
 *  Property
/*-------------------------------------------------*/


/*
 *  Generic
/*-------------------------------------------------*/
}

/*
 * Contract shared by the IIS, NCSA, W3C extended and Witness readers that AccessLogFactory
 * creates. It covers opening and loading log sources, moving over AccessLogRec records, counting,
 * and access to the date range and properties.
 */
package witness.log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Date;

import witness.awt.WitnessPanel;
import witness.awt.util.StatusWindow;
import witness.exception.LoginFailedException;
import witness.exception.MixedLogFormatException;

public interface AccessLogIF {

	public boolean Exist();
	public boolean ExistAll();
	
	/**
	 * Open and the counter methods may fail on URL, file, I/O or login problems, so callers must
	 * handle all four, including LoginFailedException.
	 */
	public void  Open(AccessLogProperty acsProp) throws MalformedURLException, FileNotFoundException, IOException, LoginFailedException ;
	public void LoadByThread(StatusWindow wndProgress,
				 String starttime,
				 String endtime) ;
	public void LoadByThread(WitnessPanel wp, StatusWindow wndProgress) ;
	/**
	 * Unlike the threaded loads, LoadBatch reports its failures to the caller,
	 * MixedLogFormatException among them.
	 */
	public long LoadBatch() throws IOException, MixedLogFormatException;
	public void OpenCounter(AccessLogProperty acsProp) throws MalformedURLException, FileNotFoundException, IOException, LoginFailedException ;
	public void LoadCounter() throws MalformedURLException, FileNotFoundException, IOException, LoginFailedException ;

	/**
	 * Navigation returns AccessLogRec values; Jump and the Skip methods take their record
	 * positions and counts as long.
	 */
	public AccessLogRec Top();
	public AccessLogRec Next();
	public AccessLogRec Prev();
	public AccessLogRec Bottom();
	public AccessLogRec Jump(long recNo) ;
	public AccessLogRec SkipNext(long count);
	public AccessLogRec SkipPrev(long count);
	public long GetCount() ;
	public long CountRec() throws IOException ;
	public long CountPV() throws IOException ;

	public String GetLoadTime() ;
	public java.util.Date GetDate() ;
	public void SetDate(Date a_date) ;
	public void SetLogBeginDate(String date) ;
	public String GetLogBeginDate();
	public void SetLogEndDate(String date) ;
	public String GetLogEndDate();
	public void SetEvaluationRestriction() ;
	public boolean IsLoaded() ;
	public String ReadLine() ;
	public long GetRecNo(); 

	/**
	 * AccessLogFactory passes the checked property array to each reader's constructor.
	 */
	public AccessLogProperty[] GetAccessLogProperties();
	public void SetAccessLogProperties(AccessLogProperty[] acsProps);
	public void SetAccessLogProperty(AccessLogProperty acsProp);
	
	public boolean IsFactorLoaded(String factor); 

	public AccessLogRec LoadAccessLogRec();

	public String GetFormat(); 
}

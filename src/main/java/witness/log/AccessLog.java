package witness.log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessDateTime;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HttpRequest;
import witness.awt.WitnessPanel;
import witness.awt.util.StatusWindow;
import witness.exception.LoginFailedException;
import witness.exception.MixedLogFormatException;
import witness.ftp.RemoteServer;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;
import witness.util.ChainedList;
import witness.util.Convenience;

/**
 * A class responsible to maintain records within an access log file specified in AccessLogProperty.
 */
public abstract class AccessLog implements Runnable {
    private static final Logger CAT = Logger.getLogger(AccessLog.class);
    //Variables for asynchronous execution
    WitnessPanel Parent = null;                       //Parent Panel
    boolean Loaded = false;                           //Memory log loaded or not
    PropertyFile Prop;                                //Global Property File
    AdmFile Auth;                                     //Ader Check file
    DomainDictionary Domain;                          //Domain name dictionary
    protected AccessLogIF instance;  //Instance for callback
    StatusWindow statusWindow;                        //StautsWindow for callback
    Thread ExecutingThread;
    boolean Executing;
    //Variables for load operation
    BufferedReader in = null;         //Readers
    AccessLogProperty[] acsProps;
    Date date = null;                                  //Load time
    /**
     * A value of 0 means no limit on records kept in memory.
     */
    long MaxLine = 0;                                  //Max lines to load in memory
    //Variables for counting records
    BufferedReader in_counter = null; //Readers
    //Variables for access log. ChainedLists are used.
    ChainedList log = new ChainedList();    //Record chain
    AccessLogRec rtnrec;                          //Return record
    long CurrentRecNo;                            //Current record number
    //For load of access log
    String LogBeginDate;
    String LogEndDate;
    //Hashtable to maitain extracted factors
    Hashtable extractedFactors;

	/**
	 * Creates an access log.
	 * @param	prop					PropertyFile
	 */
    public AccessLog(PropertyFile prop) {
        this(prop, null, null, (AccessLogProperty[]) null);
    }

    public AccessLog(PropertyFile prop, AdmFile auth) {
        this(prop, auth, null, (AccessLogProperty[]) null);
    }

    public AccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain) {
        this(prop, auth, domain, (AccessLogProperty[]) null);
    }

    public AccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty acsProp) {
		CAT.debug(acsProp);
        Prop = prop;
        Auth = auth;
        Domain = domain;
        SetAccessLogProperty(acsProp);
        LogEndDate = null;
        LogBeginDate = null;
    }

    public AccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty[] acsProps) {
		CAT.debug(acsProps==null?null:acsProps[0]);

        Prop = prop;
        Auth = auth;
        Domain = domain;
        SetAccessLogProperties(acsProps);
        LogEndDate = null;
        LogBeginDate = null;
    }

	/**
	 * Callback method of Thread.start()
	 */
  	public void run(){
		try {
			this.Load();
		}
		catch (MixedLogFormatException e) {
			if(statusWindow!=null)
				statusWindow.dispose();
			Executing=false;

			JOptionPane.showMessageDialog( Parent,
										   DspLanguage.GetMsgString(96),
										   AppResourceBundle.getString("Label.Loading"),
										   JOptionPane.INFORMATION_MESSAGE
										 );
			return;
		}
		if(statusWindow!=null)
			statusWindow.dispose();
		Executing=false;

		this.Dispatch(instance);
    }

	/**
	 * To check if access log file(s) exists or not
	 * @return	 	True if exist 
	 */
    public boolean Exist() {
		boolean exist=false;

		if(acsProps==null || acsProps.length==0) return false;
		for(int i=0;i<acsProps.length;i++){
			try {
				this.Open(acsProps[i]);
				exist=true;
			}
			catch (Exception e) {
				continue;
			}
			finally{
				try {
					this.Close(acsProps[i]);
				}
				catch (Exception ignored) {
				}
			}
		}

		return exist;
	}

	/**
	 * To check all access log file exists or not
	 * @return	 	True if exists 
	 */
    public boolean ExistAll() {
		// Any file that fails to open makes the result false.
		if(acsProps==null || acsProps.length==0) return false;
		for(int i=0;i<acsProps.length;i++){
			try {
				this.Open(acsProps[i]);
			}
			catch (Exception e) {
				return false;
			}
			finally{
				try {
					this.Close(acsProps[i]);
				}
				catch (Exception ignored) {
				}
			}
		}

		return true;
	}

	/**
	 * To open an access log file
	 * @param	acsProp			Access log property
	 * @exception 	MalformedURLException 
	 * @exception 	FileNotFoundException
	 * @exception 	IOException
	 */
    public void Open(AccessLogProperty acsProp) throws MalformedURLException,
	                                                   FileNotFoundException,
                                                       IOException,
	                                                   LoginFailedException
	{

		CAT.debug("Open="+acsProp.GetPath());

		// Only one log is open at a time, because all three branches assign the shared reader.
		if (acsProp.IsLocationUrl()) {
			URL url = new URL(acsProp.GetPath());
			URLConnection con = url.openConnection();
			con.setDoInput(true);
			in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		}
		else if (acsProp.IsLocationNetwrok()) {
			in = new BufferedReader(new InputStreamReader(this.GetInputStream(acsProp)));
		}
		else {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(acsProp.GetPath())));
		}
    }

	/**
	 * To close an access log file
	 * @param	acsProp			Access log property
	 */
    public void Close(AccessLogProperty acsProp) {
		CAT.debug("Close="+acsProp.GetCompletePath());
		try{
			in.close();
		}
		catch (IOException e) {
			return;
		}

		// A network log was opened through a remote login, so closing logs out too. If closing the
		// reader fails, the method returns before this logout.
		if(acsProp.IsLocationNetwrok()){
			try{
				acsProp.GetRemoteServer().Logout();
			}
			catch(Exception e){}
		}
	}

	/**
	 * To load access log file in memory in a thread.
	 * After loading process is completed, it dispatches the loaded log 
	 * to the parent panel.
	 * @param	a_statusWindow	status window on which loading status would be shown
	 * @param	begin_date		begin date to load
	 * @param	end_date		end date to load
	 */
	public void LoadByThread(StatusWindow a_statusWindow,String begin_date,String end_date)
	{
		LogBeginDate=begin_date;
		LogEndDate=end_date;
		this.LoadByThread(Parent,a_statusWindow);
	}

	/**
	 * The thread is started before the status window is shown, so loading may already be under way
	 * when it appears.
	 */
	public void LoadByThread(WitnessPanel a_parent,StatusWindow a_statusWindow)
	{
		statusWindow=a_statusWindow;
		Parent=a_parent;
		Executing=true;
 		ExecutingThread = new Thread(this);
		ExecutingThread.start();

		if( a_statusWindow!=null ) a_statusWindow.show();
	}

	/**
	 * To open the counter file attached to access log
	 * @param	acsProp			Access log property
	 * @exception 	MalformedURLException 
	 * @exception 	FileNotFoundException
	 * @exception 	IOException
	 */
    public void OpenCounter(AccessLogProperty acsProp) throws MalformedURLException,
															FileNotFoundException,
                                                            IOException,
															LoginFailedException
	{

		// The counter file sits beside the log with the last four characters of the path replaced,
		// so access.log becomes access.cnt. A path shorter than four characters throws.
		String counter_file_name=new String(acsProp.GetPath().substring(0,acsProp.GetPath().length()-4)+".cnt");

		if( acsProp.IsLocationUrl()){
			URL url = new URL(counter_file_name);
			URLConnection con = url.openConnection();
			con.setDoInput(true);
			in_counter = new BufferedReader(new InputStreamReader(con.getInputStream()));
		}
		else if(acsProp.IsLocationNetwrok()){
			in_counter = new BufferedReader(new InputStreamReader(this.GetInputStream(acsProp,counter_file_name)));
		}
		else{
			in_counter = new BufferedReader(new FileReader(counter_file_name));
		}
    }

	/**
	 * To load counter file
	 * @exception 	MalformedURLException 
	 * @exception 	FileNotFoundException
	 * @exception 	IOException
	 */
    public void LoadCounter() throws MalformedURLException,
                                     FileNotFoundException,
                                     IOException,
									 LoginFailedException
	{
		// Sums the first line of each counter file, and a total of zero is treated as no counter
		// at all.
		int cnt=0;

		if(acsProps==null || acsProps.length==0) throw new FileNotFoundException();

		for(int i=0;i<acsProps.length;i++){
			this.OpenCounter(acsProps[i]);
			try {
				cnt+=Integer.parseInt(in_counter.readLine().trim());
			}
			catch(IOException e) {continue;}
			finally {
				try { in_counter.close(); }
				catch(IOException e) {}
				if(acsProps[i].IsLocationNetwrok()){
					try{
						acsProps[i].GetRemoteServer().Logout();
					}
					catch(Exception e){}
				}
			}
		}
		if(cnt==0) throw new FileNotFoundException();
		date = new Date();
	}

	/**
	 * To wind the top of records
	 * @return      Top record.In case of no records to be returned, return null instead. 
	 */ 
    public AccessLogRec Top() {
        // Record numbers are 1-based. Next and Prev change the number only when they return a
        // record.
        if ((rtnrec = (AccessLogRec) log.Top()) == null)  return (null);
        CurrentRecNo = 1;
        return (rtnrec);
    }

	/**
	 * To move a record to next one.
	 * @return      The next record. In case of no records to be returned, return null instead. 
	 */ 
    public AccessLogRec Next() {
        if ((rtnrec = (AccessLogRec) log.Next()) == null)  return (null);
        ++CurrentRecNo;
        return (rtnrec);
    }

	/**
	 * To move a record to the previous one
	 * @return  	The previous record. In case of no records to be returned, return null instead. 
	 */ 
    public AccessLogRec Prev() {
        if ((rtnrec = (AccessLogRec) log.Prev()) == null)  return (null);
        --CurrentRecNo;
        return (rtnrec);
    }

	/**
	 * To wind to the last one of records
	 * @return 	The last record. In case of no records to be returned, return null instead. 
	 */ 
    public AccessLogRec Bottom() {
        if ((rtnrec = (AccessLogRec) log.Bottom()) == null)  return (null);
        CurrentRecNo = log.GetCount();
        return (rtnrec);
    }

	/**
	 * To move a record to the specified position.
	 * @param	RecNo		Record number to move
	 * @return	 	The record in the position. In case of no records to be returned, return null. 
	 */ 
    public AccessLogRec Jump(long RecNo) {
        // The record number is set even if the jump finds no record, so a later Next or Prev
        // counts from RecNo.
        CurrentRecNo = RecNo;
        return ((AccessLogRec) log.Jump(RecNo));
    }

	/**
	 * To skip foward to Next for specified records.
	 * @param	RecNo		A record to be found in specifed records
	 * @return 		The specified record. In case of no records to be returned, return null. 
	 */ 
    public AccessLogRec SkipNext(long RecNo) {
        // Steps forward one record at a time until the current number equals RecNo. From record 3
        // with RecNo 5, this takes two steps. A RecNo at or behind the current one runs to the end
        // and returns null.
        AccessLogRec rec = null;

        do {
            if ((rec = this.Next()) == null) return (null);
        }
        while (RecNo != CurrentRecNo);

        return (rec);
    }

	/**
	 * To skip backward to Next for specified records.
	 * @param	RecNo		A record to be found in specifed records
	 * @return 		The specified record. In case of no records to be returned, return null. 
	 */ 
    public AccessLogRec SkipPrev(long RecNo) {
        // The mirror of SkipNext, walking backward. A RecNo at or ahead of the current one runs to
        // the top and returns null.
        AccessLogRec rec = null;

        do {
            if ((rec = this.Prev()) == null) return (null);
        }
        while (RecNo != CurrentRecNo);

        return (rec);
    }

	/**
	 * To get the entire number of records loaded 
	 * @return  	The number of records
	 */ 
    public long GetCount() {
        return (log.GetCount());
    }

	/**
	 * To get the record number which is currently pointed to
	 * @return 	Record number
	 */ 
    public long GetRecNo()  {
        return (CurrentRecNo);
    }

	/**
	 * To get the local date/time when access log is loaded
	 * @return	 	Loaded date time
	 */ 
	public String GetLoadTime() {
        if (date == null)  return (null);
		DateFormat form=DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.LONG,DspLanguage.GetLocale());
		return form.format(date);
    }

	/**
	 * To get load date
	 * @return		Loaded date
	 */ 
    public Date GetDate() {
        return (date);
	}

	/**
	 * To specify load date 
	 * @param	date		Load date
	 */ 
    public void SetDate(Date date) {
        this.date = date;
    }

	/**
	 * To set begin date to load
	 * @param	begin_date		Begin date
	 */ 
    public void SetLogBeginDate(String begin_date) {
        LogBeginDate = begin_date;
    }

	/**
	 * To get begin date to load
	 * @return 		Begin date
	 */ 
    public String GetLogBeginDate() {
        return (LogBeginDate);
    }

	/**
	 * To set end date to load
	 * @param	end_date		End date
	 */ 
    public void SetLogEndDate(String end_date) {
        LogEndDate = end_date;
    }

	/**
	 * To get end date to load
	 * @return 		End date
	 */ 
    public String GetLogEndDate() {
        return (LogEndDate);
    }

	/**
	 * To restrict the number of records to load on memory for an evaluation version 
	 */ 
    public void SetEvaluationRestriction() {
        // Auth must be set before any load or count. Outside evaluation, MaxLine keeps whatever
        // value it already had.
        int max_line = 100;
        if (Auth.InEvaluation())
            MaxLine = max_line;
    }

	/**
	 * To read one line from the access log file
	 * @return 	String A record in ASCII format. null is returned when no more 
	 *  lines to be read.
	 */ 
    public String ReadLine() {
        // A read error is reported like end of input.
        try {
            return (in.readLine());
        }
        catch (IOException e) {
            return null;
        }
    }

	/**
	 * To test if the record should be stored on memory or not, that is, to test 
	 * if the record exists between beginning date and end date 
	 * @param	rec			Access log record to test
	 * @param	store		Set true to actually store record on memory 
	 * @return  	True if it's effective, that is, loading execution should be continued. 
	 * @exception	IOException When end of file met
	 */
    protected boolean IsEffectiveRecord(AccessLogRec rec, boolean store) throws IOException {
        // Dates are compared as plain strings, so both sides must share one sortable layout. A
        // record before the begin date is skipped, and one after the end date throws, which every
        // loader treats as the end of that file. That stop relies on records being in ascending
        // date order.
        String date = null;
        FactorIF f_date = rec.GetFactor("AccessDateTime");
        if( f_date==null )
        {
			CAT.error("Error: No date in the record="+rec);
            return false;
        }

        date=((AccessDateTime)f_date).GetAccessDate();

        if (LogBeginDate != null)
            if (date.compareTo(LogBeginDate) < 0) return (false);

        if (LogEndDate != null)
            if (date.compareTo(LogEndDate) > 0) {
                CAT.debug("File END");
                throw (new IOException("End Of File"));
            }

        if (store) {
            // When the cap is reached the oldest record at the top is dropped, so memory keeps the
            // latest MaxLine records. With MaxLine 100 and 100 stored, the 101st record removes
            // the first and the count stays at 100.
            if (MaxLine != 0 && MaxLine <= log.GetCount()) {		//MaxLine 0 means no limit
                log.Top();
                log.Delete();
            }
            // Factors are derived only for stored records; counting passes skip this.
            DeriveFactors(rec);
            log.Add(rec);
        }
        return (true);
    }

	/**
	 * Derive factors from known factors.For example, if IP address is not present, it 
	 * derives it from host name.
	 * @param	rec		A record to be checked
	 */
    protected void DeriveFactors(AccessLogRec rec) {
        FactorIF factor;
        if ((factor = rec.GetFactor("IpAddress")) == null) {//Check if IP address exists
            if ((factor = rec.GetFactor("HostName")) == null){
                factor=FactorFactory.CreateUnknownFactor("IpAddress");
			}
            else {
                String hostName = (String) factor.GetRawValue();
				if( Convenience.IsIPAddress(hostName) ){
					factor=FactorFactory.CreateInstance("IpAddress");
					factor.SetValue(hostName);
				}
				else{
					factor=FactorFactory.CreateUnknownFactor("IpAddress");
				}
			}
            rec.AddFactor(factor);
        }
    }

	/**
	 * Dispatch a parent panel DataInitialize method with this
	 * @param	self
	 */
	protected void Dispatch(AccessLogIF self){
		// Parent must be set here.
		Parent.InitialzeData();
        // An empty log shows a message and returns the panel to its initial screen without
        // attaching this log.
        if (0 == this.GetCount()) {
             JOptionPane.showMessageDialog(Parent,
                                        DspLanguage.GetMsgString(72),
                                        AppResourceBundle.getString("Label.Loading"),
                                        JOptionPane.INFORMATION_MESSAGE
									   );
            Parent.DisplayInitialScreen();
            return;
        }
        // Record numbers shown by the panel are 1-based, from 1 to the record count.
        Parent.SetLowRecNo(1);
        Parent.SetHighRecNo(this.GetCount());
        //Set panel data.
        Parent.SetAccessLog(self);
        //register access log information to history file
        try{
        	Parent.GetPropertyFile().Load();
        	for(int i=0;i<acsProps.length;i++)
				Parent.GetHistoryFile().AddAccessLogHistory(acsProps[i]);
       		Parent.GetHistoryFile().Save();
		}
		catch(Exception e){
			CAT.error("Dispatch()",e);
		}
        Parent.Dispatch();
	}

	public AccessLogProperty[] GetAccessLogProperties(){
		return acsProps;
	}

	protected void SetAccessLogProperty(AccessLogProperty acsProp){
		if(acsProp==null){
			acsProps=null;
		}
		acsProps=new AccessLogProperty[1];
		acsProps[0]=acsProp;
	}

	protected void SetAccessLogProperties(AccessLogProperty[] acsProps){
		this.acsProps=acsProps;
	}

    InputStream GetInputStream(AccessLogProperty acsProp) throws IOException,
   															     LoginFailedException,
															     SocketTimeoutException
    {
		return GetInputStream(acsProp, acsProp.GetPath());
    }

    private InputStream GetInputStream(AccessLogProperty acsProp, String path) throws IOException,
															     LoginFailedException
    {
		// A negative port means logging in on the server's default port.
		ConnectTag sp=acsProp.GetServerProperty();

        RemoteServer rs=new RemoteServer();
		// The server is stored on the property so that Close can log out from it later.
		acsProp.SetRemoteServer(rs);
        int ret=0;
        if(sp.GetPort()<0)
            ret=rs.Login(sp.GetIp(),sp.GetLoginId(),sp.GetLoginPassword());
        else
            ret=rs.Login(sp.GetIp(),sp.GetPort(),sp.GetLoginId(),sp.GetLoginPassword());

        // A negative login result is turned into LoginFailedException.
        if (ret < 0)
            throw new LoginFailedException();

        return (rs.RetrieveFileStream(path));
    }

	public boolean IsLoaded(){
		return Loaded;
	}

	protected void setLoaded(boolean a_loaded){
		Loaded=a_loaded;
	}

	public void ClearExtractedFactor(){
		extractedFactors=new Hashtable();
	}

	/**
	 * ClearExtractedFactor must run before this and the other extracted-factor methods, since the
	 * table starts out null.
	 */
	public boolean IsFactorLoaded(String headerValue){
		CAT.debug("headerValue="+headerValue+", "+extractedFactors.get(headerValue));
		if(extractedFactors.get(headerValue)!=null)
			return true;

		return false;
	}

	public void AddExtractedFactor(FactorIF factor){
		CAT.debug("AddExtractedFactor="+factor.GetHeaderValue());
		// Factors are keyed by header value, and the first one added for a key is kept.
		if(extractedFactors.get(factor.GetHeaderValue())==null)
			extractedFactors.put(factor.GetHeaderValue(),factor);
	}

	public void AddExtractedFactors(Vector factors){

		Enumeration en=factors.elements();
		while(en.hasMoreElements())
			this.AddExtractedFactor((FactorIF)en.nextElement());
	}
	public void DeleteExtractedFactor(String headerValue){
		CAT.debug("DeleteExtractedFactor="+headerValue);
		extractedFactors.remove(headerValue);
	}

    public Hashtable GetExtractedFactors(){
		return extractedFactors;
	}

	/**
	 * To load access log file in memory.
	 * @return 	The number of records actually happened to be registered with loading 
	 *  records loop, as a result, loaded on memory.
	 * @exception 	MixedLogFormatException When two differnet basic log format are mixed.
	 */ 
    public long Load()  throws MixedLogFormatException
	{
        AccessLogRec rec;
        MaxLine=Prop.GetLoadMaxRecords();
        SetEvaluationRestriction();

		// Every file must share the first file's format, since GetFormat and the factor lookups
		// use only acsProps[0].
		for(int i=0;i<acsProps.length;i++)
		{
			try{
				if(i>0){
					if(!acsProps[0].format.equals(acsProps[i].format))
						throw new MixedLogFormatException(acsProps[0].format+" and "+acsProps[i].format);
				}

				try{
					this.Open(acsProps[i]);
				}
		 		catch(LoginFailedException e) {
					String serverLogin=null;
					if(acsProps[i].GetServerProperty()!=null)
						serverLogin=acsProps[i].GetServerProperty().GetIp()+", ID="+
									acsProps[i].GetServerProperty().GetLoginId();

					JOptionPane.showMessageDialog( Parent,
												   DspLanguage.GetMsgString(76)+"("+serverLogin+")",
												   AppResourceBundle.getString("Label.Open"),
												   JOptionPane.ERROR_MESSAGE
												 );
					try{
						this.Close(acsProps[i]);
					}
					catch(Exception e1){}
					continue;
				}
				catch(Exception e) {
					JOptionPane.showMessageDialog( Parent,
												   DspLanguage.GetMsgString(77)+"("+acsProps[i].GetCompletePath()+")",
												   AppResourceBundle.getString("Label.Open"),
												   JOptionPane.ERROR_MESSAGE
												 );
					continue;
				}

				if(this.statusWindow!=null){
					this.statusWindow.SetStatus(acsProps[i].GetPath(),"0");
					this.statusWindow.pack();
					this.statusWindow.repaint();
				}

				// Explicit dates from LoadByThread or the setters take precedence over the
				// property file.
				if(LogBeginDate==null)//ONLY when inner string isn't set
					LogBeginDate = Prop.GetLoadBeginDate();
				if(LogEndDate==null)//ONLY when inner string isn't set
					LogEndDate = Prop.GetLoadEndDate();
				CAT.debug("Load begin date="+LogBeginDate+", end date="+LogEndDate);
			    do {
					try {
						// A null record ends the current file, and a record that fails to parse is
						// skipped.
						if ((rec = this.instance.LoadAccessLogRec()) == null) break;
					}
					catch(Exception e2){continue;}
					// Executing is set before the thread starts, so this only stops a load that
					// was already running.
					if(!Executing) break;
					try {
						if (IsEffectiveRecord(rec, true))
							if (this.statusWindow!=null && log.GetCount()%100==0 ){
							   	if( this.statusWindow.IsCanceled() ) { Executing=false; break; }

								this.statusWindow.ChangeStatus(acsProps[i].GetPath(), Long.toString(this.GetCount()));
								this.statusWindow.pack();
								this.statusWindow.repaint();
							}
					}
					catch(java.io.IOException e) {break;}
					catch(Exception e2){continue;}
				}
				while (true);

				if(!Executing) break;	//stop loading the remaining files

		  	}                                             //End of try
			catch (MixedLogFormatException e) {
				this.setLoaded(false);
				throw e;
			}
			catch (Exception e) {
				CAT.error("Load()",e);
				JOptionPane.showMessageDialog( Parent,
											   DspLanguage.GetMsgString(60),
											   AppResourceBundle.getString("Label.Loading"),
											   JOptionPane.ERROR_MESSAGE
											 );
				this.setLoaded(false);
				return (0);
			}
			finally{
				try{
					this.Close(acsProps[i]);
				}
				catch(Exception e){}
			}
		}
		// An empty result leaves the log marked not loaded and the load time untouched.
		if (log.GetCount() == 0){
			this.setLoaded(false);
			return (0);
		}
		if (log.GetCount() > 0) {
			date = new Date();
			this.setLoaded(true);
		}

		CAT.debug(log.GetCount() + " records loaded");
		return (log.GetCount());
	}

	/**
	 * To load access log file in memory w/o GUI display.
	 * @return 	The number of records actually happened to be registered with loading 
	 *  records loop, as a result, loaded on memory.
	 * @exception 	MixedLogFormatException When two differnet basic log format are mixed.
	 */
	public long LoadBatch() throws IOException,
								   MixedLogFormatException
	{
        AccessLogRec rec;
		SetEvaluationRestriction();

		for(int i=0;i<acsProps.length;i++){
			try{
				if(i>0){
					if(!acsProps[0].format.equals(acsProps[i].format))
						throw new MixedLogFormatException(acsProps[0].format+" and "+acsProps[i].format);
				}
				try{
					this.Open(acsProps[i]);
				}
		  		catch(Exception e) {
					try{
						this.Close(acsProps[i]);
					}
					catch(Exception e1){}
					continue;
				}

			    do {
					if ((rec = this.instance.LoadAccessLogRec()) == null) break;
					try {
						if (IsEffectiveRecord(rec, true))
						;
			   		} catch(java.io.IOException e) {break;}
				}
				while (true);

		  	}                                             //End of try
			catch (MixedLogFormatException e) {
				CAT.error("LoadBatch()",e);this.setLoaded(false);
				throw e;
			}
			catch (Exception e) {
				CAT.error("LoadBatch()",e);this.setLoaded(false);
				if(e instanceof IOException) throw (IOException)e;
				throw new IOException(e);
			}
			finally{
				try{
					this.Close(acsProps[i]);
				}
				catch(Exception e){}
			}
		}

		if (log.GetCount() > 0) {
			date = new Date();
			this.setLoaded(true);
		}

		CAT.debug(log.GetCount() + " records loaded");

		return log.GetCount();
	}

    /**
     * Counts records inside the date window without storing them, so MaxLine does not cap the
     * count.
     */
    public long CountRec() throws IOException {
        long cnt = 0;
		SetEvaluationRestriction();
        AccessLogRec rec;

		for(int i=0;i<acsProps.length;i++)
		{
			try{
				try{
						this.Open(acsProps[i]);
				}
		  		catch(Exception e) {
					try{
						this.Close(acsProps[i]);
					}
					catch(Exception e1){}
					continue;
				}

				if(LogBeginDate==null) LogBeginDate = Prop.GetLoadBeginDate();
				if(LogEndDate==null) LogEndDate = Prop.GetLoadEndDate();

			    do {
					if ((rec = this.instance.LoadAccessLogRec()) == null) break;
					try {
						if (this.IsEffectiveRecord(rec, false))
							++cnt;
			   		} catch(java.io.IOException e) {break;}
				}
				while (true);
		  	}
			finally{
				try{
					this.Close(acsProps[i]);
				}
				catch(Exception e){}
			}
		}
		return cnt;
	}

    /**
     * Counts records whose stem ends with any of the configured page-view suffixes, at most once
     * per record. The stem comes from HttpStem, falling back to the stem of HttpRequest, and
     * records with neither are skipped.
     */
    public long CountPV() throws IOException {
        long cnt = 0;
		SetEvaluationRestriction();
        FactorIF factor=null;
        String stem = null;
        Vector pv = Prop.GetPVContents();
        AccessLogRec rec;

		for(int i=0;i<acsProps.length;i++){
			try{
				try{
					this.Open(acsProps[i]);
				}
		  		catch(Exception e) {
					try{
						this.Close(acsProps[i]);
					}
					catch(Exception e1){}
					continue;
				}

				if(LogBeginDate==null) LogBeginDate = Prop.GetLoadBeginDate();
				if(LogEndDate==null) LogEndDate = Prop.GetLoadEndDate();

				while ((rec = this.instance.LoadAccessLogRec()) != null){
					try{
						if (this.IsEffectiveRecord(rec, false))
						{
							if ((factor = rec.GetFactor("HttpStem")) == null)
							{
								if ((factor = rec.GetFactor("HttpRequest")) == null) continue;
								stem = ((HttpRequest) factor).GetStem();
							}
							else
								stem = (String) factor.GetValue();

							if (stem == null) continue;

							for (Enumeration en = pv.elements(); en.hasMoreElements();) {
								if (stem.endsWith((String) en.nextElement())) {
									++cnt;
									break;
								}
							}
						}
					}
					catch(java.io.IOException e) {break;}
			 	}
			}
		  	finally{
				try{
					this.Close(acsProps[i]);
				}
				catch(Exception e){}
			}                                             //End of try
		}
		return (cnt);
	}

	/**
	 * Splits a record on the delimiters, but rejoins tokens with a single space while inside
	 * double quotes or square brackets. With a space delimiter, the line a "b c" [d e] f gives a,
	 * "b c", [d e] and f.
	 */
	Vector Split(String rec, String delim)
	{
		StringTokenizer st = new StringTokenizer(rec,delim);
		String token,factor=new String();
		int idx;
		boolean inQuotation=false,inParenthesis=false;
		Vector factors=new Vector();

		while( st.hasMoreTokens() ) {
			token = st.nextToken();

			idx=0;
			// Each quote in the token toggles the quotation state.
			do{
				if( -1<(idx = token.indexOf("\"",idx)) ) {
					inQuotation=inQuotation?false:true;
					idx++;
				}
				else break;
			}
			while( idx>-1 && idx<token.length() );

			// Brackets count only outside quotes, so a bracket inside a quoted value does not
			// start a group.
			if( !inQuotation )
			{
				if( -1<(idx = token.indexOf("[")) ) inParenthesis=true;
				if( -1<(idx = token.lastIndexOf("]")) ) inParenthesis=false;
			}

			factor=factor+token.trim();

			if( !inQuotation && !inParenthesis )
			{
				factors.add(factor);
				factor = new String();
			}
			else factor = factor + " ";
		}

		return factors;
	}

	/**
	 * A date format set in the properties wins. Otherwise NCSA and IIS have built-in defaults, and
	 * other formats give null.
	 */
	String GetDateFomrat(String fileName,String recordName){
		String dateFormat=Prop.GetAccessLogDateFormat(fileName,GetFormat(),recordName);

		if(dateFormat==null){
			if(AccessLogFactory.NCSA_FORMAT.equals( GetFormat()))
				dateFormat="[DD/MMM/YYYY:hh:mm:ss]";
			else if(AccessLogFactory.IIS_FORMAT.equals( GetFormat()))
				dateFormat="[YY/MM/DD]";
			else return null;
		}

		return dateFormat;
  	}

	public static Vector GetSelectableFactors(String format){
		// The format must be non-null here, unlike the other lookups, which compare from the
		// constant side. An unknown format gives null.
		if( format.equals(AccessLogFactory.WITNESS_FORMAT) )
			return WitnessAccessLog.GetselectableFactors();
		else if( format.equals(AccessLogFactory.NCSA_FORMAT) )
			return NCSAAccessLog.GetselectableFactors();
		else if( format.equals(AccessLogFactory.W3CEX_FORMAT) )
			return W3CExAccessLog.GetselectableFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetselectableFactors();

		return null;
	}

	public static String[] GetAnalyzableFactors(String format){
		if( AccessLogFactory.WITNESS_FORMAT.equals(format) )
			return WitnessAccessLog.GetAnalyzableFactors();
		else if( AccessLogFactory.NCSA_FORMAT.equals(format) )
			return NCSAAccessLog.GetAnalyzableFactors();
		else if( AccessLogFactory.W3CEX_FORMAT.equals(format) )
			return W3CExAccessLog.GetAnalyzableFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetAnalyzableFactors();

		return null;
	}

	public static String[] GetRequestFactors(String format)
	{
		if( AccessLogFactory.WITNESS_FORMAT.equals(format) )
			return WitnessAccessLog.GetRequestFactors();
		else if( AccessLogFactory.NCSA_FORMAT.equals(format) )
			return NCSAAccessLog.GetRequestFactors();
		else if( AccessLogFactory.W3CEX_FORMAT.equals(format) )
			return W3CExAccessLog.GetRequestFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetRequestFactors();

		return null;
	}

	public static String[] GetVisitorFactors(String format)
	{
		if( AccessLogFactory.WITNESS_FORMAT.equals(format) )
			return WitnessAccessLog.GetVisitorFactors();
		else if( AccessLogFactory.NCSA_FORMAT.equals(format) )
			return NCSAAccessLog.GetVisitorFactors();
		else if( AccessLogFactory.W3CEX_FORMAT.equals(format) )
			return W3CExAccessLog.GetVisitorFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetVisitorFactors();

		return null;
	}

	public static String[] GetReferFactors(String format)
	{
		if( AccessLogFactory.WITNESS_FORMAT.equals(format) )
			return WitnessAccessLog.GetReferFactors();
		else if( AccessLogFactory.NCSA_FORMAT.equals(format) )
			return NCSAAccessLog.GetReferFactors();
		else if( AccessLogFactory.W3CEX_FORMAT.equals(format) )
			return W3CExAccessLog.GetReferFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetReferFactors();

		return null;
	}

	public static String[] GetServerFactors(String format)
	{
		if( AccessLogFactory.WITNESS_FORMAT.equals(format) )
			return WitnessAccessLog.GetServerFactors();
		else if( AccessLogFactory.NCSA_FORMAT.equals(format) )
			return NCSAAccessLog.GetServerFactors();
		else if( AccessLogFactory.W3CEX_FORMAT.equals(format) )
			return W3CExAccessLog.GetServerFactors();
		else if( AccessLogFactory.IIS_FORMAT.equals(format) )
			return IISAccessLog.GetServerFactors();

		return null;
	}

	/**
	 * To get this access log format. Means its basic log format here,
	 * such as Witness log, W3C Extended log etc.
	 * @return 	Format
	 */
	public String GetFormat(){
    	// The first file's format stands for the whole set.
    	if(acsProps==null) return null;

		return acsProps[0].GetFormat();
	}
}

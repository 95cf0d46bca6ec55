/*
 * Parses comma-separated IIS log lines into AccessLogRec objects and declares which factors this
 * format offers for selection and analysis. Each public load or count entry point first resolves
 * dateFormat and then delegates to AccessLog. LoadAccessLogRec maps fields to factors by position
 * through factorMap. It adds a HostName factor for the IP field and merges date and time into a
 * single AccessDateTime. Static arrays group factor names into request, visitor, referrer and
 * server categories, and some groups change when the display language is Japanese.
 */
package witness.log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessDateTime;
import witness.analysis.factor.ExecutionTimeInMili;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HostName;
import witness.analysis.factor.HttpMethod;
import witness.analysis.factor.HttpQueryString;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.IpAddress;
import witness.analysis.factor.RemoteUser;
import witness.analysis.factor.ServerIpAddress;
import witness.analysis.factor.ServerName;
import witness.analysis.factor.Service;
import witness.analysis.factor.SizeReceived;
import witness.analysis.factor.SizeSent;
import witness.analysis.factor.Status;
import witness.analysis.factor.WinStatus;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.Convenience;

public class IISAccessLog extends AccessLog implements AccessLogIF {
	
    private static final Logger CAT;
    private static Class loggerClass;
	
	static {
        // Resolves the class once through Class.forName so the Log4j logger is keyed to this
        // class. A lookup failure becomes NoClassDefFoundError.
        Class tempClass = loggerClass;
        if (tempClass == null) {
            try {
            	tempClass = Class.forName("witness.log.IISAccessLog");
            } catch (ClassNotFoundException err) {
                throw new NoClassDefFoundError(err.getMessage());
            }
            loggerClass = tempClass;
        }
        CAT = Logger.getLogger(tempClass);
    }

	//default format description
    final static String[] factorMap = { 
    		"IpAddress",
    		"RemoteUser",
    		"AccessDate",
    		"AccessTime",
    		"Service",
    		"ServerName",
    		"ServerIpAddress",
    		"ExecutionTimeInMili",
    		"SizeReceived",
    		"SizeSent",
    		"Status",
    		"WinStatus",
    		"HttpMethod",
    		"HttpStem",
    		"HttpQueryString"};
    
  	@SuppressWarnings({
  		"serial","unchecked"})
    static Vector selectableFactors = new Vector();

    static {
    	// Each selectable factor is built with the header value taken from a default-constructed
    	// instance of the same type. AccessDate and AccessTime are not offered here.
    	selectableFactors.add(new IpAddress(
    			new IpAddress().GetHeaderValue()));
    	selectableFactors.add(new RemoteUser(
    			new RemoteUser().GetHeaderValue()));
    	selectableFactors.add(new Service(
    			new Service().GetHeaderValue()));
    	selectableFactors.add(new ServerName(
    			new ServerName().GetHeaderValue()));
    	selectableFactors.add(new ServerIpAddress(
    			new ServerIpAddress().GetHeaderValue()));
    	selectableFactors.add(new ExecutionTimeInMili(
    			new ExecutionTimeInMili().GetHeaderValue()));
    	selectableFactors.add(new SizeReceived(
    			new SizeReceived().GetHeaderValue()));
    	selectableFactors.add(new SizeSent(
    			new SizeSent().GetHeaderValue()));
    	selectableFactors.add(new Status(
    			new Status().GetHeaderValue()));
    	selectableFactors.add(new WinStatus(
    			new WinStatus().GetHeaderValue()));
    	selectableFactors.add(new HttpMethod(
    			new HttpMethod().GetHeaderValue()));
    	selectableFactors.add(new HttpQueryString(
    			new HttpQueryString().GetHeaderValue()));
    	selectableFactors.add(new HttpStem(
    			new HttpStem().GetHeaderValue()));
    }
    
    /**
     * Request-side factor names. HttpParam appears here although no log field maps to it.
     */
    static String[] requestFactors = {
    		"Service",
    		"SizeReceived",
    		"SizeSent",
    		"Status",
    		"WinStatus",
    		"HttpMethod",
    		"HttpStem",
    		"HttpQueryString",
    		"HttpParam"
    	};
    
    static String[] visitorFactors = {
    		"IpAddress",
    		"RemoteUser",
    		"HostName"
    	};

    static String[] visitorFactors_ja = {
    		"IpAddress",
    		"RemoteUser",
    		"HostName",
    		"DomainName"
    	};
    
    static String[] referFactors = {
    	};

    static String[] referFactors_ja = {
		};

    static String[] serverFactors = {
   			"ServerName",
    		"ServerIpAddress",
    		"ExecutionTimeInMili"
    	};
    
    public static final String DIRECTIVE_FILENAME = "_IIS";
    public static final String DIRECTIVE_RECNAME = "_user1";
    public static final String DEFAULT_DATEFORMAT = "[YY/MM/DD]";

    String dateFormat;
    
	/**
	 * All three constructors record this object in the inherited instance field and reset the
	 * extracted-factor list through SetselectableFactors.
	 */
	IISAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain){
		super(prop, auth, domain);
		instance = this;
		SetselectableFactors();
	}
	
	IISAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty[] acsProps){
		super(prop, auth, domain, acsProps);
		instance = this;
		SetselectableFactors();
	}

	IISAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty acsProp){
		super(prop, auth, domain, acsProp);
		instance = this;
		SetselectableFactors();
	}

	/**
	 * 日付フォーマットを設定してからファイルを読み込む．
	 * @exception MixedLogFormatException 
	 */
	public long Load() throws MixedLogFormatException{
		// LoadAccessLogRec converts the date field with dateFormat, so it is resolved first. It
		// falls back to DEFAULT_DATEFORMAT when GetDateFomrat returns null.
		dateFormat = GetDateFomrat(DIRECTIVE_FILENAME, DIRECTIVE_RECNAME);
		if(dateFormat == null){
			dateFormat = DEFAULT_DATEFORMAT;
		}
		return super.Load();
	}

	/**
	 * 日付フォーマットを設定してからファイルを読み込む．
	 * @exception IOException
	 * @exception MixedLogFormatException 
	 */
	public long LoadBatch()  throws IOException, MixedLogFormatException{
		dateFormat = GetDateFomrat(DIRECTIVE_FILENAME, DIRECTIVE_RECNAME);
		if(dateFormat == null){
			dateFormat = DEFAULT_DATEFORMAT;
		}
		return super.LoadBatch();
	}

	public long CountRec() throws IOException{
		dateFormat = GetDateFomrat(DIRECTIVE_FILENAME, DIRECTIVE_RECNAME);
		if(dateFormat == null){
			dateFormat = DEFAULT_DATEFORMAT;
		}
		return super.CountRec();
	}
	
	public long CountPV() throws IOException{
		dateFormat = GetDateFomrat(DIRECTIVE_FILENAME, DIRECTIVE_RECNAME);
		if(dateFormat == null){
			dateFormat = DEFAULT_DATEFORMAT;
		}
		return super.CountPV();
	}
	
	public AccessLogRec LoadAccessLogRec(){
		AccessLogRec rec = new AccessLogRec();
		String current_line;
		
		try {
			// skip blank lines
			while(true){
				// A null from readLine means end of input and yields a null record. Lines that are
				// blank or contain only whitespace are skipped. A read exception is logged and
				// also returns null.
				current_line = in.readLine();
				if(current_line == null){
					return null;
				}
				current_line = current_line.trim();
				if(current_line.length() != 0){
					break;
				}
			}
		} catch (Exception e) {
			CAT.error("LoadAccessLogRec()", e);
			return null;
		}

		// Field N is interpreted as factorMap[N]. Fields beyond the 15 mapped names are ignored.
		Vector split = Split(current_line, ",");
		int idx = 0;
		String date = null;
		String time = null;
		for(Enumeration en = split.elements(); en.hasMoreElements();){
			if(idx >= factorMap.length){
				break;
			}
			FactorIF factor = FactorFactory.CreateInstance(factorMap[idx++]);
			String value = (String)en.nextElement();
			if(factor.GetFactorName().equals("AccessDate")){
				// Converts the raw date using dateFormat. The converted value is kept in date for
				// the combined AccessDateTime built below.
				date = Convenience.ConvFormattedYYYYMMDDhhmmss(value, dateFormat);
				factor.SetValue(date);
			}else if(factor.GetFactorName().equals("AccessTime")){
				// Pads each colon-separated part of the time to two digits, so "9:5:03" becomes
				// "090503".
				StringTokenizer st = new StringTokenizer(value.trim(),":");
				time = "";
				while(st.hasMoreTokens()){
					String token = st.nextToken();
					if(token.length() == 1){
						time += "0" + token;
					}else{
						time += token;
					}
				}
				factor.SetValue(time);
			}else if(factor.GetFactorName().equals("IpAddress")){
				// The IP field also produces a HostName factor tied to this record. In Japanese
				// mode it is given the domain dictionary.
				HostName hostName =
					(HostName)FactorFactory.CreateInstance(HostName.class.getSimpleName());
				hostName.SetAccessLogRec(rec);
				if(DspLanguage.Japanese()){
					hostName.SetDomainDictionary(Domain);
				}
				rec.AddFactor(hostName);
			}
			// A "-" field still advances idx, keeping later fields aligned, but its factor is not
			// added to the record.
			if(value.equals("-")){
				//nothing todo
			}else{
				factor.SetValue(value);
				rec.AddFactor(factor);
			}
		}
		// The separate date and time factors are replaced by one AccessDateTime whose value is the
		// date followed by the time. A missing part contributes nothing, so the value can be only
		// the time or an empty string.
		String datetime = "";
		if(date != null){
			datetime = date;
			rec.DeleteFactor("AccessDate");
		}
		if(time != null){
			datetime += time;
			rec.DeleteFactor("AccessTime");
		}
		AccessDateTime adt =
			(AccessDateTime)FactorFactory.CreateInstance(AccessDateTime.class.getSimpleName());
		adt.SetValue(datetime);
		rec.AddFactor(adt);
		
		return rec;
	}
	
	
	public AccessLogProperty[] GetAccessLogProperties(){
		return super.GetAccessLogProperties();
	}

	public void SetAccessLogProperty(AccessLogProperty acsProp){
		// Forces the IIS format onto the property before the base class stores it.
		acsProp.SetFormat(AccessLogFactory.IIS_FORMAT);
		super.SetAccessLogProperty(acsProp);
	}

	public void SetAccessLogProperties(AccessLogProperty[] acsProps){
		for(int i=0; i<acsProps.length; i++){
			acsProps[i].SetFormat(AccessLogFactory.IIS_FORMAT);
		}
		super.SetAccessLogProperties(acsProps);
	}

	void SetselectableFactors(){
		// Clears and rebuilds the extracted list: the 15 positional factors, then HttpParam and
		// HostName, plus DomainName only in Japanese mode.
		ClearExtractedFactor();
		for(int i=0; i<factorMap.length; i++){
			super.AddExtractedFactor(
					FactorFactory.CreateInstance(factorMap[i]));
		}
		super.AddExtractedFactor(
				FactorFactory.CreateInstance("HttpParam"));
		super.AddExtractedFactor(
				FactorFactory.CreateInstance(HostName.class.getSimpleName()));
		if(DspLanguage.Japanese()){
			super.AddExtractedFactor(
					FactorFactory.CreateInstance("DomainName"));
		}
	}

	public static Vector GetselectableFactors() {
		return selectableFactors;
	}

	public static String[] GetRequestFactors() {
		return requestFactors;
	}

	public static String[] GetVisitorFactors() {
		// The Japanese variant adds DomainName to the visitor factors.
		if(DspLanguage.Japanese()){
			return visitorFactors_ja;
		}else{
			return visitorFactors;
		}
	}

	public static String[] GetReferFactors() {
		if(DspLanguage.Japanese()){
			return referFactors_ja;
		}else{
			return referFactors;
		}
	}

	public static String[] GetServerFactors() {
		return serverFactors;
	}


	/**
	 * Concatenates request, visitor, referrer and server names in that order, using the
	 * non-Japanese visitor and referrer arrays: 9 + 3 + 0 + 3 = 15 entries.
	 */
	public static String[] GetAnalyzableFactors() {
		String[] rtn =
			new String[requestFactors.length + referFactors.length + visitorFactors.length + serverFactors.length];
		int idx = 0;
		for(int i=0; i<requestFactors.length; i++){
			rtn[idx++]= requestFactors[i];
		}
		for(int i=0; i<visitorFactors.length; i++){
			rtn[idx++]= visitorFactors[i];
		}
		for(int i=0; i<referFactors.length; i++){
			rtn[idx++]= referFactors[i];
		}
		for(int i=0; i<serverFactors.length; i++){
			rtn[idx++]= serverFactors[i];
		}
		return rtn;
	}
}

/*
 * Reads access logs in the WITNESS record format and turns each record into an AccessLogRec made
 * of factors. LoadAccessLogRec gathers lines up to a "{+}" marker line. CreateAccessLogRec splits
 * that text on brace characters and matches each token against factorMap to create a factor. The
 * constructors check the file type, register this object as the instance and fill the
 * extracted-factor list. The static arrays and getters supply factor names, with extra domain-name
 * entries when the display language is Japanese.
 */
package witness.log;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.Browser;
import witness.analysis.factor.DomainName;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HostName;
import witness.analysis.factor.IpAddress;
import witness.analysis.factor.PrevDomainName;
import witness.analysis.factor.PrevHostName;
import witness.analysis.factor.PrevParam;
import witness.analysis.factor.PrevQueryString;
import witness.analysis.factor.PrevURIDec;
import witness.analysis.factor.PrevURIEnc;
import witness.analysis.factor.PrevURL;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;

/**
 * Access log in the WITNESS format.
 */
public class WitnessAccessLog extends AccessLog implements AccessLogIF {

	private static final Logger CAT =
			Logger.getLogger(WitnessAccessLog.class);

	// record prefix -> factor name
	final static String[][] factorMap = new String[][]{
		{"IP:","IpAddress"},
		{"HOST:","HostName"},
		{"BDATE:","AccessDateTime"},
		{"URL:","PrevURIEnc"},
		{"BROWSER:","Browser"},
	};

	/**
	 * Shared by all instances; each entry is built from the header value of a fresh default
	 * instance of the same factor class.
	 */
	public static Vector selectableFactors	= new Vector();
	static {
		selectableFactors.add(new HostName(new HostName().GetHeaderValue()));
		selectableFactors.add(new IpAddress(new IpAddress().GetHeaderValue()));
		selectableFactors.add(new DomainName(new DomainName().GetHeaderValue()));
		selectableFactors.add(new Browser(new Browser().GetHeaderValue()));
		selectableFactors.add(new PrevDomainName(new PrevDomainName().GetHeaderValue()));
		selectableFactors.add(new PrevHostName(new PrevHostName().GetHeaderValue()));
		selectableFactors.add(new PrevURIEnc(new PrevURIEnc().GetHeaderValue()));
		selectableFactors.add(new PrevURIDec(new PrevURIDec().GetHeaderValue()));
		selectableFactors.add(new PrevQueryString(new PrevQueryString().GetHeaderValue()));
		selectableFactors.add(new PrevParam(new PrevParam().GetHeaderValue()));
		selectableFactors.add(new PrevURL(new PrevURL().GetHeaderValue()));
	}
	/**
	 * Empty, so it adds nothing to GetAnalyzableFactors.
	 */
	static String[] requestFactors = {
	};
	static String[] visitorFactors = {
			"HostName",
			"IpAddress",
			"Browser",
	};
	/**
	 * Japanese variant: the same names as visitorFactors plus DomainName at the end.
	 */
	static String[] visitorFactors_ja = {
			"HostName",
			"IpAddress",
			"Browser",
			"DomainName",
	};

	static String[] referFactors = {
			"PrevHostName",
			"PrevURIEnc",
			"PrevURIDec",
			"PrevURL",
			"PrevQueryString",
			"PrevParam",
	};

	/**
	 * Japanese variant: referFactors with PrevDomainName added in front.
	 */
	static String[] referFactors_ja = {
			"PrevDomainName",
			"PrevHostName",
			"PrevURIEnc",
			"PrevURIDec",
			"PrevURL",
			"PrevQueryString",
			"PrevParam",
	};
	static String[] serverFactors = {
	};

    /**
     * Unlike the other constructors, this one does no file-type check, so instance and the
     * extracted factors are always set.
     */
    WitnessAccessLog(
			PropertyFile prop,
			AdmFile auth,
			DomainDictionary domain) {
        super(prop, auth,domain);
    	instance =this;
        SetSelectableFactors();
    }

	WitnessAccessLog(
			PropertyFile prop,
			AdmFile auth,
			DomainDictionary domain,
			AccessLogProperty[] acsProps) {
		super(prop, auth,domain,acsProps);
		// When the first property is not a WITNESS log, the constructor returns early, so instance
		// is not set and no extracted factors are registered.
		if (!isRightFileType(acsProps))	{
		    return;
		}
    	instance =this;
		SetSelectableFactors();
	}

    public WitnessAccessLog(
        PropertyFile prop,
        AdmFile auth,
		DomainDictionary domain,
        AccessLogProperty acsProp) {
        super(prop, auth,domain, acsProp);

		if (!isRightFileType(acsProp)) {
			return;
		}

        instance =this;
        SetSelectableFactors();
    }

   /**
    * Checks the file type of the first property.
    * @return true if the log is in the WITNESS format
    */
    public boolean isRightFileType(AccessLogProperty[] acsProps) {
		// Only element 0 is checked; an empty array throws ArrayIndexOutOfBoundsException.
		return isRightFileType(acsProps[0]);
   }

    /**
    * @return true if the log is in the WITNESS format or has the ".wit" extension
    */
    public boolean isRightFileType(AccessLogProperty acsProp) {
		// Either test is enough, so a path such as "access.wit" passes even when the format flag
		// is not set.
		if (
				acsProp.IsWitnessFormat()
				|| acsProp.GetPath().endsWith(".wit")) {
		}
		else {
		    return false;
		}
        return true;
   }

	  public long Load() throws MixedLogFormatException {
	    return super.Load();
	  }

	  public long LoadBatch() throws IOException, MixedLogFormatException {
	    return super.LoadBatch();
	  }

    public long CountRec() throws IOException {
    	return super.CountRec();
    }

	public long CountPV() throws IOException {
		return super.CountRec();
	}

	/**
	 * Reads one record; a record ends at a line starting with "{+}".
	 * @return the record, or null at end of input or on error
	 */
	public AccessLogRec LoadAccessLogRec() {
	    String EOL = "{+}";
	    String line = null;
	    String buf = "";
	    try	{
	        while ((line = in.readLine()) != null)
	        {
	            if (line.startsWith(EOL)) {
	                // Text after the marker belongs to the current record: "{+}{BROWSER:x}"
	                // appends "{BROWSER:x}".
	                if (line.length() > EOL.length()) {
	                    buf += line.substring(EOL.length());
	                }
	                // A marker reached while the buffer is still empty, such as two markers in a
	                // row, does not end the record, so empty records are skipped.
	                if (buf.length() > 0) {
	                    break;
	                }
	            }
	            else {
	                buf += line;
	            }
	        }
		}
		catch (Exception e) {
	        CAT.error("LoadAccessLogRec()", e);
	        // A read error yields null, the same result as end of input.
	        return null;
		}

	    if (line != null) {
	        line = line.trim();
	    }
	    // At end of input, text left without a closing marker still becomes a record; null comes
	    // back only when nothing was buffered.
	    if (line == null	&& buf.length() == 0) {
	        return null;
	    }

	    return CreateAccessLogRec(buf);
	}

	/**
	 * Builds an AccessLogRec from the tokens of one record.
	 */
	AccessLogRec CreateAccessLogRec(String buf) {
	    // StringTokenizer treats '{' and '}' each as a delimiter and drops empty tokens, so the
	    // "}{" between fields produces no token.
	    String delim = "{}";
	    String token = "";
	    AccessLogRec rec = new AccessLogRec();

	    StringTokenizer st = new StringTokenizer(buf, delim);

	    FactorIF factor = null;
	    while(st.hasMoreTokens()) {
	        boolean reservedWord = false;

	        token = st.nextToken();

	        // a known prefix starts a new factor
	        for (int i = 0; i<factorMap.length; i++) {
	            if (!token.startsWith(factorMap[i][0])) {
	                continue;
	            }
	            reservedWord = true;
	            factor = FactorFactory.CreateInstance(factorMap[i][1]);
	            factor.SetValue(token.substring(factorMap[i][0].length()));
	            rec.AddFactor(factor);

                if (factor.GetFactorName().equals("HostName")	) {
	            	if (DspLanguage.Japanese()) {
	            		((HostName)factor).SetDomainDictionary(Domain);
	            	}
                }
	            if (factor.GetFactorName().equals("PrevURIEnc"))	{
	            	// the decoded URI is derived from the encoded one
	            	PrevURIDec prevURIDec = (PrevURIDec) FactorFactory.CreateInstance("PrevURIDec");
	            	// The decoded factor starts with the encoded factor's current value and keeps
	            	// a reference to the record.
	            	prevURIDec.SetValue(factor.GetValue());
	            	prevURIDec.SetAccessLogRec(rec);
	            	rec.AddFactor(prevURIDec);

	            	if (DspLanguage.Japanese()) {
	            		((PrevURIEnc)factor).SetDomainDictionary(Domain);
	            		prevURIDec.SetDomainDictionary(Domain);
	            	}
	            }
	            // Only the first matching prefix is used for a token.
	            break;
	        }

	        // other tokens continue the value of the previous factor
	        if(!reservedWord && factor != null) {
	            // Braces inside a value are lost: "{URL:/x{y}}" splits into "URL:/x" and "y",
	            // giving "/xy". Tokens before the first known prefix are skipped, because factor is
	            // still null until one is seen.
	            factor.SetValue(factor.GetRawValue()+token);
	        }
	    }
	    // A record whose tokens matched no prefix comes back with no factors.
	    return rec;
	}


    // override
	public AccessLogProperty[] GetAccessLogProperties() {
		return super.GetAccessLogProperties();
	}

    // override
	public void SetAccessLogProperty(AccessLogProperty acsProp) {
	    // Sets the format on the caller's property object itself before passing it up.
	    acsProp.SetFormat(AccessLogFactory.WITNESS_FORMAT);
		super.SetAccessLogProperty(acsProp);
	}

    // override
	public void SetAccessLogProperties(AccessLogProperty[] acsProps) {
	    for (int i=0;i<acsProps.length;i++) {
	        acsProps[i].SetFormat(AccessLogFactory.WITNESS_FORMAT);
	    }
		super.SetAccessLogProperties(acsProps);
	}

	/**
	 * Registers the factors extracted from this log.
	 */
	void SetSelectableFactors(){
        // Clearing first keeps repeated calls from registering duplicates.
        ClearExtractedFactor();

		// Registers the five mapped factors, IpAddress, HostName, AccessDateTime, PrevURIEnc and
		// Browser, in map order.
		for (int i=0;i<factorMap.length;i++) {
			super.AddExtractedFactor(FactorFactory.CreateInstance(factorMap[i][1]));
		}
        super.AddExtractedFactor(FactorFactory.CreateInstance("PrevURIDec"));
        super.AddExtractedFactor(FactorFactory.CreateInstance("PrevURL"));
        super.AddExtractedFactor(FactorFactory.CreateInstance("PrevHostName"));
        super.AddExtractedFactor(FactorFactory.CreateInstance("PrevQueryString"));
        super.AddExtractedFactor(FactorFactory.CreateInstance("PrevParam"));

        	super.AddExtractedFactor(FactorFactory.CreateInstance("SearchEngine"));
        	super.AddExtractedFactor(FactorFactory.CreateInstance("SearchKeyword"));

        // The domain-name factors are offered only when the display language is Japanese.
        if(DspLanguage.Japanese()){
        	super.AddExtractedFactor(FactorFactory.CreateInstance("DomainName"));
        	super.AddExtractedFactor(FactorFactory.CreateInstance("PrevDomainName"));
        }
    }






   /**
    * Returns the shared static Vector itself, so changes through it are seen by every caller.
    */
   public static Vector GetselectableFactors(){
      return selectableFactors;
  }


	public static String[] GetRequestFactors(){
	    return requestFactors;
	}

  public static String[] GetVisitorFactors(){
      if (DspLanguage.Japanese()) {
      	return visitorFactors_ja;
      }
	  return visitorFactors;
  }

	public static String[] GetReferFactors(){
	    if (DspLanguage.Japanese()) {
	    	return referFactors_ja;
	    }
	    return referFactors;
	}

  public static String[] GetServerFactors(){
      return serverFactors;
  }

  /**
  * @return request, visitor, refer and server factors in that order
  */
  public static String[] GetAnalyzableFactors(){

    // The visitor and refer lists used here are always the non-Japanese ones; with the current
    // arrays the result has 0+3+6+0 = 9 names, with visitor names at indexes 0 to 2 and refer
    // names at 3 to 8.
    int idx = 0;
    String[] rtn = new String[
        requestFactors.length +
        referFactors.length +
        visitorFactors.length +
        serverFactors.length];
  	for (int i = 0; i < requestFactors.length; i++) {
  	  rtn[idx++]=requestFactors[i];
  	}
  	for (int i = 0; i < visitorFactors.length; i++) {
	  rtn[idx++]=visitorFactors[i];
	}
  	for (int i = 0; i < referFactors.length; i++) {
	  rtn[idx++]=referFactors[i];
	}
  	for (int i = 0; i < serverFactors.length; i++) {
	  rtn[idx++]=serverFactors[i];
	}
  	return rtn;

  }

}

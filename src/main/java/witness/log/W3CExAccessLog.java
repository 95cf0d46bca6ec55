/*
 * Turns W3C Extended Log Format text into AccessLogRec objects, one data line per call to
 * LoadAccessLogRec. Each "#Fields:" directive is handed to W3CExDirectiveParser, whose ordered
 * factor list then decides how the space-separated tokens of the following data lines are read, by
 * position. The same directive also resets the inherited set of extracted factors, including
 * factors derived from the URI, referrer and client IP columns. Static name lists supply the
 * factor groups for selection and analysis; under Japanese display the visitor and referrer groups
 * gain domain-name entries. Loading and counting are inherited from AccessLog.
 */
package witness.log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.analysis.factor.AccessDate;
import witness.analysis.factor.AccessDateTime;
import witness.analysis.factor.AccessTime;
import witness.analysis.factor.Browser;
import witness.analysis.factor.Cached;
import witness.analysis.factor.ClientDNS;
import witness.analysis.factor.Cookie;
import witness.analysis.factor.ExecutionTimeInMili;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.HostName;
import witness.analysis.factor.HttpMethod;
import witness.analysis.factor.HttpQueryString;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.HttpURI;
import witness.analysis.factor.HttpURL;
import witness.analysis.factor.HttpVersion;
import witness.analysis.factor.IpAddress;
import witness.analysis.factor.Port;
import witness.analysis.factor.PrevDomainName;
import witness.analysis.factor.PrevHostName;
import witness.analysis.factor.PrevParam;
import witness.analysis.factor.PrevQueryString;
import witness.analysis.factor.PrevURIDec;
import witness.analysis.factor.PrevURIEnc;
import witness.analysis.factor.PrevURL;
import witness.analysis.factor.RemoteServerComment;
import witness.analysis.factor.RemoteServerDNS;
import witness.analysis.factor.RemoteServerHttpMethod;
import witness.analysis.factor.RemoteServerHttpQueryString;
import witness.analysis.factor.RemoteServerHttpStem;
import witness.analysis.factor.RemoteServerHttpURI;
import witness.analysis.factor.RemoteServerHttpURL;
import witness.analysis.factor.RemoteServerIpAddress;
import witness.analysis.factor.RemoteServerStatus;
import witness.analysis.factor.RemoteUser;
import witness.analysis.factor.ServerComment;
import witness.analysis.factor.ServerDNS;
import witness.analysis.factor.ServerIpAddress;
import witness.analysis.factor.ServerName;
import witness.analysis.factor.SizeReceived;
import witness.analysis.factor.SizeSent;
import witness.analysis.factor.Status;
import witness.exception.MixedLogFormatException;
import witness.i18n.DspLanguage;
import witness.property.PropertyFile;

/**
 *
 * Reads access logs written in the W3C Extended Log Format.
 */
public class W3CExAccessLog extends AccessLog implements AccessLogIF  {

    private static final Logger CAT =
        Logger.getLogger(W3CExAccessLog.class.getName());

    /**
     * One entry per factor type; each is built by first creating a default instance only to read
     * its header value, then passing that value to the real constructor. The Vector is shared by
     * all users of the class, because GetselectableFactors returns it without copying.
     */
    static Vector selectableFactors;
    static {
	selectableFactors = new Vector();
	selectableFactors.add(new IpAddress(new IpAddress().GetHeaderValue()));
	selectableFactors.add(new RemoteUser(new RemoteUser().GetHeaderValue()));
	selectableFactors.add(new Status(new Status().GetHeaderValue()));
	selectableFactors.add(new Browser(new Browser().GetHeaderValue()));
	selectableFactors.add(new PrevDomainName(new PrevDomainName().GetHeaderValue()));
	selectableFactors.add(new PrevHostName(new PrevHostName().GetHeaderValue()));
	selectableFactors.add(new PrevURIEnc(new PrevURIEnc().GetHeaderValue()));
	selectableFactors.add(new PrevURIDec(new PrevURIDec().GetHeaderValue()));
	selectableFactors.add(new PrevQueryString(new PrevQueryString().GetHeaderValue()));
	selectableFactors.add(new PrevParam(new PrevParam().GetHeaderValue()));
	selectableFactors.add(new PrevURL(new PrevURL().GetHeaderValue()));
	selectableFactors.add(new HttpMethod(new HttpMethod().GetHeaderValue()));
	selectableFactors.add(new HttpURI(new HttpURI().GetHeaderValue()));
	selectableFactors.add(new HttpURL(new HttpURL().GetHeaderValue()));
	selectableFactors.add(new HttpQueryString(new HttpQueryString().GetHeaderValue()));
	selectableFactors.add(new HttpStem(new HttpStem().GetHeaderValue()));
	selectableFactors.add(new HttpVersion(new HttpVersion().GetHeaderValue()));
	selectableFactors.add(new SizeReceived(new SizeReceived().GetHeaderValue()));
	selectableFactors.add(new SizeSent(new SizeSent().GetHeaderValue()));
	selectableFactors.add(new Port(new Port().GetHeaderValue()));
	selectableFactors.add(new Cookie(new Cookie().GetHeaderValue()));
	selectableFactors.add(new ExecutionTimeInMili(new ExecutionTimeInMili().GetHeaderValue()));
	selectableFactors.add(new Cached(new Cached().GetHeaderValue()));
	selectableFactors.add(new ClientDNS(new ClientDNS().GetHeaderValue()));
	selectableFactors.add(new ServerName(new ServerName().GetHeaderValue()));
	selectableFactors.add(new ServerIpAddress(new ServerIpAddress().GetHeaderValue()));
	selectableFactors.add(new ServerComment(new ServerComment().GetHeaderValue()));
	selectableFactors.add(new ServerDNS(new ServerDNS().GetHeaderValue()));
	selectableFactors.add(new RemoteServerIpAddress(new RemoteServerIpAddress().GetHeaderValue()));
	selectableFactors.add(new RemoteServerComment(new RemoteServerComment().GetHeaderValue()));
	selectableFactors.add(new RemoteServerDNS(new RemoteServerDNS().GetHeaderValue()));
	selectableFactors.add(new RemoteServerHttpMethod(new RemoteServerHttpMethod().GetHeaderValue()));
	selectableFactors.add(new RemoteServerHttpURI(new RemoteServerHttpURI().GetHeaderValue()));
	selectableFactors.add(new RemoteServerHttpURL(new RemoteServerHttpURL().GetHeaderValue()));
	selectableFactors.add(new RemoteServerHttpQueryString(new RemoteServerHttpQueryString().GetHeaderValue()));
	selectableFactors.add(new RemoteServerHttpStem(new RemoteServerHttpStem().GetHeaderValue()));
	selectableFactors.add(new RemoteServerStatus(new RemoteServerStatus().GetHeaderValue()));
    }

    /**
     * Names in the request group, given in the order GetAnalyzableFactors copies them; "HttpParam"
     * appears here but not in selectableFactors.
     */
    static String[] requestFactors = {
        "HttpMethod", "HttpURI", "HttpURL", "HttpStem", "HttpQueryString",
	"HttpParam", "HttpVersion", "SizeReceived", "SizeSent", "Cookie",
	"ExecutionTimeInMili", "Status"
    };

    static String[] visitorFactors = {
        "IpAddress", "Browser", "RemoteUser", "ClientDNS", "HostName"
    };

    static String[] visitorFactors_ja = {
        "IpAddress", "Browser", "RemoteUser", "ClientDNS", "HostName", "DomainName"
    };

    static String[] referFactors = {
        "PrevHostName", "PrevURIEnc", "PrevURIDec", "PrevURL",
	"PrevQueryString", "PrevParam"
    };

    /**
     * Japanese display adds "PrevDomainName" to the referrer list.
     */
    static String[] referFactors_ja = {
        "PrevDomainName", "PrevHostName", "PrevURIEnc", "PrevURIDec", "PrevURL",
	"PrevQueryString", "PrevParam"
    };

    static String[] serverFactors = {
        "ServerName", "ServerIpAddress", "Port", "ServerComment", "ServerDNS", "Cached",
	"RemoteServerIpAddress", "RemoteServerComment", "RemoteServerDNS",
	"RemoteServerHttpMethod", "RemoteServerHttpURI", "RemoteServerHttpURL",
	"RemoteServerHttpQueryString", "RemoteServerHttpStem", "RemoteServerStatus"
    };

    /**
     * The parser strips exactly this prefix's length before tokenizing the field names, so a
     * directive must start with it, including the colon.
     */
    public static final String DIRECTIVE_FIELDS = "#Fields:";

    /**
     * Both fields are replaced on every "#Fields:" line; factors stays null until the first
     * directive, and data lines seen before then are skipped.
     */
    W3CExDirectiveParser directiveParser;
    Vector factors;

    W3CExAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain) {
        super(prop, auth, domain);
        instance = this;
    }

    W3CExAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty[] acsProps) {
        super(prop, auth, domain, acsProps);
        instance = this;
    }

    W3CExAccessLog(PropertyFile prop, AdmFile auth, DomainDictionary domain, AccessLogProperty acsProp) {
        super(prop, auth, domain, acsProp);
        instance = this;
    }

    /**
     * These overrides add no behaviour and only call the AccessLog versions.
     */
    public long Load()
        throws MixedLogFormatException {
        return super.Load();
    }

    public long LoadBatch()
        throws IOException, MixedLogFormatException {
        return super.LoadBatch();
    }

    public long CountRec()
        throws IOException {
        return super.CountRec();
    }

    public long CountPV()
        throws IOException {
        return super.CountPV();
    }

    /**
     * @return AccessLogRec
     */
    public AccessLogRec LoadAccessLogRec() {
        // A new record per call; it is filled only after the loop below has found a data line.
        AccessLogRec rec = new AccessLogRec();
        String current_line;
        while (true) {
            try {
                // End of input returns null, and so does any exception caught below, so a caller
                // sees both cases the same way.
                if ((current_line = in.readLine()) == null) {
                    return null;
                }

                current_line = current_line.trim();

                if (current_line.length() == 0) {
                    continue;
                }

                // A field directive rebuilds the extracted set: the parsed columns are added,
                // AccessDate and AccessTime are swapped for AccessDateTime, since each record
                // merges them, and derived factors are added for some source columns.
                if (current_line.startsWith(DIRECTIVE_FIELDS)) {
                    ClearExtractedFactor();
                    directiveParser = new W3CExDirectiveParser(current_line);
                    factors = directiveParser.GetFactors();
                    AddExtractedFactors(factors);
                    DeleteExtractedFactor("AccessDate");
                    DeleteExtractedFactor("AccessTime");
                    AddExtractedFactor(FactorFactory.CreateInstance("AccessDateTime"));

                    Enumeration en = factors.elements();
                    while (en.hasMoreElements()) {
                        FactorIF factor = (FactorIF) en.nextElement();
			// For example, a directive with "cs-uri" yields HttpURI plus HttpQueryString,
			// HttpParam, HttpStem and HttpURL as extracted factors, though each data line only
			// sets HttpURI from its column.
			if(factor.GetFactorName().equals("HttpURI")) {
			    AddExtractedFactor(FactorFactory.CreateInstance("HttpQueryString"));
			    AddExtractedFactor(FactorFactory.CreateInstance("HttpParam"));
			    AddExtractedFactor(FactorFactory.CreateInstance("HttpStem"));
			    AddExtractedFactor(FactorFactory.CreateInstance("HttpURL"));
			} else if(factor.GetFactorName().equals("RemoteServerHttpURI")) {
			    AddExtractedFactor(FactorFactory.CreateInstance("RemoteServerHttpQueryString"));
			    AddExtractedFactor(FactorFactory.CreateInstance("RemoteServerHttpStem"));
			    AddExtractedFactor(FactorFactory.CreateInstance("RemoteServerHttpURL"));
			} else if(factor.GetFactorName().equals("PrevURIEnc")) {
			    AddExtractedFactor(FactorFactory.CreateInstance("PrevURIDec"));
			    AddExtractedFactor(FactorFactory.CreateInstance("PrevURL"));
			    AddExtractedFactor(FactorFactory.CreateInstance("PrevHostName"));
			    AddExtractedFactor(FactorFactory.CreateInstance("PrevQueryString"));
			    AddExtractedFactor(FactorFactory.CreateInstance("PrevParam"));
			    AddExtractedFactor(FactorFactory.CreateInstance("SearchEngine"));
			    AddExtractedFactor(FactorFactory.CreateInstance("SearchKeyword"));
			    if(DspLanguage.Japanese()) {
				AddExtractedFactor(FactorFactory.CreateInstance("PrevDomainName"));
			    }
			} else if(factor.GetFactorName().equals("IpAddress")) {
			    AddExtractedFactor(FactorFactory.CreateInstance("HostName"));
			    if(DspLanguage.Japanese()) {
				AddExtractedFactor(FactorFactory.CreateInstance("DomainName"));
			    }
			}
                    }
                    // The directive line itself never becomes a record; reading goes on with the
                    // next line.
                    continue;
                }

            } catch (Exception e) {
                CAT.error("LoadAccessLogRec()", e);
                return null;
            }

            // Other directive or comment lines, and data before any field directive, are passed
            // over; only a data line with a known layout ends the loop.
            if (current_line.startsWith("#") || factors == null) {
                continue;
            } else {
                break;
            }
        }

        // Tokens are paired with factors by position, so the split must give exactly one token per
        // declared field.
        Vector split = Split(current_line, " ");

        String value;
        FactorIF factor;

        int idx = 0;
        Enumeration en = split.elements();
        // Stops at the shorter of the two lists: extra tokens are ignored and trailing fields with
        // no token are simply absent from the record.
        while (en.hasMoreElements() && idx < factors.size()) {
            // A fresh instance per field, so the record never shares factor objects with the
            // parser's template list.
            factor = FactorFactory.CreateInstance(((FactorIF) factors.elementAt(idx++)).GetFactorName());
            value = (String) en.nextElement();
	    if(factor.GetFactorName().equals("AccessDate")) {
		// "2004-05-01" becomes "20040501" and "12:34:56" becomes "123456". A date of "-" turns
		// into "", which then passes the "-" check below and is stored as an empty value.
		value = value.replaceAll("-", "");
	    } else if(factor.GetFactorName().equals("AccessTime")) {
		value = value.replaceAll(":", "");
	    } else if(factor.GetFactorName().equals("PrevURIEnc")) {
		// The decoded referrer starts from the same raw text as the encoded one and is added to
		// the record at once, before the encoded factor itself.
		if (!value.equals("-")) {
		    PrevURIDec prevURIDec = (PrevURIDec)FactorFactory.CreateInstance("PrevURIDec");
		    prevURIDec.SetValue(value);
		    prevURIDec.SetAccessLogRec(rec);
		    rec.AddFactor(prevURIDec);
		    if(DspLanguage.Japanese()) {
			((PrevURIEnc)factor).SetDomainDictionary(Domain);
			prevURIDec.SetDomainDictionary(Domain);
		    }
		}
	    } else if(factor.GetFactorName().equals("IpAddress")) {
		// HostName is added before the "-" check, so a record gets it even when the client IP
		// column is "-".
		HostName hostName = (HostName)FactorFactory.CreateInstance("HostName");
		hostName.SetAccessLogRec(rec);
		if(DspLanguage.Japanese()) {
		    hostName.SetDomainDictionary(Domain);
		}
		rec.AddFactor(hostName);
	    }
            // "-" is the log's empty marker; such a factor is dropped rather than stored.
            if (value.equals("-")) {
                continue;
            }
            factor.SetValue(value);
            rec.AddFactor(factor);
	}

        // Combine AccessDate and AccessTime to AccessDateTime
        AccessDate ad = (AccessDate) rec.GetFactor("AccessDate");
        AccessTime at = (AccessTime) rec.GetFactor("AccessTime");
        // Date then time gives e.g. "20040501" + "123456" = "20040501123456". With neither
        // present, an AccessDateTime with an empty value is still added.
        String datetime = "";
        if (ad != null) {
            datetime += ad.GetRawValue();
            rec.DeleteFactor("AccessDate");
        }
        if (at != null) {
            datetime += at.GetRawValue();
            rec.DeleteFactor("AccessTime");
        }

        AccessDateTime adt = (AccessDateTime) FactorFactory.CreateInstance("AccessDateTime");
        adt.SetValue(datetime);
        rec.AddFactor(adt);

        return rec;
    }

    public AccessLogProperty[] GetAccessLogProperties() {
        return super.GetAccessLogProperties();
    }

    public void SetAccessLogProperty(AccessLogProperty acsProp) {
        // The format is forced to W3C Extended before storing, overwriting whatever format the
        // property carried.
        acsProp.SetFormat(AccessLogFactory.W3CEX_FORMAT);
        super.SetAccessLogProperty(acsProp);
    }

    public void SetAccessLogProperties(AccessLogProperty[] acsProps) {
        for (int i = 0; i < acsProps.length; i++) {
            // Each element is stamped the same way as the single-property setter before the array
            // is passed up.
            acsProps[i].SetFormat(AccessLogFactory.W3CEX_FORMAT);
        }
        super.SetAccessLogProperties(acsProps);
    }

    public static Vector GetselectableFactors() {
        // The shared static Vector itself is returned, so changes made by a caller are seen by
        // every later caller.
        return selectableFactors;
    }

    public static String[] GetRequestFactors() {
        return requestFactors;
    }

    public static String[] GetVisitorFactors() {
        // The Japanese list differs only by an extra trailing "DomainName".
        if (DspLanguage.Japanese()) {
            return visitorFactors_ja;
        } else {
            return visitorFactors;
        }
    }

    public static String[] GetReferFactors() {
        // The Japanese list differs only by "PrevDomainName" at the front.
        if (DspLanguage.Japanese()) {
            return referFactors_ja;
        } else {
            return referFactors;
        }
    }

    public static String[] GetServerFactors() {
        return serverFactors;
    }

    /**
     * Always uses the non-Japanese lists: neither "PrevDomainName" nor "DomainName" is included.
     * The size is 12+6+5+15 = 38.
     */
    public static String[] GetAnalyzableFactors() {
        String[] rtn = new String[
            requestFactors.length +
            referFactors.length +
            visitorFactors.length +
            serverFactors.length
        ];

        // Filled in the order request, visitor, referrer, server; this differs from the order of
        // the sum above, but the total length is the same.
        int idx = 0;
        for (int i = 0; i< requestFactors.length; i++) {
            rtn[idx++] = requestFactors[i];
        }

        for (int i = 0; i < visitorFactors.length; i++) {
            rtn[idx++] = visitorFactors[i];
        }

        for (int i = 0; i < referFactors.length; i++) {
            rtn[idx++] = referFactors[i];
        }

        for (int i = 0; i < serverFactors.length; i++) {
            rtn[idx++] = serverFactors[i];
        }

       return rtn;
    }


}

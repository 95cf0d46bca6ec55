/*
 * Creates factor objects by name and keeps one shared Unknown factor for each name that has no
 * class of its own. CreateInstance matches the name against a fixed list of class names with
 * case-sensitive string tests and returns a new object for the first match. CreateUnknownFactor
 * builds on CreateInstance("Unknown"). It records the requested name on the new object and stores
 * it in a static table, so later calls with the same name get back that same object.
 */
package witness.analysis.factor;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class FactorFactory {

	private final static Logger CAT = Logger.getLogger(FactorFactory.class.getName());
	/**
	 * Holds Unknown objects keyed by the name passed to CreateUnknownFactor. Only that method
	 * reads or fills it, and entries are never removed.
	 */
	static Hashtable unknownFactors;

	static {
		// Runs once when the class loads, so the table exists before any CreateUnknownFactor call.
		unknownFactors = new Hashtable();
	}



	/**
	 * Each call returns a new object, so callers never share state through this method. factorName
	 * must not be null, because calling equals on it would throw NullPointerException. Matching is
	 * exact: "Hour" gives an Hour, but "hour" falls through to null.
	 */
	public static FactorIF CreateInstance(String factorName) {
		if (factorName.equals("AccessDate")) {
			return new AccessDate();
		} else if (factorName.equals("AccessDateTime")) {
			return new AccessDateTime();
		} else if (factorName.equals("AccessDateTimeSeq")) {
			return new AccessDateTimeSeq();
		} else if (factorName.equals("AccessTime")) {
			return new AccessTime();
		} else if (factorName.equals("Browser")) {
			return new Browser();
		} else if (factorName.equals("Cached")) {
			return new Cached();
		} else if (factorName.equals("ChildProcess")) {
			return new ChildProcess();
		} else if (factorName.equals("ClientDNS")) {
			return new ClientDNS();
		} else if (factorName.equals("Cookie")) {
			return new Cookie();
		} else if (factorName.equals("DayOfWeek")) {
			return new DayOfWeek();
		} else if (factorName.equals("DomainName")) {
			return new DomainName();
		} else if (factorName.equals("EnvironmentVariable")) {
			return new EnvironmentVariable();
		} else if (factorName.equals("ExecutionTimeInMili")) {
			return new ExecutionTimeInMili();
		} else if (factorName.equals("ExecutionTimeInSec")) {
			return new ExecutionTimeInSec();
		} else if (factorName.equals(FileName.FactorName)) {
			return new FileName();
		} else if (factorName.equals(FinalStatus.FactorName)) {
			return new FinalStatus();
		} else if (factorName.equals(HostName.FactorName)) {
			return new HostName();
		} else if (factorName.equals(Hour.FactorName)) {
			return new Hour();
		} else if (factorName.equals(HttpMethod.FactorName)) {
			return new HttpMethod();
		} else if (factorName.equals(HttpQueryString.FactorName)) {
			return new HttpQueryString();
		} else if (factorName.equals(HttpParam.FactorName)) {
			return new HttpParam();
		} else if (factorName.equals(HttpRequest.FactorName)) {
			return new HttpRequest();
		} else if (factorName.equals(HttpStem.FactorName)) {
			return new HttpStem();
		} else if (factorName.equals("HttpURI")) {
			return new HttpURI();
		} else if (factorName.equals("HttpURL")) {
			return new HttpURL();
		} else if (factorName.equals("HttpVersion")) {
			return new HttpVersion();
		} else if (factorName.equals("IpAddress")) {
			return new IpAddress();
		} else if (factorName.equals("LogDesc")) {
			return new LogDesc();
		} else if (factorName.equals("Memo")) {
			return new Memo();
		} else if (factorName.equals("Month")) {
			return new Month();
		} else if (factorName.equals("Path")) {
			return new Path();
		} else if (factorName.equals("Port")) {
			return new Port();
		} else if (factorName.equals("PrevDomainName")) {
			return new PrevDomainName();
		} else if (factorName.equals("PrevHostName")) {
			return new PrevHostName();
		} else if (factorName.equals("PrevURIEnc")) {
			return new PrevURIEnc();
		} else if (factorName.equals("PrevURIDec")) {
			return new PrevURIDec();
		} else if (factorName.equals("PrevURL")) {
			return new PrevURL();
		} else if (factorName.equals("PrevQueryString")) {
			return new PrevQueryString();
		} else if (factorName.equals("PrevParam")) {
			return new PrevParam();
		} else if (factorName.equals("RemoteLogName")) {
			return new RemoteLogName();
		} else if (factorName.equals("RemoteServerComment")) {
			return new RemoteServerComment();
		} else if (factorName.equals("RemoteServerDNS")) {
			return new RemoteServerDNS();
		} else if (factorName.equals("RemoteServerHttpMethod")) {
			return new RemoteServerHttpMethod();
		} else if (factorName.equals("RemoteServerHttpQueryString")) {
			return new RemoteServerHttpQueryString();
		} else if (factorName.equals("RemoteServerHttpURI")) {
			return new RemoteServerHttpURI();
		} else if (factorName.equals("RemoteServerHttpURL")) {
			return new RemoteServerHttpURL();
		} else if (factorName.equals("RemoteServerHttpStem")) {
			return new RemoteServerHttpStem();
		} else if (factorName.equals("RemoteServerIpAddress")) {
			return new RemoteServerIpAddress();
		} else if (factorName.equals("RemoteServerStatus")) {
			return new RemoteServerStatus();
		} else if (factorName.equals("RemoteUser")) {
			return new RemoteUser();
		} else if (factorName.equals("RequestProtocol")) {
			return new RequestProtocol();
		} else if (factorName.equals("RowNumber")) {
			return new RowNumber();
		} else if (factorName.equals("SearchEngine")) {
			return new SearchEngine();
		} else if (factorName.equals("SearchKeyword")) {
			return new SearchKeyword();
		} else if (factorName.equals("ServerComment")) {
			return new ServerComment();
		} else if (factorName.equals("ServerDNS")) {
			return new ServerDNS();
		} else if (factorName.equals("ServerIpAddress")) {
			return new ServerIpAddress();
		} else if (factorName.equals("ServerName")) {
			return new ServerName();
		} else if (factorName.equals("ServerNameByCanonical")) {
			return new ServerNameByCanonical();
		} else if (factorName.equals("Service")) {
			return new Service();
		} else if (factorName.equals("SizeOfResponse")) {
			return new SizeOfResponse();
		} else if (factorName.equals("SizeReceived")) {
			return new SizeReceived();
		} else if (factorName.equals("SizeSent")) {
			return new SizeSent();
		} else if (factorName.equals("Status")) {
			return new Status();
		} else if (factorName.equals("Unknown")) {
			return new Unknown();
		} else if (factorName.equals("ValueInHttpHeader")) {
			return new ValueInHttpHeader();
		} else if (factorName.equals("ValueInHttpHeaderInReply")) {
			return new ValueInHttpHeaderInReply();
		} else if (factorName.equals("WinStatus")) {
			return new WinStatus();
		} else {
			// Callers must handle null for any name that is not listed.
			return null;
		}
	}


	// Unknown factors are cached per base factor name
	public static Unknown CreateUnknownFactor(String factorName) {
		Unknown factor;
		// The table holds only values that were put in by this method, so the cast matches what
		// was stored. For example, a second call with "Foo" returns the object created by the
		// first call.
		if ((factor = (Unknown) unknownFactors.get(factorName)) != null) {
			return factor;
		}
		// The cast matches because the "Unknown" branch of CreateInstance returns an Unknown.
		factor = (Unknown) CreateInstance("Unknown");
		// The base name is set before the object is stored, so every caller that later gets the
		// cached object sees it.
		factor.setBaseFactorName(factorName);
		// The stored object is shared, so a value set on it through one caller is visible to every
		// caller that uses the same name.
		unknownFactors.put(factorName, factor);
		return factor;
	}
}

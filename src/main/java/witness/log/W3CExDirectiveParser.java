package witness.log;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;

/**
 * Translates W3C Extended Log Format.
 * Witness internally use COMMON Log Format factor name.
 */
public class W3CExDirectiveParser {

    private static final Logger CAT =
        Logger.getLogger(W3CExDirectiveParser.class.getName());


    String directive;
    Vector factors;


    /*
     *
     "date" は AccessDate
	"time" は AccessTime
	"time-taken" は ExecutionTimeInMili
	"bytes" は SizeSent
	"sc-bytes" は SizeSent
	"cs-bytes" は SizeReceived

	"cached" は Cached
	"cs-username" は RemoteUser
	"c-ip" は IpAddress
	"s-ip" は ServerIpAddress
	"r-ip" は RemoteServerIpAddress
	"s-computername" は ServerName
	"s-port" は Port
	"c-dns" は ClientDNS
	"s-dns" は ServerDNS
	"r-dns" は RemoteServerDNS
	"sc-status" は Status
	"rs-status" は RemoteServerStatus
	"sc-comment" は ServerComment
	"rs-comment" は RemoteServerComment
	"cs-method" は HttpMethod
	"sr-method" は RemoteServerHttpMethod
	"cs-uri" は HttpURI
	"sr-uri" は RemoteServerHttpURI
	"cs-uri-stem" は HttpStem
	"sr-uri-stem" は RemoteServerHttpStem
	"cs-uri-query" は HttpQueryString
	"sr-uri-query" は RemoteServerHttpQueryString.
	"cs-version" は HttpVersion
	"cs(User-Agent)" は Browser
	"cs(Cookie)" は Cookie
	"cs(Referer)" は PrevURIEnc
     */
    static final String[][] factorMap = {
        {"date", "AccessDate"},
        {"time", "AccessTime"},
        {"time-taken", "ExecutionTimeInMili"},
        {"bytes", "SizeSent"},
	{"sc-bytes", "SizeSent"},
	{"cs-bytes", "SizeReceived"},

	{"cached", "Cached"},
	{"cs-username", "RemoteUser"},
	{"c-ip", "IpAddress"},
	{"s-ip", "ServerIpAddress"},
	{"r-ip", "RemoteServerIpAddress"},
	{"s-computername", "ServerName"},
	{"s-port", "Port"},
	{"c-dns", "ClientDNS"},
	{"s-dns", "ServerDNS"},
	{"r-dns", "RemoteServerDNS"},
	{"sc-status", "Status"},
	{"rs-status", "RemoteServerStatus"},
	{"sc-comment", "ServerComment"},
	{"rs-comment", "RemoteServerComment"},
	{"cs-method", "HttpMethod"},
	{"sr-method", "RemoteServerHttpMethod"},
	{"cs-uri", "HttpURI"},
	{"sr-uri", "RemoteServerHttpURI"},
	{"cs-uri-stem", "HttpStem"},
	{"sr-uri-stem", "RemoteServerHttpStem"},
	{"cs-uri-query", "HttpQueryString"},
	{"sr-uri-query", "RemoteServerHttpQueryString"},
	{"cs-version", "HttpVersion"},
	{"cs(User-Agent)", "Browser"},
	{"cs(Cookie)", "Cookie"},
	{"cs(Referer)", "PrevURIEnc"}
    };


    /**
     * Parsing happens once here; the factor list is fixed for this directive.
     */
    public W3CExDirectiveParser(String directive) {
        CAT.debug("directive=" + directive);
        this.directive = directive;
        factors = Parse(directive);
    }

    /**
     * StringTokenizer collapses runs of spaces, so empty field names never appear.
     */
    Vector Parse(String directive) {
        Vector factors = new Vector();
        StringTokenizer st = new StringTokenizer(
            directive.substring(W3CExAccessLog.DIRECTIVE_FIELDS.length()), " ");
        while (st.hasMoreTokens()) {
            // Every token adds exactly one entry, including unmapped ones, so index i here is
            // column i of each data line.
            factors.add(GetFactor(st.nextToken()));
        }
        return factors;
    }

    /**
     *
     * @return FactorIF
     * @param formatString W3C field name such as "c-ip"
     */
    FactorIF GetFactor(String formatString) {
        // Exact, case-sensitive match with the first hit winning. "cs-uri" does not match
        // "cs-uri-stem", and both "bytes" and "sc-bytes" map to SizeSent.
        for (int i = 0; i < factorMap.length; i++) {
            if (factorMap[i][0].equals(formatString)) {
                return FactorFactory.CreateInstance(factorMap[i][1]);
            }
        }
        // fields without a mapping become an "Unknown" factor
        return FactorFactory.CreateInstance("Unknown");
    }

    public Vector GetFactors() {
        return factors;
    }
}

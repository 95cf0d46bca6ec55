/*
 * Each test writes a small log through TestSupport, wraps it in AccessLogProperty entries, and
 * lets AccessLogFactory detect the format. It then loads the log and inspects records through Top,
 * Next and Bottom and their factor values. The shared Load helper runs the load on the calling
 * thread, while one test uses LoadBatch as a report does. The tests cover NCSA with the default
 * and a custom directive and date format, W3C extended, IIS, the brace-delimited WITNESS format, a
 * load date period, an address-book URL served by an in-process HttpServer, and refusal of mixed
 * formats.
 */
package witness.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import witness.TestSupport;
import witness.analysis.factor.HttpStem;
import witness.analysis.factor.PrevHostName;
import witness.analysis.factor.SearchEngine;
import witness.exception.MixedLogFormatException;
import witness.property.PropertyFile;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;

/**
 * Loads small logs of each format the way File > Open > Local does: AccessLogFactory picks the
 * format, and the load that LoadByThread runs in its thread fills the log.
 */
public class AccessLogLoadTest {

	/**
	 * Referrer URL shared by several logs and compared against the parsed referrer factors.
	 */
	static final String GOOGLE = "http://www.google.com/search?q=witness";

	/**
	 * Makes one local property per file, in argument order. Passing several files builds a single
	 * log over all of them, which the mixed-format test relies on.
	 */
	static AccessLog Load(PropertyFile prop, File... files) throws Exception {
		AccessLogProperty[] acsProps = new AccessLogProperty[files.length];
		for (int i = 0; i < files.length; i++) {
			acsProps[i] = new AccessLogProperty();
			acsProps[i].SetPath(files[i].getPath());
			acsProps[i].SetLocaltionLocal(true);
		}
		return Load(prop, acsProps);
	}

	static AccessLog Load(PropertyFile prop, AccessLogProperty[] acsProps) throws Exception {
		AccessLog log = (AccessLog) new AccessLogFactory(prop, TestSupport.Trial(), null, acsProps)
			.GetInstance();
		log.Executing = true; // LoadByThread sets this before its thread calls Load
		// Runs on the calling thread, so the log is filled when this returns.
		log.Load();
		return log;
	}

	/**
	 * Returns the raw factor value, before any display form, so the parsed field can be compared
	 * as text.
	 */
	static String Value(AccessLogRec rec, String factorName) {
		return (String) rec.GetFactor(factorName).GetRawValue();
	}

	static String Ncsa(String host, String date, int status) {
		return host + " - - [" + date + " +0900] \"GET /index.html HTTP/1.0\" " + status + " 512\n";
	}

	@Test
	public void NcsaWithTheDefaultDirective() throws Exception {
		AccessLog log = Load(TestSupport.Properties(), TestSupport.Write("site.log",
			Ncsa("192.168.0.1", "31/Jan/2004:10:00:00", 200) + Ncsa("192.168.0.2", "31/Jan/2004:11:00:00", 404)));
		assertEquals("NCSA", log.GetFormat());
		assertEquals(2, log.GetCount());
		// The line carries only an address, so HostName and IpAddress are the same text.
		assertEquals("192.168.0.1", Value(log.Top(), "HostName"));
		assertEquals("192.168.0.1", Value(log.Top(), "IpAddress"));
		// Next after Top moves to the second record, the one with status 404.
		assertEquals("404", Value(log.Next(), "Status"));
	}

	@Test
	public void NcsaWithTheDirectiveAndDateFormatSetInSetDirective() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		// Adds a quoted referrer and user agent to the common fields. It is stored under "_NCSA"
		// and "_user1".
		prop.SetAccessLogDirective("_NCSA", "NCSA", "_user1",
			"%h %l %u %t \"%r\" %>s %b \"%{Referer}i\" \"%{User-agent}i\"");
		// With this pattern, [2004/01/31:10:00:00] reads as 20040131100000.
		prop.SetAccessLogDateFormat("_NCSA", "NCSA", "_user1", "[YYYY/MM/DD:hh:mm:ss]");
		// Saved before the factory is built from these properties.
		prop.Save();
		// The third referrer ends in %2B%2541. One decoding pass turns this into +%41; a second
		// pass would give +A.
		AccessLog log = Load(prop, TestSupport.Write("access.log",
			"10.0.0.1 - - [2004/01/31:10:00:00] \"GET / HTTP/1.0\" 200 512 \"" + GOOGLE + "\" \"Mozilla/4.0\"\n"
			+ "10.0.0.2 - - [2004/01/31:11:00:00] \"GET / HTTP/1.0\" 200 512 \"\" \"Mozilla/5.0\"\n"
			+ "10.0.0.3 - - [2004/01/31:12:00:00] \"GET / HTTP/1.0\" 200 512 \"" + GOOGLE + "%2B%2541\" \"Mozilla/4.0\"\n"));
		assertEquals(3, log.GetCount());
		// AccessDateTime is held as fourteen digits, yyyyMMddHHmmss.
		assertEquals("20040131100000", Value(log.Top(), "AccessDateTime"));
		assertEquals(GOOGLE, Value(log.Top(), "PrevURIEnc"));
		assertEquals("Mozilla/4.0", Value(log.Top(), "Browser"));
		// an empty quoted referrer closes its quote
		assertEquals("Mozilla/5.0", Value(log.Next(), "Browser"));
		// the referrer is decoded once
		assertEquals(GOOGLE + "+%41", log.Next().GetFactor("PrevURIDec").GetValue());
	}

	@Test
	public void W3cExtendedTakesTheSearchEngineFromTheReferrer() throws Exception {
		// A header comment and a #Fields line name the columns, and the factory picks W3CEX. The
		// second record has "-" as its referrer.
		AccessLog log = Load(TestSupport.Properties(), TestSupport.Write("w3c.log",
			"#Software: Microsoft Internet Information Services 6.0\n"
			+ "#Fields: date time c-ip cs-method cs-uri-stem sc-status cs(Referer)\n"
			+ "2004-01-31 10:00:00 192.168.0.1 GET /index.html 200 " + GOOGLE + "\n"
			+ "2004-01-31 10:05:00 192.168.0.2 GET /a.html 304 -\n"));
		assertEquals("W3CEX", log.GetFormat());
		assertEquals(2, log.GetCount());
		AccessLogRec rec = log.Top();
		assertEquals("192.168.0.1", Value(rec, "IpAddress"));
		assertEquals("200", Value(rec, "Status"));
		// The date and time columns combine into one AccessDateTime value.
		assertEquals("20040131100000", Value(rec, "AccessDateTime"));
		// the Analysis > Search engine menu is built only when this factor is extracted
		assertTrue(log.IsFactorLoaded(new SearchEngine().GetHeaderValue()));
		// PrevHostName is derived from the record's referrer, and SearchEngines maps that host to
		// an engine entry whose domain is checked.
		PrevHostName prevHost = new PrevHostName();
		prevHost.SetAccessLogRec(rec);
		assertEquals("google.com",
			SearchEngines.GetSearchEngineInstance((String) prevHost.GetValue()).GetDomain());
		// PrevDomainName needs the Japanese domain dictionary
		assertFalse(Arrays.asList(AccessLog.GetReferFactors("W3CEX")).contains("PrevDomainName"));
	}

	@Test
	public void W3cExtendedLinesBeforeTheFieldsAQueryAndNoClientAddress() throws Exception {
		AccessLogProperty acsProp = new AccessLogProperty();
		// The first data line comes before any #Fields line, so the load yields only the one
		// record after it. That record has "-" for c-ip.
		acsProp.SetPath(TestSupport.Write("ex040131.log",
			"2004-01-31 09:00:00 192.168.0.9 GET /x.html 200\n"
			+ "#Fields: date time c-ip cs-method cs-uri sc-status\n"
			+ "2004-01-31 10:00:00 - GET /a.html?x=1 200\n").getPath());
		acsProp.SetLocaltionLocal(true);
		// a report loads with LoadBatch
		AccessLog log = (AccessLog) new AccessLogFactory(TestSupport.Properties(), TestSupport.Trial(), null, acsProp)
			.GetInstance();
		// LoadBatch returns the number of records loaded.
		assertEquals(1, log.LoadBatch());
		AccessLogRec rec = log.Top();
		// With no client address, HostName falls back to the localized Unknown label.
		assertEquals(AppResourceBundle.getString("Label.Unknown"), rec.GetFactor("HostName").GetValue());
		HttpStem stem = new HttpStem();
		stem.SetAccessLogRec(rec);
		// HttpStem drops the query "?x=1" from cs-uri.
		assertEquals("/a.html", stem.GetValue());
	}

	@Test
	public void IisWithTheDateFormatSetInSetDirective() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		// With [MM/DD/YY], the date column 1/31/04, including its one-digit month, reads as
		// 2004-01-31. Combined with 10:00:00 this gives 20040131100000.
		prop.SetAccessLogDateFormat("_IIS", "IIS", "_user1", "[MM/DD/YY]");
		prop.Save();
		AccessLog log = Load(prop, TestSupport.Write("in040131.log",
			"192.168.0.1, -, 1/31/04, 10:00:00, W3SVC1, WEB1, 10.0.0.1, 15, 300, 2048, 200, 0, GET, /index.html, -,\n"));
		assertEquals("IIS", log.GetFormat());
		assertEquals(1, log.GetCount());
		assertEquals("20040131100000", Value(log.Top(), "AccessDateTime"));
		assertEquals("192.168.0.1", Value(log.Top(), "IpAddress"));
		assertEquals("200", Value(log.Top(), "Status"));
	}

	@Test
	public void WitnessFormat() throws Exception {
		// Fields sit in braces and a {+} line ends each record. The URL field fills PrevURIEnc,
		// and the second record has no URL.
		AccessLog log = Load(TestSupport.Properties(), TestSupport.Write("log.wit",
			"{IP:192.168.0.1}{BDATE:20040131100000}{URL:" + GOOGLE + "}{BROWSER:Mozilla/4.0}\n{+}\n"
			+ "{IP:192.168.0.2}{BDATE:20040131110000}{BROWSER:Mozilla/4.0}\n{+}\n"));
		assertEquals("WITNESS", log.GetFormat());
		assertEquals(2, log.GetCount());
		assertEquals(GOOGLE, Value(log.Top(), "PrevURIEnc"));
		assertEquals("192.168.0.2", Value(log.Next(), "IpAddress"));
	}

	@Test
	public void LoadConditionDropsRecordsOutsideThePeriod() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		// The period covers whole days from the begin date through the end date. 31 Jan 23:59:59
		// and 3 Feb 00:00:00 are dropped, while 1 Feb 00:00:00 and 2 Feb 23:59:59 are kept,
		// leaving 2.
		prop.SetLoadSpecific(true);
		prop.SetSpecifiedLoadBeginDate("20040201");
		prop.SetSpecifiedLoadEndDate("20040202");
		AccessLog log = Load(prop, TestSupport.Write("access.log",
			Ncsa("192.168.0.1", "31/Jan/2004:23:59:59", 200) + Ncsa("192.168.0.2", "01/Feb/2004:00:00:00", 200)
			+ Ncsa("192.168.0.3", "02/Feb/2004:23:59:59", 200) + Ncsa("192.168.0.4", "03/Feb/2004:00:00:00", 200)));
		assertEquals(2, log.GetCount());
		assertEquals("192.168.0.2", Value(log.Top(), "HostName"));
		// Bottom is the last kept record.
		assertEquals("192.168.0.3", Value(log.Bottom(), "HostName"));
	}

	@Test(timeout = 20000) // a failed open would wait on an error dialog
	public void AddressBookUrlEntryIsReadOverHttp() throws Exception {
		// One NCSA record. Its byte length is also sent as the response length.
		final byte[] body = Ncsa("192.168.0.1", "31/Jan/2004:10:00:00", 200).getBytes("ISO-8859-1");
		// Port 0 binds any free port, and the real port is read back from getAddress when the
		// entry's URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path under /logs/ gets the same 200 response with this body.
		server.createContext("/logs/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			PropertyFile prop = TestSupport.Properties();
			AccessLogProperty entry = new AccessLogProperty();
			entry.SetDescription("web");
			entry.SetPath("http://127.0.0.1:" + server.getAddress().getPort() + "/logs/");
			entry.SetLocationUrl(true);
			// The entry is stored in the address book and read back, so the load uses the property
			// as the address book holds it.
			prop.SetAddressBookContents(new Vector(Arrays.asList(entry)));
			AccessLog log = Load(prop, new AccessLogProperty[] {
				(AccessLogProperty) prop.GetAddressBookContents().firstElement() });
			assertEquals(1, log.GetCount());
			assertEquals("192.168.0.1", Value(log.Top(), "HostName"));
		} finally {
			// Stopped in finally, so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}

	@Test(expected = MixedLogFormatException.class)
	public void MixedFormatsAreRefused() throws Exception {
		// One NCSA file and one brace-format file in a single load must raise
		// MixedLogFormatException.
		Load(TestSupport.Properties(), TestSupport.Write("access.log", Ncsa("192.168.0.1", "31/Jan/2004:10:00:00", 200)),
			TestSupport.Write("log.wit", "{IP:192.168.0.1}{BDATE:20040131100000}\n{+}\n"));
	}
}

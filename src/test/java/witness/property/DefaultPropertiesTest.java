/*
 * For each row of LOGS, a fresh property set and log file are made. The factory must detect the
 * named format, and LoadBatch must load two records. The startup analysis stored for that format
 * is then looked up, checked as enabled for the log, created and run, and must yield two rows. No
 * setting is changed, so every result comes from the properties TestSupport.Properties supplies.
 */
package witness.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import witness.AdmFile;
import witness.TestSupport;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;

/**
 * With only the shipped defaults, a freshly loaded log of each format gets its startup analysis
 * as WitnessPanel.Dispatch picks it, and that analysis has rows.
 */
public class DefaultPropertiesTest {

	/**
	 * Each row holds the expected format name, a file name and a body of two records on different
	 * days from different addresses.
	 */
	static final String[][] LOGS = {
		{"NCSA", "d-ncsa.log",
			"127.0.0.1 - - [31/Jan/2004:10:00:00 +0900] \"GET /index.html HTTP/1.0\" 200 1234\n"
			+ "10.0.0.2 - - [01/Feb/2004:11:00:00 +0900] \"GET /a.gif HTTP/1.0\" 200 99\n"},
		{"W3CEX", "d-w3c.log",
			"#Version: 1.0\n#Fields: date time c-ip cs-method cs-uri-stem sc-status cs(User-Agent)\n"
			+ "2004-01-31 10:00:00 127.0.0.1 GET /index.html 200 Mozilla/4.0\n"
			+ "2004-02-01 11:00:00 10.0.0.2 GET /a.gif 200 Mozilla/4.0\n"},
		{"IIS", "d-iis.log",
			"127.0.0.1, -, 04/01/31, 10:00:00, W3SVC1, WWW, 10.0.0.1, 10, 100, 1234, 200, 0, GET, /index.html, -,\n"
			+ "10.0.0.2, -, 04/02/01, 11:00:00, W3SVC1, WWW, 10.0.0.1, 10, 100, 99, 200, 0, GET, /a.gif, -,\n"},
		{"WITNESS", "d.wit",
			"{IP:127.0.0.1}{HOST:localhost}{BDATE:20040131100000}{URL:http://www.example.com/}{BROWSER:Mozilla/4.0}\n{+}\n"
			+ "{IP:10.0.0.2}{HOST:example}{BDATE:20040201110000}{URL:http://www.example.com/}{BROWSER:Mozilla/4.0}\n{+}\n"},
	};

	@Test
	public void eachFormatOpensWithItsStartupAnalysis() throws Exception {
		for (String[] log : LOGS) {
			// Fresh properties for each row, so one format's run leaves nothing behind for the
			// next.
			PropertyFile prop = TestSupport.Properties();
			AdmFile auth = TestSupport.Trial();
			AccessLogProperty acsProp = new AccessLogProperty();
			acsProp.SetPath(TestSupport.Write(log[1], log[2]).getPath());
			acsProp.SetLocaltionLocal(true);
			AccessLogIF acslog = new AccessLogFactory(prop, auth, null, acsProp).GetInstance();
			assertEquals(log[0], acslog.GetFormat());
			assertEquals(2, acslog.LoadBatch());

			// WitnessPanel.Dispatch with no current analysis
			AccessLogProperty[] acsProps = acslog.GetAccessLogProperties();
			AnalysisModelIF startup =
				prop.GetStartupAnalysis("_" + acsProps[0].GetFormat(), acsProps[0].GetFormat());
			assertNotNull(log[0], startup);
			assertTrue(log[0], AnalysisModelFactory.IsEnabled(startup, acslog));
			AnalysisModelIF model =
				AnalysisModelFactory.CreateModelInstance(prop, auth, null, startup, acslog, null);
			// AnalysisThread -> AnalysisView.Display
			model.SetExecute(true);
			Vector rows = model.Create();
			assertNotNull(log[0], rows);
			// Two records in must give two rows, whatever factor each format's default analysis
			// uses.
			assertEquals(log[0], 2, rows.size());
		}
	}
}

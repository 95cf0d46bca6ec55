/*
 * Runs each analysis model over one twelve-record combined-format log, loaded once in
 * @BeforeClass, and checks the count for each key. Run builds and creates a model. Counts reduces
 * its rows to a map from the second factor's sort key to the third factor's count, kept in output
 * order, so one string compare checks both the counts and their order. prop and log are static, so
 * tests that change shared settings (page-view extensions, access-history columns, the address
 * book) reset them in finally blocks. Later tests rely on those settings being back. The last
 * tests build the view, table or status window that a model is shown in, inside a JFrame.
 */
package witness.analysis;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import witness.AdmFile;
import witness.Sheet;
import witness.TestSupport;
import witness.analysis.factor.AccessCount;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.analysis.factor.RowData;
import witness.awt.util.StatusWindow;
import witness.awt.view.AnalysisViewFactory;
import witness.awt.view.AnalysisViewIF;
import witness.log.AccessLog;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.PropertyFile;
import witness.searchEngine.Google_com;

/**
 * Each Analysis menu job on a small combined-format NCSA log, built as the menu listeners build
 * it: AnalysisModelFactory, then Create as AnalysisThread's view calls it.
 */
public class AnalysesTest {
	/**
	 * These are shared by every test and filled once by Load.
	 */
	static AdmFile auth;
	static PropertyFile prop;
	static AccessLogIF log;

	/**
	 * Builds one combined-format line with status 200, size 100, the given referrer and a fixed
	 * user agent. The time gets a +0900 zone.
	 */
	static String Line(String host, String time, String uri, String ref) {
		return host + " - - [" + time + " +0900] \"GET " + uri + " HTTP/1.0\" 200 100 \"" + ref + "\" \"Mozilla/4.0\"\n";
	}

	@BeforeClass
	public static void Load() throws Exception {
		auth = TestSupport.Trial();
		prop = TestSupport.Properties();
		// Config > Set directive: the combined format and the shown date format, saved as
		// DirectiveWindow saves them.
		prop.SetAccessLogDirective("_NCSA", "NCSA", "_user1", "%h %l %u %t \"%r\" %>s %b \"%{Referer}i\" \"%{User-agent}i\"");
		// The date format matches the bracketed time field that Line writes.
		prop.SetAccessLogDateFormat("_NCSA", "NCSA", "_user1", "[DD/MMM/YYYY:hh:mm:ss]");
		// The settings are saved before the factory below opens the log.
		prop.Save();
		// The first host makes five requests on the first day: two pages and three images. The
		// second host then makes one page request and six image requests on the second day. That
		// is twelve records, the count LoadBatch must return.
		StringBuilder text = new StringBuilder()
			.append(Line("192.0.2.1", "10/Jan/2025:09:00:01", "/index.html", "http://www.google.com/search?q=witness+log"))
			.append(Line("192.0.2.1", "10/Jan/2025:09:10:00", "/a.gif", "-"))
			.append(Line("192.0.2.1", "10/Jan/2025:10:00:00", "/page.html?id=1&x=2", "http://www.google.com/search?q=witness%20log"))
			.append(Line("192.0.2.1", "10/Jan/2025:10:20:00", "/b.gif", "-"))
			.append(Line("192.0.2.1", "10/Jan/2025:10:40:00", "/c.gif", "-"))
			.append(Line("192.0.2.2", "02/Feb/2025:09:00:00", "/index.html?id=1", "http://www.example.org/links.html?from=x"));
		// The minutes run from 01 to 06, so i must stay a single digit for the time to parse.
		for (int i = 1; i <= 6; i++)
			text.append(Line("192.0.2.2", "02/Feb/2025:09:0" + i + ":00", "/d" + i + ".gif", "-"));
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath(TestSupport.Write("access_analyses.log", text.toString()).getPath());
		acsProp.SetLocaltionLocal(true);
		// null fills the dictionary slot, because these analyses need no organisation lookups.
		log = new AccessLogFactory(prop, auth, null, acsProp).GetInstance();
		// LoadBatch reads as the listener's LoadByThread does, without a window to report to.
		assertEquals(12, log.LoadBatch());
	}

	static Vector Run(String analysisName, long[] selected) {
		// When selected is not null, it limits the analysis to those record numbers, as
		// ZoomInOnSelectedRows shows.
		return AnalysisModelFactory.CreateModelInstance(prop, auth, null, analysisName, log, selected).Create();
	}

	/** Sort key of the counted factor mapped to its count, in output order. */
	static Map<String, Long> Counts(Vector rows) {
		// A LinkedHashMap keeps the rows' order, so toString reflects the output order.
		Map<String, Long> counts = new LinkedHashMap<String, Long>();
		for (Object row : rows) {
			FactorIF[] f = ((RowData) row).GetFactors();
			// This relies on each row having the counted factor at index 1 and an AccessCount at
			// index 2; a row of another shape fails the cast.
			counts.put(f[1].GetSortKey(), ((AccessCount) f[2]).GetCount());
		}
		return counts;
	}

	@Test
	public void HttpsReferrerWithLinkInQueryKeepsItsHost() throws Exception {
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath(TestSupport.Write("access_https.log",
			Line("192.0.2.9", "10/Jan/2025:09:00:01", "/index.html", "https://www.example.net/out?to=http://www.example.org/")).getPath());
		acsProp.SetLocaltionLocal(true);
		AccessLogIF https = new AccessLogFactory(prop, auth, null, acsProp).GetInstance();
		assertEquals(1, https.LoadBatch());
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, FactorBasedBarChartAnalysis.AnalysisName, https, null);
		// The base factor is looked up among the log's extracted factors, keyed by the header
		// value of a freshly made PrevHostName factor.
		model.SetBaseFactor((FactorIF) ((AccessLog) https).GetExtractedFactors().get(FactorFactory.CreateInstance("PrevHostName").GetHeaderValue()));
		assertEquals("{www.example.net=1}", Counts(model.Create()).toString());
	}

	@Test
	public void RequestsByDateHourWeekdayAndMonth() {
		// The later day, with seven records, comes before the earlier day's five, so the date rows
		// are not in ascending key order here.
		assertEquals("{20250202=7, 20250110=5}", Counts(Run(DateAnalysis.AnalysisName, null)).toString());
		Map<String, Long> hours = Counts(Run(TimeAnalysis.AnalysisName, null));
		// Every hour gets a row, even with no requests. Hour 09 collects 2 from the first host
		// plus 7 from the second; hour 10 holds the first host's other 3.
		assertEquals(24, hours.size());
		assertEquals(Long.valueOf(9), hours.get("09"));
		assertEquals(Long.valueOf(3), hours.get("10"));
		Map<String, Long> days = Counts(Run(DayOfWeekAnalysis.AnalysisName, null));
		// There are seven weekday rows, whether filled or not.
		assertEquals(7, days.size());
		assertEquals(Long.valueOf(7), days.get("1"));	// Sunday
		assertEquals(Long.valueOf(5), days.get("6"));	// Friday
		Map<String, Long> months = Counts(Run(MonthAnalysis.AnalysisName, null));
		// There are twelve month rows, with zero-padded keys.
		assertEquals(12, months.size());
		assertEquals(Long.valueOf(5), months.get("01"));
		assertEquals(Long.valueOf(7), months.get("02"));
	}

	@Test
	public void PageViewsFollowConfigPageViewAndItsDefaults() {
		// Default page views (.html and others): records 1, 3 and 6.
		assertEquals("{20250202=1, 20250110=2}", Counts(Run(DatePVAnalysis.AnalysisName, null)).toString());
		// Hour 09 has two page views: the first host's index page and the second host's.
		assertEquals(Long.valueOf(2), Counts(Run(TimePVAnalysis.AnalysisName, null)).get("09"));
		// Weekday 6 holds the first host's two pages; the second host has only one.
		assertEquals(Long.valueOf(2), Counts(Run(DayOfWeekPVAnalysis.AnalysisName, null)).get("6"));
		// Month 02 holds the second host's single page.
		assertEquals(Long.valueOf(1), Counts(Run(MonthPVAnalysis.AnalysisName, null)).get("02"));
		Vector gif = new Vector();
		gif.add(".gif");
		// With only .gif counted, the images become the page views: six on the second day and
		// three on the first.
		prop.SetPVContents(gif);
		try {
			assertEquals("{20250202=6, 20250110=3}", Counts(Run(DatePVAnalysis.AnalysisName, null)).toString());
			// PVCondWindow's "Set default" then OK.
			prop.SetPVContents(prop.GetDefaultPVContents());
			assertEquals("{20250202=1, 20250110=2}", Counts(Run(DatePVAnalysis.AnalysisName, null)).toString());
		} finally {
			// The list is cleared even on failure, since prop is shared by the later tests in this
			// class.
			prop.SetPVContents(new Vector());
		}
	}

	@Test
	public void FactorBarChartsAndParams() {
		// As WitnessMenuBar's factor items: the log's extracted factor becomes the base factor.
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, FactorBasedBarChartAnalysis.AnalysisName, log, null);
		model.SetBaseFactor((FactorIF) ((AccessLog) log).GetExtractedFactors().get(FactorFactory.CreateInstance("HostName").GetHeaderValue()));
		assertEquals("{192.0.2.1=5, 192.0.2.2=7}", Counts(model.Create()).toString());
		model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, FactorBasedBarChartAnalysis.AnalysisName, log, null);
		// Only the three records with a referrer URL count toward named hosts: two from the search
		// engine and one from the links page.
		model.SetBaseFactor((FactorIF) ((AccessLog) log).GetExtractedFactors().get(FactorFactory.CreateInstance("PrevHostName").GetHeaderValue()));
		Map<String, Long> hosts = Counts(model.Create());
		assertEquals(Long.valueOf(2), hosts.get("www.google.com"));
		assertEquals(Long.valueOf(1), hosts.get("www.example.org"));
		// Query strings are split at &, so id=1 comes from two records and x=2 from one.
		Map<String, Long> params = Counts(Run(HttpParamAnalysis.AnalysisName, null));
		assertEquals(Long.valueOf(2), params.get("id=1"));
		assertEquals(Long.valueOf(1), params.get("x=2"));
		Map<String, Long> prevParams = Counts(Run(PrevParamAnalysis.AnalysisName, null));
		// Referrer parameters are decoded. Both the + form and the %20 form give "q=witness log",
		// hence a count of 2.
		assertEquals(Long.valueOf(2), prevParams.get("q=witness log"));
		assertEquals(Long.valueOf(1), prevParams.get("from=x"));
	}

	@Test
	public void SearchEnginesAndKeywords() {
		// Only one engine is recognised among the referrers, and it holds both search referrers.
		Map<String, Long> engines = Counts(Run(SearchEngineAccessCountList.AnalysisName, null));
		assertEquals(1, engines.size());
		assertEquals(Long.valueOf(2), engines.values().iterator().next());
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, SearchEngineKeywordAnalysis.AnalysisName, log, null);
		((SearchEngineKeywordAnalysis) model).SetSearchEngine(new Google_com());
		// "q=witness+log" and "q=witness%20log" both give the two keywords.
		assertEquals("{log=2, witness=2}", Counts(model.Create()).toString());
	}

	@Test
	public void AccessHistoryKeepsLogOrderAndConfiguredColumns() {
		Vector rows = Run(AccessHistory.AnalysisName, null);
		assertEquals(12, rows.size());
		// Records keep log order: row i has original record number i+1 and shows that number in
		// its first column.
		for (int i = 0; i < rows.size(); i++) {
			RowData row = (RowData) rows.get(i);
			assertEquals(Long.valueOf(i + 1), row.GetOriginalRecNos().get(0));
			assertEquals(String.valueOf(i + 1), row.GetFactors()[0].GetValue());
		}
		// The last row's second factor holds a raw timestamp string of year, month, day, hour,
		// minute and second digits.
		assertTrue(((String) ((RowData) rows.get(11)).GetFactors()[1].GetRawValue()).startsWith("20250202090600"));
		// Config > Access history columns.
		Vector columns = new Vector();
		columns.add(FactorFactory.CreateInstance("HttpStem"));
		// With one column configured, a row has three factors, and the configured column follows
		// the two leading ones.
		prop.SetFactorsOfAccessHistory(columns, "_NCSA", "NCSA");
		try {
			FactorIF[] factors = ((RowData) Run(AccessHistory.AnalysisName, null).get(11)).GetFactors();
			assertEquals(3, factors.length);
			assertEquals("/d6.gif", factors[2].GetValue());
		} finally {
			// The columns are set back to null even on failure, because later tests run on the
			// same prop.
			prop.SetFactorsOfAccessHistory(null, "_NCSA", "NCSA");
		}
	}

	@Test
	public void ZoomInOnSelectedRows() {
		// As RequestActionListener: the selected rows' records, and the rows themselves when the
		// same analysis is chosen again.
		Sheet sheet = new Sheet(Run(DateAnalysis.AnalysisName, null));
		// Row 1 of the date result is the earlier day, since the later day prints first. Its
		// records are numbers 1 to 5.
		sheet.GetView().setRowSelectionInterval(1, 1);
		long[] selected = sheet.GetView().GetSelectedRecs();
		assertArrayEquals(new long[] {1, 2, 3, 4, 5}, selected);
		// Restricted to those five records, hour 09 drops to 2 and hour 10 keeps its 3.
		Map<String, Long> hours = Counts(Run(TimeAnalysis.AnalysisName, selected));
		assertEquals(Long.valueOf(2), hours.get("09"));
		assertEquals(Long.valueOf(3), hours.get("10"));
		assertEquals(5, Run(AccessHistory.AnalysisName, selected).size());
		// Passing the selected rows as well makes a repeated date analysis start from them. The
		// result is the one day and its five records.
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, DateAnalysis.AnalysisName, log, selected, sheet.GetView().GetSelectedRowData());
		assertEquals("{20250110=5}", Counts(model.Create()).toString());
		assertEquals(5, model.GetTotalAccessCount());
	}

	@Test
	public void CountListsOverMultiServerGroups() throws Exception {
		Vector book = new Vector();
		// The second entry points at a file that does not exist.
		String[][] entries = {{"a-log", log.GetAccessLogProperties()[0].GetPath()}, {"b-missing", new File("none/missing.log").getAbsolutePath()}};
		for (String[] entry : entries) {
			AccessLogProperty p = new AccessLogProperty();
			p.SetDescription(entry[0]);
			p.SetPath(entry[1]);
			p.SetLocaltionLocal(true);
			// Both entries are flagged for the multi-server group, which the count lists run over.
			p.SetMultiServerGroup(true);
			book.add(p);
		}
		prop.SetAddressBookContents(book);
		try {
			Vector rows = Run(ReqCountList.AnalysisName, null);
			// Column 3 of a group row holds the count: all 12 requests of the real log.
			assertEquals("12", ((RowData) rows.get(0)).GetFactors()[3].GetValue());
			assertNotNull(((RowData) rows.get(0)).GetAccessLog());
			// A group whose log cannot be opened has no log to make current.
			assertEquals("0", ((RowData) rows.get(1)).GetFactors()[3].GetValue());
			assertNull(((RowData) rows.get(1)).GetAccessLog());
			// The page-view count of the same log is 3: the records with a default page-view
			// extension.
			assertEquals("3", ((RowData) Run(PVCountList.AnalysisName, null).get(0)).GetFactors()[3].GetValue());
		} finally {
			prop.SetAddressBookContents(new Vector());
		}
	}

	@Test
	public void BarChartViewDrawsBarsToScale() throws Exception {
		// As AnalysisThread: the view for the model, displayed, then its table painted.
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, DateAnalysis.AnalysisName, log, null);
		AnalysisViewIF view = AnalysisViewFactory.CreateViewInstance(model);
		view.SetModel(model);
		view.Display(prop, auth, null, log, null);
		JFrame frame = new JFrame();
		frame.getContentPane().add((JPanel) view);
		frame.pack();
		JTable table = view.GetSheet().GetView();
		// The table is painted into an image rather than on screen, so the bar colours can be read
		// back pixel by pixel.
		BufferedImage image = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		table.paint(image.getGraphics());
		frame.dispose();
		// Rows 7 and 5 of at most 7: the first bar reaches the column's end, the second does not.
		Rectangle first = table.getCellRect(0, 4, false), second = table.getCellRect(1, 4, false);
		// The x offsets of 2 and width minus 3 keep the probes off the cell borders of the bar
		// column.
		assertEquals(Color.RED.getRGB(), image.getRGB(first.x + first.width - 3, first.y + first.height / 2));
		assertEquals(Color.RED.getRGB(), image.getRGB(second.x + 2, second.y + second.height / 2));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(second.x + second.width - 3, second.y + second.height / 2));
	}

	static JButton Button(Container container) {
		for (Component c : container.getComponents()) {
			// This is a depth-first search for the first JButton in the container tree. It gives
			// null if there is none, which would fail the click below.
			JButton button = c instanceof JButton ? (JButton) c : c instanceof Container ? Button((Container) c) : null;
			if (button != null)
				return button;
		}
		return null;
	}

	@Test
	public void StatusWindowButtonCancelsTheAnalysis() throws Exception {
		// As WitnessPanel.Dispatch and AnalysisThread wire the status window to the view.
		AnalysisModelIF model = AnalysisModelFactory.CreateModelInstance(prop, auth, null, MonthAnalysis.AnalysisName, log, null);
		AnalysisViewIF view = AnalysisViewFactory.CreateViewInstance(model);
		// The JFrame is only an owner and is never shown.
		StatusWindow status = new StatusWindow(new JFrame());
		status.SetStatus(model.GetTitle(), "");
		view.SetModel(model);
		view.SetStatusWindow(status);
		view.Display(prop, auth, null, log, null);
		// After Display the model already holds all twelve records' count.
		assertEquals(12, model.GetTotalAccessCount());
		Button(status).doClick();
		model.Create();
		// After the button, a further Create gives a total of zero, so the cancel carries into the
		// model's next run.
		assertEquals(0, model.GetTotalAccessCount());
	}
}

/*
 * Tests saving an on-screen analysis view as HTML or CSV report text. Each test writes a small
 * NCSA-style log, loads it with Load and builds a model and its view with Show. Save then copies
 * the view's column order, summary table and sheet data into a ReportRequestContainer and returns
 * the text SaveAsReport produced for one format. SetUp runs before each test, and tests that need
 * other log lines rewrite file before calling Load.
 */
package witness.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import witness.AdmFile;
import witness.SheetView;
import witness.TestSupport;
import witness.analysis.AccessHistory;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.DateAnalysis;
import witness.analysis.ReqCountList;
import witness.analysis.factor.RowData;
import witness.awt.view.AnalysisViewFactory;
import witness.awt.view.AnalysisViewIF;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.HistoryFile;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/** File > Save As > HTML / CSV of the view on screen, as the two listeners build them. */
public class GenericReportTest {

	/**
	 * Two requests fall on 01/Feb and one on 31/Jan, so the date analysis counts 2 and 1, or 66.66
	 * and 33.33 percent of 3.
	 */
	static final String LOG =
		"127.0.0.1 - - [31/Jan/2004:10:00:00 +0900] \"GET /index.html HTTP/1.0\" 200 1234\n"
		+ "10.0.0.2 - - [01/Feb/2004:11:00:00 +0900] \"GET /a.gif HTTP/1.0\" 200 99\n"
		+ "10.0.0.3 - - [01/Feb/2004:12:00:00 +0900] \"GET /b.gif HTTP/1.0\" 404 0\n";

	PropertyFile prop;
	AdmFile auth;
	File file;

	@Before
	public void SetUp() throws Exception {
		prop = TestSupport.Properties();
		auth = TestSupport.Trial();
		file = TestSupport.Write("save-ncsa.log", LOG);
	}

	AccessLogIF Load() throws Exception {
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath(file.getPath());
		acsProp.SetLocaltionLocal(true);
		AccessLogIF acslog = new AccessLogFactory(prop, auth, null, acsProp).GetInstance();
		// Every log these tests write must hold exactly three lines that load, or this assertion
		// fails before any report is made.
		assertEquals(3, acslog.LoadBatch());
		return acslog;
	}

	/** AnalysisThread: the view of the model. */
	AnalysisViewIF Show(String analysisName, AccessLogIF acslog) throws Exception {
		AnalysisModelIF model =
			AnalysisModelFactory.CreateModelInstance(prop, auth, null, analysisName, acslog, null);
		AnalysisViewIF view = AnalysisViewFactory.CreateViewInstance(model);
		view.SetModel(model);
		view.Display(prop, auth, null, acslog, null);
		return view;
	}

	/** SaveAsHTMLActionListener / SaveAsCSVActionListener, up to the text written. */
	String Save(AnalysisViewIF view, AccessLogIF acslog, int format) {
		ReportRequestContainer request = new ReportRequestContainer(prop, auth, null, acslog);
		SheetView sheetView = view.GetSheet().GetView();
		// Entry i is the model column shown at view position i; with three columns after moving
		// the first to the end, the map is [1, 2, 0].
		int[] viewModelMap = new int[sheetView.getColumnCount()];
		for (int i = 0; i < sheetView.getColumnCount(); i++)
			viewModelMap[i] = sheetView.convertColumnIndexToModel(i);
		request.AddResult(new ResultContainer(view.GetAnalysisModel(),
			view.GetHeader().GetSummaryTableModel(), view.GetSheet().GetModel().GetData(), viewModelMap));
		ReportFiles rfs = new ReportFiles();
		// Only the requested format is selected, so Create fills just that report; the comma
		// separator is what the CSV patterns below expect.
		rfs.elementAt(format).SetSelected(true);
		if (format == ReportFiles.CSV) rfs.elementAt(format).SetSeparator(",");
		request.SetReportFiles(rfs);
		new SaveAsReport(request).Create();
		return rfs.GetReportFile(format).GetContent();
	}

	@Test
	public void htmlAndCsvHoldTheRowsAndCounts() throws Exception {
		AccessLogIF acslog = Load();
		AnalysisViewIF view = Show(DateAnalysis.AnalysisName, acslog);

		String html = Save(view, acslog, ReportFiles.HTML);
		assertTrue(html, html.contains(file.getPath()));
		assertTrue(html, html.contains(view.GetAnalysisModel().GetTitle()));
		// Rows come out by count, so 02/01/2004 with 2 requests is row 1 and 01/31/2004 with 1 is
		// row 2, matching the CSV lines below.
		assertTrue(html, html.contains(">02/01/2004</td>\n<td class=\"AccessCount\">2</td>"));
		assertTrue(html, html.contains(">01/31/2004</td>\n<td class=\"AccessCount\">1</td>"));
		assertTrue(html, html.contains("bgcolor=red colspan=50>"));

		String csv = Save(view, acslog, ReportFiles.CSV);
		assertTrue(csv, csv.contains(file.getPath()));
		assertTrue(csv, csv.contains("\n\"1\",\"02/01/2004\",\"2\",\"66.66\"\n"));
		assertTrue(csv, csv.contains("\n\"2\",\"01/31/2004\",\"1\",\"33.33\""));
	}

	@Test
	public void htmlShowsMarkupFromTheLogAsText() throws Exception {
		// The second request's path gets markup and an ampersand, which the HTML cell must show as
		// entities such as &lt; and &amp;.
		file = TestSupport.Write("save-ncsa.log", LOG.replace("/a.gif", "/search?q=<b>bold</b>&x=1"));
		AccessLogIF acslog = Load();
		String html = Save(Show(AccessHistory.AnalysisName, acslog), acslog, ReportFiles.HTML);
		assertTrue(html, html.contains(">GET /search?q=&lt;b&gt;bold&lt;/b&gt;&amp;x=1 HTTP/1.0</td>"));
		assertFalse(html, html.contains("<b>bold"));
	}

	@Test
	public void periodAcrossAYearRunsFromTheEarlierDate() throws Exception {
		// The log dates are dd/Mon/yyyy and cross a year end; the period must run from 11/28/2023
		// to 01/08/2024 in MM/dd/yyyy form.
		file = TestSupport.Write("save-ncsa.log",
			"127.0.0.1 - - [28/Nov/2023:10:00:00 +0900] \"GET /index.html HTTP/1.0\" 200 1234\n"
			+ "10.0.0.2 - - [31/Dec/2023:11:00:00 +0900] \"GET /a.gif HTTP/1.0\" 200 99\n"
			+ "10.0.0.3 - - [08/Jan/2024:12:00:00 +0900] \"GET /b.gif HTTP/1.0\" 404 0\n");
		AccessLogIF acslog = Load();
		AnalysisViewIF view = Show(DateAnalysis.AnalysisName, acslog);
		String csv = Save(view, acslog, ReportFiles.CSV);
		assertTrue(csv, csv.contains(",\"11/28/2023 --- 01/08/2024\""));
	}

	@Test
	public void csvOfReorderedColumnsHasOneSeparatorBetweenFields() throws Exception {
		AccessLogIF acslog = Load();
		AnalysisViewIF view = Show(AccessHistory.AnalysisName, acslog);
		SheetView sheetView = view.GetSheet().GetView();
		int columns = sheetView.getColumnCount();
		// Only the view is reordered, so the model keeps its order and the report sees the change
		// through the map that Save builds.
		sheetView.moveColumn(0, columns - 1);  // the user drags the first column to the end

		String csv = Save(view, acslog, ReportFiles.CSV);
		String details = AppResourceBundle.getString("Label.Analysis.Detail") + "\n";
		// Everything after the detail label line is split into lines, which should be the column
		// titles followed by the three rows.
		String[] lines = csv.substring(csv.indexOf(details) + details.length()).split("\n");
		assertEquals(csv, 4, lines.length);  // column titles and three rows
		for (int i = 0; i < lines.length; i++)
			assertTrue(csv, lines[i].matches("\"[^\"]*\"(,\"[^\"]*\"){" + (columns - 1) + "}"));
		// The first data row now ends with its row number, which must be one of 1 to 3.
		assertTrue(csv, lines[1].matches(".*,\"[123]\""));  // the row number, now last
	}

	@Test
	public void countListViewSaves() throws Exception {
		// One address book entry marked as a multi-server group, named "web farm", gives the count
		// list its single row.
		AccessLogProperty group = new AccessLogProperty();
		group.SetPath(file.getPath());
		group.SetDescription("web farm");
		group.SetLocaltionLocal(true);
		group.SetMultiServerGroup(true);
		Vector book = new Vector();
		book.addElement(group);
		prop.SetAddressBookContents(book);

		// WitnessPanel.Dispatch runs a count list without a log; picking a row in its table gives
		// the menu that row's log, which was counted but not loaded.
		AnalysisViewIF view = Show(ReqCountList.AnalysisName, null);
		AccessLogIF rowLog = ((RowData)view.GetSheet().GetModel().GetRow(0)).GetAccessLog();
		// The row's log was counted but never loaded, so Save must work from the view's data
		// without reading the log itself.
		assertFalse(rowLog.IsLoaded());

		String html = Save(view, rowLog, ReportFiles.HTML);
		assertTrue(html, html.contains(">web farm</td>") && html.contains(">3</td>"));
		String csv = Save(view, rowLog, ReportFiles.CSV);
		assertTrue(csv, csv.contains("\"web farm\",\"" + file.getPath() + "\",\"3\""));
	}

	@Test
	public void savedFolderIsRememberedAsTyped() throws Exception {
		// Removing any saved history first means Load starts empty and the value read back can
		// only come from this test's Save.
		new File("history.xml").delete();
		// The folder name holds an ampersand, a quote and angle brackets, and it must come back
		// unchanged after Save and a fresh Load.
		String dir = new File("Tom & Jerry's <reports>").getAbsolutePath();
		HistoryFile history = new HistoryFile(prop);
		history.Load();
		history.SetLastSavedDir(dir);
		history.Save();
		history = new HistoryFile(prop);
		history.Load();
		assertEquals(dir, history.GetLastSavedDir());
	}
}

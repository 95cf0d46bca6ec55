/*
 * Each test defines a report in the shared PropertyFile, opens its window on a separate thread,
 * clicks a button on the event thread, and then checks the files, the mail or the definition list.
 * A background answerer, started in SetUp and stopped in TearDown, scans for any showing
 * JOptionPane, records its message and presses OK. This way report code that shows a message box
 * does not stall. Click waits until the button's action has returned and a given message number
 * has been recorded, which tells the test that the run has ended. Define writes a five-record log
 * dated today, so a daily report covers it.
 */
package witness.awt.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.help.HelpSet;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.internet.MimeMultipart;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.wiser.Wiser;

import witness.AdmFile;
import witness.DomainJPNICFile;
import witness.TestSupport;
import witness.Witness;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.HttpParamAnalysis;
import witness.analysis.TimePVAnalysis;
import witness.analysis.factor.FactorFactory;
import witness.awt.WitnessPanel;
import witness.awt.util.EnterYYYYMMDDx2Panel;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.mail.EmailEnvelope;
import witness.mail.Smtp;
import witness.property.PropertyFile;
import witness.report.DailyReport;
import witness.report.FlexibleReport;
import witness.report.ReportFiles;
import witness.util.AppResourceBundle;

/**
 * Report windows as Tool > Report opens them: a definition in the property file, the window
 * showing it, Create (or Save) pressed, and every message box answered and noted.
 */
public class ReportTest {

	/**
	 * prop and auth are rebuilt before each test from the shipped defaults and a fresh trial
	 * licence.
	 */
	PropertyFile prop;
	AdmFile auth;
	JFrame frame = new JFrame();
	/**
	 * This is written by the answerer thread and read by the test thread; Vector's methods are
	 * synchronized.
	 */
	Vector messages = new Vector();
	Thread answerer;
	/**
	 * The field is volatile so the answerer thread sees the stop that TearDown sets.
	 */
	volatile boolean running = true;
	/**
	 * This is the definition name under which Define stores every setting.
	 */
	String def = GenericReportPanel.DEFAULT_REPORT_NAME;

	@Before
	public void SetUp() throws Exception {
		auth = TestSupport.Trial();
		prop = TestSupport.Properties();
		if (WitnessPanel.mainHB == null) { // the help broker WitnessPanel sets up
			ClassLoader cl = Witness.class.getClassLoader();
			WitnessPanel.mainHB = new HelpSet(cl, HelpSet.findHelpSet(cl, "witness/help/WitnessHelp.hs")).createHelpBroker();
		}
		answerer = new Thread(() -> {
			while (running) {
				Answer();
			}
		});
		answerer.start();
	}

	@After
	public void TearDown() throws Exception {
		running = false;
		answerer.join();
		frame.dispose();
	}

	/** Notes and closes each message box that is showing. */
	void Answer() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				for (Component c : ((JDialog) w).getContentPane().getComponents()) {
					if (c instanceof JOptionPane) {
						messages.add(((JOptionPane) c).getMessage());
						((JOptionPane) c).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
					}
				}
			}
		}
		try {
			// A short pause between scans keeps the loop from spinning.
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}

	/** Stores a definition the way Save leaves it: analyses, one log of today, files, mail. */
	void Define(String reportName, boolean csv, boolean html, String... to) throws Exception {
		// Today's date is written in the log's format, so a report for today finds these records.
		String day = new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(new Date());
		String log = "";
		for (int i = 0; i < 5; i++) {
			// i % 2 alternates the id parameter between 0 and 1. The minutes run from 00 to 04 and
			// the sizes from 100 to 104.
			log += "127.0.0.1 - - [" + day + ":12:0" + i + ":00 +0000] \"GET /shop/item.cgi?id=" + (i % 2)
				+ " HTTP/1.0\" 200 " + (100 + i) + "\n";
		}
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetDescription("shop");
		acsProp.SetPath(TestSupport.Write("access_shop.log", log).getPath());
		acsProp.SetLocaltionLocal(true);
		Vector logs = new Vector();
		logs.add(acsProp);
		Vector analyses = new Vector();
		// There are three analyses: hits by URL stem, query parameters, and page views by hour.
		AnalysisModelIF stem = AnalysisModelFactory.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
		stem.SetBaseFactor(FactorFactory.CreateInstance("HttpStem"));
		analyses.add(stem);
		analyses.add(AnalysisModelFactory.CreateModelInstance(HttpParamAnalysis.AnalysisName));
		analyses.add(AnalysisModelFactory.CreateModelInstance(TimePVAnalysis.AnalysisName));
		ReportFiles files = new ReportFiles();
		// Both output files get absolute names in the working directory, and the flags choose
		// which ones are written.
		files.GetReportFile(ReportFiles.CSV).SetSelected(csv);
		files.GetReportFile(ReportFiles.CSV).SetFileName(new File("report.csv").getAbsolutePath());
		files.GetReportFile(ReportFiles.HTML).SetSelected(html);
		files.GetReportFile(ReportFiles.HTML).SetFileName(new File("report.html").getAbsolutePath());
		EmailEnvelope env = new EmailEnvelope();
		// Mail is turned on only when addresses were passed.
		env.SetEnabled(to.length > 0);
		env.SetSubject("Shop report");
		for (String addr : to) {
			env.AddTo(addr);
		}
		// All four settings go under the report name, the default definition and the NCSA format.
		prop.SetEmailOnReport(reportName, def, "NCSA", env);
		prop.SetContentOfReport(reportName, def, "NCSA", analyses);
		prop.SetAccessLogsOnReport(reportName, def, "NCSA", logs);
		prop.SetReportFiles(files, reportName, def, "NCSA");
		Smtp smtp = new Smtp();
		// SMTP points at the local host, and the mail test checks that its server receives these
		// login credentials.
		smtp.GetServerProp().SetIp("127.0.0.1");
		smtp.GetServerProp().SetLoginId("witness");
		smtp.GetServerProp().SetLoginPassword("secret");
		smtp.GetSender().SetAddr("witness@localhost");
		prop.SetSmtp(smtp);
	}

	/** Opens the window as the menu does and waits until it shows. */
	<T extends Window> T Open(T panel, Runnable display) throws Exception {
		new Thread(display).start();
		for (int i = 0; i < 100 && !panel.isShowing(); i++) {
			Thread.sleep(100);
		}
		return panel;
	}

	GenericReportPanel Daily() throws Exception {
		// The DomainJPNICFile is never loaded.
		DailyReportPanel daily = new DailyReportPanel(frame, prop, auth, new DomainJPNICFile());
		return Open(daily, daily::Display);
	}

	/**
	 * Clicks the button and waits until its action has ended and the message with the given number
	 * has been shown.
	 */
	void Click(javax.swing.JButton button, int last) throws Exception {
		// doClick runs on the event thread. The loop waits up to 30 seconds for the action to
		// return and for the message numbered last to be recorded. On timeout it just ends, and
		// the caller's asserts report the failure.
		AtomicBoolean handled = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			handled.set(true);
		});
		for (int i = 0; i < 300 && !(handled.get() && messages.contains(DspLanguage.GetMsgString(last))); i++) {
			Thread.sleep(100);
		}
	}

	void Create(GenericReportPanel panel, int last) throws Exception {
		Click(panel.GoButton, last);
		// The window is disposed only after the click has been handled.
		panel.dispose();
	}

	String Read(String name) throws Exception {
		// Report files are read as UTF-8.
		return new String(Files.readAllBytes(new File(name).toPath()), "UTF-8");
	}

	@Test
	public void DailyReportWritesHtmlAndCsv() throws Exception {
		Define(DailyReport.ReportName, true, true);
		Create(Daily(), 104);
		assertTrue(messages.toString(), messages.contains(DspLanguage.GetMsgString(104)));
		for (String name : new String[] {"report.html", "report.csv"}) {
			String text = Read(name);
			assertTrue(text, text.contains("/shop/item.cgi"));
			assertTrue(text, text.contains("id=1"));
		}
		// Every analysis, page views by hour too, gives the period of the log in its result row.
		String csv = Read("report.csv");
		// This counts the result rows that show the localized result label followed by today's
		// date as MM/dd/yyyy. split with -1 keeps trailing empties, so the number of pieces minus
		// one is the number of matches: one per analysis.
		String period = "\"" + AppResourceBundle.getString("Label.AnalysisResult") + "\",\""
			+ new SimpleDateFormat("MM/dd/yyyy").format(new Date()) + "\"";
		assertEquals(csv, 3, csv.split(period, -1).length - 1);
	}

	@Test
	public void ReportIsMailedToEveryAddressWithTheSelectedFile() throws Exception {
		Wiser wiser = new Wiser();
		wiser.setHostname("127.0.0.1");
		// Wiser listens on port 25 of the local host and records each login as user/password.
		wiser.setPort(25);
		Vector logins = new Vector();
		wiser.getServer().setAuthenticationHandlerFactory(
			new EasyAuthenticationHandlerFactory((user, pw) -> logins.add(user + "/" + pw)));
		wiser.start();
		try {
			Define(DailyReport.ReportName, false, true, "a@localhost", "b@localhost");
			Create(Daily(), 105);
			// Wiser stores one message per recipient, so one mail to two addresses gives two
			// messages.
			assertEquals(messages.toString(), 2, wiser.getMessages().size());
			assertEquals("[witness/secret]", logins.toString());
			Message mail = wiser.getMessages().get(0).getMimeMessage();
			Address[] to = mail.getRecipients(Message.RecipientType.TO);
			assertEquals("a@localhost", to[0].toString());
			assertEquals("b@localhost", to[1].toString());
			MimeMultipart parts = (MimeMultipart) mail.getContent();
			// The HTML report is the second part, and the CSV, which was not selected, is not
			// attached.
			assertEquals(2, parts.getCount());
			assertEquals("report.html", parts.getBodyPart(1).getFileName());
		} finally {
			wiser.stop();
		}
	}

	@Test
	public void ReversedPeriodAndDayZeroAreRefused() throws Exception {
		Define(FlexibleReport.ReportName, true, false);
		// Each case gives a start, an end and the expected message number: a start after its end,
		// and a day of zero.
		String[][] periods = {{"20200102", "20200101", "41"}, {"20200100", "20200131", "12"}};
		for (String[] period : periods) {
			FlexibleReportPanel flexible = new FlexibleReportPanel(frame, prop, auth, new DomainJPNICFile());
			GenericReportPanel panel = Open(flexible, flexible::Display);
			// A fresh date panel with the period filled in replaces the window's own.
			panel.YMDx2 = new EnterYYYYMMDDx2Panel(frame);
			panel.YMDx2.GetPanel(null, "", "", period[0], period[1]);
			// The file is deleted first, so the check below proves that no file was written.
			new File("report.csv").delete();
			Create(panel, Integer.parseInt(period[2]));
			assertTrue(messages.toString(), messages.contains(DspLanguage.GetMsgString(Integer.parseInt(period[2]))));
			assertFalse(new File("report.csv").exists());
		}
	}

	@Test
	public void FailedReportLeavesTheEarlierFile() throws Exception {
		Define(DailyReport.ReportName, true, false);
		// An earlier report file exists. Deleting the log makes the run end with message 4, and
		// the file must keep its old text.
		Files.write(new File("report.csv").toPath(), "earlier".getBytes("UTF-8"));
		new File("access_shop.log").delete();
		Create(Daily(), 4);
		assertTrue(messages.toString(), messages.contains(DspLanguage.GetMsgString(4)));
		assertEquals("earlier", Read("report.csv"));
	}

	/** The window's definition list, as labels. */
	String Listed(GenericReportPanel panel) {
		String listed = "";
		for (int i = 0; i < panel.reportDefNameList.getItemCount(); i++) {
			listed += "[" + panel.reportDefNameList.getItem(i) + "]";
		}
		return listed;
	}

	@Test
	public void SavedAsDefinitionIsListedBesideTheDefaultAndDeleted() throws Exception {
		// Before anything is saved, the list shows only the default label.
		String byDefault = "[" + AppResourceBundle.getString("Label.DefaultReport") + "]";
		GenericReportPanel panel = Daily();
		assertEquals(byDefault, Listed(panel));
		assertEquals(2, panel.selectMethodPanel.GetSelectedAnalysisModels("NCSA").length);
		SaveAsPanel saveAs = new SaveAsPanel(frame, panel, prop, DailyReport.ReportName);
		// The mail settings change on the event thread before Save As, so they are stored with the
		// new definition.
		SwingUtilities.invokeAndWait(() -> {
			panel.cbEmail.setSelected(true);
			panel.addr.setText("a@localhost, b@localhost");
		});
		Open(saveAs, saveAs::Display);
		saveAs.reportDefName.setText("Mine");
		// Click waits for message 71 before the window is closed.
		Click(saveAs.SaveButton, 71);
		panel.dispose();

		prop = new PropertyFile(); // a restart
		prop.Load();
		EmailEnvelope env = prop.GetEmailOnReport(DailyReport.ReportName, "Mine");
		// The comma-separated field is stored as two separate recipients, in the order typed.
		assertArrayEquals(new Object[] {"a@localhost", "b@localhost"}, env.GetTos().toArray());
		GenericReportPanel reopened = Daily();
		assertEquals(byDefault + "[Mine]", Listed(reopened));
		assertEquals(2, reopened.selectMethodPanel.GetSelectedAnalysisModels("NCSA").length);
		assertNotNull(reopened.GetReportFiles(DailyReport.ReportName)); // as Create takes them
		SwingUtilities.invokeAndWait(() -> {
			reopened.reportDefNameList.select(1);
			reopened.UpdatePanels();
			// (default) stores no mail settings, so those of Mine are not kept on screen
			reopened.reportDefNameList.select(0);
			reopened.UpdatePanels();
		});
		assertFalse(reopened.cbEmail.isSelected());
		assertEquals("", reopened.addr.getText());
		SwingUtilities.invokeAndWait(() -> {
			reopened.reportDefNameList.select(1);
			reopened.UpdatePanels();
		});
		// After message 100 the list falls back to the default entry, which is selected with
		// Delete disabled.
		Click(reopened.DeleteDefButton, 100);
		assertEquals(byDefault, Listed(reopened));
		assertEquals(0, reopened.reportDefNameList.getSelectedIndex());
		assertFalse(reopened.DeleteDefButton.isEnabled());
		reopened.dispose();
		// A new window still opens and shows after the deletion.
		GenericReportPanel again = Daily();
		assertTrue(again.isShowing());
		// Create stored output files for (default); its analyses still come from the defaults.
		assertEquals(2, again.selectMethodPanel.GetSelectedAnalysisModels("NCSA").length);
	}
}

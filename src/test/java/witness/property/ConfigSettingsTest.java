/*
 * Each test starts from TestSupport properties, changes one group of settings, saves
 * userProperties.xml, and then reads it through a new PropertyFile to check what later code would
 * see. The startup analysis check loads a one-line NCSA log and creates and runs the saved model.
 * The SMTP check inspects the written XML for the password. The proxy check asks the JVM's default
 * ProxySelector after Activate and InActivate. ClearProxy removes the five proxy system properties
 * after each test so none carry into the next.
 */
package witness.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import witness.AdmFile;
import witness.TestSupport;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.factor.FactorFactory;
import witness.log.AccessLog;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.mail.Smtp;
import witness.net.ProxyProperty;

/** Config > Startup analysis, SMTP and Proxy: saved to userProperties.xml and used from there. */
public class ConfigSettingsTest {

	/**
	 * Replaced in SetUp before each test.
	 */
	PropertyFile prop;

	@Before
	public void SetUp() throws Exception {
		prop = TestSupport.Properties();
	}

	@After
	public void ClearProxy() {
		for (String key : new String[] {"proxySet", "proxyHost", "proxyPort", "proxyUser", "proxyPassword"})
			System.clearProperty(key);
	}

	/** The next Load of the saved file, as AccessLog.Dispatch and the next start do. */
	static PropertyFile Reload() throws Exception {
		// A new instance reads from disk, not from the object that did the saving.
		PropertyFile prop = new PropertyFile();
		prop.Load();
		return prop;
	}

	@Test
	public void startupAnalysisChosenIsDispatchedOnNextLoad() throws Exception {
		AdmFile auth = TestSupport.Trial();
		// SelectStartupAnalysisWindow: the first request factor picked on the NCSA tab
		String factor = AccessLog.GetRequestFactors("NCSA")[0];
		AnalysisModelIF chosen =
			AnalysisModelFactory.CreateModelInstance(FactorBasedBarChartAnalysis.AnalysisName);
		chosen.SetBaseFactor(FactorFactory.CreateInstance(factor));
		// Stored under "_NCSA" and "NCSA", the same pair the lookup below builds as "_" + format.
		prop.SetStartupAnalysis(chosen, "_NCSA", "NCSA");
		prop.Save();

		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath(TestSupport.Write("startup-ncsa.log",
			"127.0.0.1 - - [31/Jan/2004:10:00:00 +0900] \"GET /index.html HTTP/1.0\" 200 1234\n").getPath());
		acsProp.SetLocaltionLocal(true);
		AccessLogIF acslog = new AccessLogFactory(prop, auth, null, acsProp).GetInstance();
		// The log holds exactly one record.
		assertEquals(1, acslog.LoadBatch());

		// WitnessPanel.Dispatch with no analysis on screen
		PropertyFile reloaded = Reload();
		String format = acslog.GetAccessLogProperties()[0].GetFormat();
		// The key comes from the format the loaded log's property carries.
		AnalysisModelIF startup = reloaded.GetStartupAnalysis("_" + format, format);
		assertTrue(AnalysisModelFactory.IsEnabled(startup, acslog));
		AnalysisModelIF model =
			AnalysisModelFactory.CreateModelInstance(reloaded, auth, null, startup, acslog, null);
		assertEquals(FactorBasedBarChartAnalysis.AnalysisName, model.GetAnalysisName());
		assertEquals(factor, model.GetBaseFactor().GetFactorName());
		// Execution is switched on before Create. With one record, Create returns one row.
		model.SetExecute(true);
		assertEquals(1, model.Create().size());
	}

	@Test
	public void smtpSettingsRoundTripWithThePasswordScrambled() throws Exception {
		// SetSmtpServerWindow's Save
		Smtp smtp = new Smtp();
		smtp.GetServerProp().SetIp("mail.example");
		smtp.GetServerProp().SetLoginId("reporter");
		smtp.GetServerProp().SetLoginPassword("s3cret&pw");
		smtp.GetSender().SetAddr("witness@example.com");
		prop.SetSmtp(smtp);
		prop.Save();

		// The saved file is read as UTF-8 text. The pw attribute must be present while the plain
		// password must not appear.
		String xml = new String(Files.readAllBytes(Paths.get("userProperties.xml")), "UTF-8");
		assertTrue(xml, xml.contains("pw=\""));
		assertFalse(xml, xml.contains("s3cret"));

		// ReportThread
		Smtp read = Reload().GetSmtp();
		assertEquals("mail.example", read.GetServerProp().GetIp());
		assertEquals("reporter", read.GetServerProp().GetLoginId());
		// The password comes back in plain form, including the & that the XML had to hold.
		assertEquals("s3cret&pw", read.GetServerProp().GetLoginPassword());
		assertEquals("witness@example.com", read.GetSender().GetAddr());
	}

	@Test
	public void proxyTurnedOffIsNoLongerUsed() throws Exception {
		// Used only as the target of ProxySelector lookups; nothing is fetched from it.
		URI log = new URI("http://logs.example/access.log");
		// SetProxyServerWindow's Save with Enable picked
		ProxyProperty proxy = new ProxyProperty();
		proxy.SetHost("proxy.example");
		proxy.SetPort("8080");
		proxy.SetUserID("me");
		proxy.SetPassword("pw");
		proxy.SetEnabled(true);
		prop.SetProxy(proxy);
		prop.Save();

		// WitnessPanel at the next start
		prop = Reload();
		proxy = prop.GetProxy();
		assertTrue(proxy.IsEnabled());
		assertEquals("pw", proxy.GetPassword());
		// After Activate on the reloaded proxy, the default selector sends http traffic through
		// proxy.example:8080.
		proxy.Activate();
		InetSocketAddress used = (InetSocketAddress)ProxySelector.getDefault().select(log).get(0).address();
		assertEquals("proxy.example", used.getHostString());
		assertEquals(8080, used.getPort());

		// the dialog again, Disable picked
		proxy.SetEnabled(false);
		prop.SetProxy(proxy);
		// After InActivate, the selector returns NO_PROXY and the proxyHost property is gone.
		proxy.InActivate();
		prop.Save();
		assertEquals(Proxy.NO_PROXY, ProxySelector.getDefault().select(log).get(0));
		assertNull(System.getProperty("proxyHost"));
		// The disabled flag survives the save and reload.
		assertFalse(Reload().GetProxy().IsEnabled());
	}
}

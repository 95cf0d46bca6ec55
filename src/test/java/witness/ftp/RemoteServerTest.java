/*
 * Starts an Apache FtpServer on the loopback address with one user, whose home holds a
 * three-record NCSA log under logs and an empty folder, then drives RemoteServer and the log
 * factory against it. The static server and port are set once in Start and read by every test, so
 * the tests rely on class setup having run. The tests cover login, listing and directory change,
 * the chooser's Enter key in an empty folder, a rejected password, and loading the log directly or
 * from a saved history entry.
 */
package witness.ftp;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import witness.TestSupport;
import witness.awt.NetworkFileChooserPanel;
import witness.exception.LoginFailedException;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;
import witness.property.HistoryFile;
import witness.property.PropertyFile;
import witness.property.tag.ConnectTag;

/**
 * Logs read over FTP from an Apache FtpServer on 127.0.0.1, in active mode as RemoteServer uses.
 */
public class RemoteServerTest {

	/**
	 * Started once in Start and stopped once in Stop. Every test talks to this one instance.
	 */
	static FtpServer server;
	/**
	 * Read only after start, because the listener asks for port 0 and the real port is known only
	 * once the server is bound.
	 */
	static int port;

	@BeforeClass
	public static void Start() throws Exception {
		TestSupport.Use(Locale.US);
		File logs = new File("ftphome/logs");
		// Also creates ftphome, which becomes the FTP user's home, so the FTP path /logs maps to
		// this folder.
		logs.mkdirs();
		// Three records, which is why both load tests expect a count of 3.
		Files.write(new File(logs, "site.log").toPath(), (
			"10.0.0.1 - - [01/Apr/2004:10:00:00 +0900] \"GET /index.html HTTP/1.0\" 200 100\n"
			+ "10.0.0.2 - - [01/Apr/2004:10:05:00 +0900] \"GET /a.html HTTP/1.0\" 404 200\n"
			+ "10.0.0.1 - - [01/Apr/2004:10:09:00 +0900] \"GET /b.gif HTTP/1.0\" 200 300\n")
			.getBytes("ISO-8859-1"));
		// Listed as a zero-size folder in LoginAndList and entered by the chooser test.
		new File("ftphome/empty").mkdirs();

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port, so the test does not clash with a server
		// already on a fixed port.
		listener.setPort(0);
		serverFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("witness");
		user.setPassword("secret");
		// An absolute path, so the FTP root "/" is ftphome whatever directory the server resolves
		// paths against.
		user.setHomeDirectory(new File("ftphome").getAbsolutePath());
		users.save(user);
		serverFactory.setUserManager(users);
		server = serverFactory.createServer();
		server.start();
		port = serverFactory.getListener("default").getPort();
	}

	@AfterClass
	public static void Stop() {
		server.stop();
	}

	/**
	 * Joins the FTPFile names with a trailing space after each. For the entries empty and logs
	 * this gives "empty logs ", and an empty Vector gives "".
	 */
	static String Names(Vector files) {
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < files.size(); i++)
			names.append(((FTPFile) files.elementAt(i)).getName()).append(' ');
		return names.toString();
	}

	/** Login, listing and change of directory as the network file chooser uses them. */
	@Test
	public void LoginAndList() throws Exception {
		RemoteServer rs = new RemoteServer();
		rs.Login("127.0.0.1", port, "witness", "secret");
		// Right after login the working directory is the FTP root.
		assertEquals("/", rs.PrintWorkingDirectory());
		// The expected string also fixes the order in which the two entries come back.
		assertEquals("empty logs ", Names(rs.GetFiles("/")));
		// A relative name, resolved against the current directory "/".
		assertTrue(rs.ChangeWorkingDirectory("logs"));
		assertEquals("site.log ", Names(rs.GetFiles(rs.PrintWorkingDirectory())));
		// An empty folder yields an empty Vector, not null.
		assertEquals(0, rs.GetFiles("/empty").size());
		rs.Logout();
	}

	/** Enter in an empty folder of the network file chooser does nothing. */
	@Test
	public void EnterInAnEmptyFolder() throws Exception {
		RemoteServer rs = new RemoteServer();
		rs.Login("127.0.0.1", port, "witness", "secret");
		assertTrue(rs.ChangeWorkingDirectory("empty"));
		JFrame frame = new JFrame();
		NetworkFileChooserPanel chooser = new NetworkFileChooserPanel(frame, frame, rs, null);
		// Display runs on its own thread so the test can go on while the chooser is shown. The
		// loop waits at most 100 × 100 ms, about ten seconds, for it to appear.
		new Thread(() -> chooser.Display(false)).start();
		for (int i = 0; i < 100 && !chooser.isShowing(); i++)
			Thread.sleep(100);
		// Sends a released Enter key straight to the panel. The chooser must still be showing
		// afterwards.
		chooser.keyReleased(new KeyEvent(chooser, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertTrue(chooser.isShowing());
		// Both windows are disposed so no frame outlives the test.
		chooser.dispose();
		frame.dispose();
		rs.Logout();
	}

	/** A wrong password is reported as LoginFailedException naming server, port and user. */
	@Test
	public void WrongPassword() throws Exception {
		try {
			// Login must throw before fail is reached.
			new RemoteServer().Login("127.0.0.1", port, "witness", "wrong");
			fail();
		} catch (LoginFailedException e) {
			assertEquals("127.0.0.1:" + port + ",witness", e.getMessage());
		}
	}

	/**
	 * Builds the property that picking site.log in the network chooser produces: a server entry
	 * with the port as text and the login, plus the absolute FTP path /logs/site.log.
	 */
	static AccessLogProperty Chosen() {
		ConnectTag connect = new ConnectTag();
		connect.SetDescription("test server");
		connect.SetIp("127.0.0.1");
		connect.SetPort(String.valueOf(port));
		connect.SetLoginId("witness");
		connect.SetLoginPassword("secret");
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath("/logs" + "/" + "site.log");
		acsProp.SetLocationNetwrok(true);
		acsProp.SetServerProperty(connect);
		return acsProp;
	}

	/**
	 * Passes the single property to the factory, requires NCSA to be detected, and returns the
	 * record count from LoadBatch.
	 */
	static long Load(PropertyFile prop, AccessLogProperty acsProp) throws Exception {
		AccessLogIF log = new AccessLogFactory(prop, TestSupport.Trial(), null,
			new AccessLogProperty[] {acsProp}).GetInstance();
		assertEquals("NCSA", log.GetFormat());
		return log.LoadBatch();
	}

	/** A log chosen over the network loads as File > Open > Network loads it. */
	@Test
	public void LoadNetworkLog() throws Exception {
		assertEquals(3, Load(TestSupport.Properties(), Chosen()));
	}

	/** A network log recorded in the history reopens through the saved server. */
	@Test
	public void ReopenFromHistory() throws Exception {
		PropertyFile prop = TestSupport.Properties();
		AccessLogProperty chosen = Chosen();
		// Registers the server in the properties before the history is saved, since the history
		// entry is meant to reopen through that saved server.
		prop.AddServer(chosen.GetServerProperty());
		// Removes any earlier history so that, after Load, the entry added here is element 0.
		new File("history.xml").delete();
		HistoryFile history = new HistoryFile(prop);
		history.Load();
		history.AddAccessLogHistory(chosen);
		history.Save();
		// A fresh HistoryFile reads the entry back from disk, so the load below uses the saved
		// copy rather than the in-memory object.
		history = new HistoryFile(prop);
		history.Load();
		assertEquals(3, Load(prop, (AccessLogProperty) history.GetAccessLogHistory().elementAt(0)));
	}
}

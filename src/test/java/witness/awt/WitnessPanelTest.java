/*
 * Checks that building the main panel finishes within a minute when its start-up HTTP request goes
 * through a proxy that accepts the connection and never replies. internetAvailable must then be
 * false. RegisterLater runs on a daemon thread and clicks the licence dialog's cancel button on
 * the event thread once the dialog shows, so construction is not held up by it.
 */
package witness.awt;

import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.SwingUtilities;

import org.junit.Test;

import witness.TestSupport;

public class WitnessPanelTest {

	/** Presses "Register later" in the licence dialog once it shows. */
	static void RegisterLater() {
		Thread press = new Thread(() -> {
			// It polls for up to 20 seconds and gives up quietly.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof AuthorizationPanel) {
						SwingUtilities.invokeLater(((AuthorizationPanel) w).CancelButton::doClick);
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		press.setDaemon(true);
		press.start();
	}

	/** The start-up request goes through a proxy that takes the connection and never answers. */
	@Test(timeout = 60000)
	public void StartGoesOnWhenTheStartServerNeverAnswers() throws Exception {
		TestSupport.Properties();
		TestSupport.Trial();
		// Port 0 takes any free port. The accept thread holds the single connection open while it
		// sleeps.
		try (ServerSocket silent = new ServerSocket(0)) {
			Thread accept = new Thread(() -> {
				try (Socket held = silent.accept()) {
					Thread.sleep(Long.MAX_VALUE);
				} catch (Exception ignored) {
				}
			});
			accept.setDaemon(true);
			accept.start();
			// The standard JDK proxy properties route plain HTTP connections to the silent socket.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			RegisterLater();
			new WitnessPanel(0, 0, 0, 0, true, null, null, null).dispose();
			assertFalse(WitnessPanel.internetAvailable);
		} finally {
			// The proxy and the static flag are reset, so later tests in the same JVM are not
			// affected.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			WitnessPanel.internetAvailable = true;
		}
	}
}

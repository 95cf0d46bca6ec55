/*
 * Loads the help set from the classpath as the main panel does. It checks that the table of
 * contents has entries and that there is a home ID. It then checks that the home ID and each ID in
 * IDS are in the combined map and resolve to a URL that opens. The stream is opened and closed
 * only to prove that the page exists.
 */
package witness.awt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.help.HelpSet;
import javax.help.Map;
import javax.help.TOCView;

import org.junit.Test;

import witness.Witness;

public class HelpSetTest {

	/** Every ID the code passes to CSH.setHelpIDString; a missing one throws BadIDException. */
	static final String[] IDS = { "welcome", "purchase", "faq", "latestVersion", "support",
		"configLoad", "configStartup", "configAccessHist", "configPV", "configDirective",
		"configSmtp", "configProxy", "addressBook", "acsProp", "serverList", "serverProp",
		"addLogReport", "saveReportDefAs", "dailyReport", "monthlyReport", "flexibleReport" };

	@Test
	public void everyHelpIDAndTheHomeIDHaveAPage() throws Exception {
		// loaded as WitnessPanel loads it
		ClassLoader cl = Witness.class.getClassLoader();
		HelpSet hs = new HelpSet(cl, HelpSet.findHelpSet(cl, WitnessPanel.HELPSET_NAME));
		Map map = hs.getCombinedMap();
		assertTrue("TOC", ((TOCView) hs.getNavigatorView("TOC")).getDataAsTree().getChildCount() > 0);
		assertNotNull("home ID", hs.getHomeID());
		assertPage(hs, map, hs.getHomeID().id);
		for (String id : IDS) {
			assertPage(hs, map, id);
		}
	}

	static void assertPage(HelpSet hs, Map map, String id) throws Exception {
		assertTrue(id + " in map", map.isValidID(id, hs));
		// openStream throws if the mapped page is missing, and that fails the test.
		InputStream in = map.getURLFromID(Map.ID.create(id, hs)).openStream();
		in.close();
	}
}

/*
 * Checks that a Shift_JIS domain list written to the working directory becomes a dictionary that
 * maps a host, or a URL's host, to its organisation text. It also checks that a loaded log
 * record's DomainName factor shows that text. Build writes the list, runs DomainJPNICFile.main as
 * the command line would, and then loads a fresh instance, so both tests read the same four
 * entries. English() puts the shared locale back to US after every test, because the second test
 * switches it to ja_JP.
 */
package witness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;

import witness.analysis.factor.AnalyzableFactor;
import witness.analysis.factor.FactorFactory;
import witness.log.AccessLogFactory;
import witness.log.AccessLogIF;
import witness.log.AccessLogProperty;

public class DomainJPNICFileTest {

	static final String LIST = "--- CO ---\n"
		+ "*example   [EXAMPLE]   # \u4f8b\u793a\u682a\u5f0f\u4f1a\u793e\n"
		+ "*exbank   [EXBANK]   # \u4f8b\u793a\u9280\u884c\n"
		+ "*sample   [SAMPLE]   # \u30b5\u30f3\u30d7\u30eb\u5546\u4e8b\n"
		+ "--- OR ---\n"
		+ "*npo   [NPO]   # \u975e\u55b6\u5229\u56e3\u4f53\n";

	@After
	public void English() {
		TestSupport.Use(Locale.US);
	}

	/** Builds the dictionary as `java witness.DomainJPNICFile` does, from the working directory. */
	static DomainJPNICFile Build() throws Exception {
		// The file is encoded as Shift_JIS and named domain-list-j.txt in the working directory.
		// main runs first, and a new instance's Load then reads what it built.
		Files.write(new File("domain-list-j.txt").toPath(), LIST.getBytes("Shift_JIS"));
		DomainJPNICFile.main(new String[0]);
		DomainJPNICFile dictionary = new DomainJPNICFile();
		dictionary.Load();
		return dictionary;
	}

	@Test
	public void BuiltDictionaryGivesEachOrganisationBack() throws Exception {
		DomainDictionary dictionary = Build();
		assertEquals("\u4f8b\u793a\u682a\u5f0f\u4f1a\u793e", dictionary.Get("www.example.co.jp"));
		assertEquals("\u4f8b\u793a\u9280\u884c", dictionary.Get("mail.exbank.co.jp"));
		// A full URL with a scheme and a path resolves to the same organisation that its host
		// alone would give.
		assertEquals("\u30b5\u30f3\u30d7\u30eb\u5546\u4e8b", dictionary.Get("http://www.sample.co.jp/index.html"));
		assertEquals("\u975e\u55b6\u5229\u56e3\u4f53", dictionary.Get("www.npo.or.jp"));
		// A host that is in no section gives null.
		assertNull(dictionary.Get("www.unknown.co.jp"));
	}

	@Test
	public void DomainNameOfARecordShowsTheOrganisationInJapanese() throws Exception {
		DomainDictionary dictionary = Build();
		// The locale is set after Build and before the log is loaded; English() restores US once
		// the test ends.
		TestSupport.Use(new Locale("ja", "JP"));
		File log = TestSupport.Write("jp.log",
			"www.example.co.jp - - [10/Oct/2004:13:55:36 +0900] \"GET /index.html HTTP/1.0\" 200 2326\n");
		AccessLogProperty acsProp = new AccessLogProperty();
		acsProp.SetPath(log.getPath());
		acsProp.SetLocaltionLocal(true);
		// The built dictionary is handed to the factory, so records from this log can resolve
		// their host to an organisation.
		AccessLogIF acslog = new AccessLogFactory(TestSupport.Properties(), TestSupport.Trial(),
			dictionary, acsProp).GetInstance();
		acslog.LoadBatch();
		// as FactorBasedBarChartAnalysis derives the DomainName of each record
		AnalyzableFactor domain = (AnalyzableFactor) FactorFactory.CreateInstance("DomainName");
		// Top gives the first record, which is the only one in this one-line log.
		domain.SetAccessLogRec(acslog.Top());
		assertEquals("\u4f8b\u793a\u682a\u5f0f\u4f1a\u793e", domain.GetValue());
	}
}

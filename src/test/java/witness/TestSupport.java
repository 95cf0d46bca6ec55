package witness;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import witness.i18n.DspLanguage;
import witness.property.PropertyFile;
import witness.util.AppResourceBundle;

/**
 * Sets up what Witness.main sets up before its windows: locale, resource bundle and a working
 * directory (target/work, see pom.xml) holding the shipped defaultProperties.xml.
 */
public final class TestSupport {

	static {
		Use(Locale.US);
	}

	private TestSupport() {
	}

	public static void Use(Locale locale) {
		DspLanguage.SetLocale(locale);
		AppResourceBundle.setResourceBundle(Witness.RESOURCE_FILE_NAME, locale);
	}

	/** The license state after "register later" on a first run: the 14-day trial. */
	public static AdmFile Trial() throws Exception {
		new File(AdmFile.ADMFILE).delete();
		AdmFile adm = new AdmFile();
		if (!adm.IsAuthorized() && adm.IsStart()) {
			adm.CreateAdm();
			adm.SetAuthorized(true);
		}
		return adm;
	}

	/** A PropertyFile as the program loads it, with no user settings yet. */
	public static PropertyFile Properties() throws Exception {
		File root = new File(System.getProperty("witness.root", "../.."));
		Files.copy(new File(root, "defaultProperties.xml").toPath(),
			new File("defaultProperties.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
		new File("userProperties.xml").delete();
		PropertyFile prop = new PropertyFile();
		prop.Load();
		return prop;
	}

	/** Writes a file in the working directory and returns it. */
	public static File Write(String name, String text) throws Exception {
		File file = new File(name).getAbsoluteFile();
		Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
		return file;
	}
}

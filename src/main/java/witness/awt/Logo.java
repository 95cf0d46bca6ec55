package witness.awt;

import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

import witness.util.AppResourceBundle;

/**

	Display logo

 */
public class Logo extends JLabel {
	
	//  Log output
	private static final Logger	CAT = Logger.getLogger(Logo.class);
	
	/**

		Constructor

	 */
	public Logo() {

		//  Logo image
		super.setIcon(Load());
	}

	/**

		Load in the logo

		@return Logo
	 */
	Icon Load() {

		//  Images
		InputStream in = null;
		try {
			Class witnessClass;
			
			// Looked up through the class loader of witness.Witness, so the TitleLogo path is
			// relative to the classpath root, without a leading slash.
			witnessClass = witness.Witness.class;
			ClassLoader cl = witnessClass.getClassLoader();
			in = cl.getResourceAsStream(AppResourceBundle.getString("TitleLogo"));
			// A missing resource is logged and the label shows no icon.
			if (in == null) {
				CAT.error("Logo not found:" + AppResourceBundle.getString("TitleLogo"));
				return null;
			}

			// The count from available() is taken as the full image length, and exactly that many
			// bytes are read one at a time.
			int size = in.available();
			byte []data = new byte[size];

			for (int i = 0; i < size; i++) {
				data[i] = (byte)in.read();
			}
			return new ImageIcon(data);
		}
		catch (Exception e) {
			CAT.error(e);
			return null;
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (Exception ignore) {
				}
			}
		}
	}
}

package witness.awt;

import java.io.ByteArrayOutputStream;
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

			// The count from available() only sizes the buffer; bytes are read one at a time
			// until the end of the stream.
			int size = in.available();
			ByteArrayOutputStream data = new ByteArrayOutputStream(Math.max(size, 32));

			int b;
			while ((b = in.read()) != -1) {
				data.write(b);
			}
			return new ImageIcon(data.toByteArray());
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

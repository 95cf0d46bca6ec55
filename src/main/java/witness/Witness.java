/*
 * Starts the application. It reads -lg=, -ct= and -lcf= arguments, configures log4j from the lcf
 * file (default witness.lcf), and builds the display locale. It then loads the resource bundle for
 * that locale, sets the default background color and font from it, and creates the main
 * WitnessPanel.
 */
package witness;

import java.awt.Color;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import witness.awt.WitnessPanel;
import witness.i18n.DspLanguage;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public
class Witness
{
    private static final Logger CAT = Logger.getLogger(Witness.class);
    
    static final String RESOURCE_FILE_NAME = "witness";

    public
    static void main(String args[])
    {
	String lang = null;
	String country = null;
	String lcf = "witness.lcf";
	
	// get locale in args
	for(int i=0 ; i<args.length ; ++i){
	    // Each value is the text after the first '=', so "-lg=ja" gives "ja". A repeated option
	    // overrides the earlier one.
	    if(args[i].startsWith("-lg=")){
		    lang= args[i].substring(args[i].indexOf("=") + 1);
	    }else if(args[i].startsWith("-ct=")){
		country = args[i].substring(args[i].indexOf("=") + 1);
            }
	    if(args[i].startsWith("-lcf=")){
		    lcf = args[i].substring(args[i].indexOf("=") + 1);
	    }
	}

        // set locale
	Locale locale;
	// Logging is configured before anything else that may log.
	PropertyConfigurator.configure(lcf);

        // A missing language or country is taken from the default locale. For example, -ct=US with
        // a default of ja_JP gives ja_US.
        if(lang != null && country != null){
            locale = new Locale(lang, country);
	}else if(lang == null && country != null){
	    locale = new Locale(Locale.getDefault().getLanguage(), country);
	}else if(lang != null && country == null){
	    locale = new Locale(lang, Locale.getDefault().getCountry());
        }else{
            locale = Locale.getDefault();
	}

	DspLanguage.SetLocale(locale);

        // set resource bundle
	AppResourceBundle.setResourceBundle(RESOURCE_FILE_NAME, DspLanguage.GetLocale());

        // set defalut application background color
        Convenience.SetApplicationBackGround(new Color(AppResourceBundle.getInt("Witness.Default.BackGround.R"),
                                                      AppResourceBundle.getInt("Witness.Default.BackGround.G"),
                                                      AppResourceBundle.getInt("Witness.Default.BackGround.B")));
        // set defalut application font
        Convenience.SetApplicationFont(DspLanguage.GetFont());

        // create witness
	new WitnessPanel(0, 0, 0, 0, true, null, null, null);
    }
}

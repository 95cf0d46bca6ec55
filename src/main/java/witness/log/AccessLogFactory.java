/*
 * Decides the format of each access log source and builds one reader that covers all of them. Both
 * constructors lead into DecideLogType, which runs ScanFile on every AccessLogProperty in turn.
 * ScanFile writes a format name into each property: it keeps an explicit format, guesses from the
 * file name, or reads the file's first line. DecideLogType then rejects any set whose formats
 * differ and creates the IIS, NCSA, W3C extended or Witness reader that GetInstance returns.
 */
package witness.log;

import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

import witness.AdmFile;
import witness.DomainDictionary;
import witness.exception.MixedLogFormatException;
import witness.property.PropertyFile;

/**
 * Creates the AccessLog matching the format of the access log files.
 */
// <dt><b>Abstract:</b>
// <pre>
//                              AccessLog
//
//  Every AccessLog format 
//  need by generated
//    ____________________________________
//  |                                    |
//  |                                    |
//  |          AccessLogFactory          |
//  |                                    |
//  |____________________________________|
//       
// </pre>
//
public class AccessLogFactory {

    /** Log4j*/ private static final Logger CAT = Logger.getLogger(AccessLogFactory.class);


    // <dt><b>Variables:</b>

    AccessLogIF AccessLog;

    // access log setting
    public static String WITNESS_FORMAT = "WITNESS";
    /**
     * These are the names stored in AccessLogProperty.format, and its Is...Format checks compare
     * with equals, so a value must match exactly, case included.
     */
    public static String NCSA_FORMAT = "NCSA";
    public static String W3CEX_FORMAT = "W3CEX";
    public static String IIS_FORMAT = "IIS";

    static String[] formats = new String[]{
        NCSA_FORMAT, 
        W3CEX_FORMAT, 
        IIS_FORMAT,
        WITNESS_FORMAT
    };

    //        
    // <dt><b>Constructor:</b>
    //

    public AccessLogFactory(PropertyFile prop, AdmFile auth, DomainDictionary domain,
        AccessLogProperty acsProp) 
        throws FileNotFoundException, MixedLogFormatException {
        // Wraps the single property in a one-element array so that both constructors share
        // DecideLogType.
        AccessLogProperty[] acsProps = new AccessLogProperty[1];
        acsProps[0] = acsProp;

        DecideLogType(prop, auth, domain, acsProps);
    }

    public AccessLogFactory(PropertyFile prop, AdmFile auth, DomainDictionary domain,
        AccessLogProperty[] acsProps) 
        throws FileNotFoundException, MixedLogFormatException {

        DecideLogType(prop, auth, domain, acsProps);
    }
    
    /**
     * acsProps needs at least one entry, because the base format comes from the first element. The
     * properties are changed in place, since ScanFile sets each one's format.
     */
    void DecideLogType(PropertyFile prop, AdmFile auth, DomainDictionary domain,
        AccessLogProperty[] acsProps) 
        throws FileNotFoundException, MixedLogFormatException {

        Vector rtn = new Vector();

        AccessLogProperty base = null;
        // Each property is scanned before it is compared, so an unreadable file stops the loop
        // with FileNotFoundException before later files are looked at.
        for (int i=0; i < acsProps.length; i++) {
            CAT.debug("Accesslog file=" + acsProps[i]);

            //check the filetype and whether the file can be opened
            ScanFile(prop, auth, domain, acsProps[i]);

            // set base-type if set in first loop
            if (i == 0) {
                rtn.addElement(acsProps[i]);
                base = acsProps[i];
            } else {
                // check if all the formats are same
                if (base.IsSameFormat(acsProps[i])) {
                    rtn.addElement(acsProps[i]);
                } else {
                    CAT.debug (acsProps[i].GetPath() + ": Different Format Found.");
                    throw new MixedLogFormatException(base.format + " and " + acsProps[i].format);
                }
            }
        }
        // Because any mismatch throws, rtn holds every input property in input order, and this
        // copy is a new array of the same length.
        AccessLogProperty[] newAcsProps = new AccessLogProperty[rtn.size()];
        int i = 0;
        Enumeration en = rtn.elements();
        while(en.hasMoreElements()) {
            newAcsProps[i] = (AccessLogProperty)en.nextElement();
            i++;
        }

        //set AccessLog
        if (base.IsIisFormat()) {
            AccessLog = new IISAccessLog(prop, auth, domain, newAcsProps);
        } else if (base.IsNcsaFormat()) {
            AccessLog = new NCSAAccessLog(prop, auth, domain, newAcsProps);
        } else if (base.IsW3cexFormat()) {
            AccessLog = new W3CExAccessLog(prop, auth, domain, newAcsProps);
        } else if (base.IsWitnessFormat()) {
            AccessLog = new WitnessAccessLog(prop, auth, domain, newAcsProps);
        }
    }

    /**
     * Check the access log type. Also check the existence of file and contents.
     */
    void ScanFile(PropertyFile prop, AdmFile auth, DomainDictionary domain,
        AccessLogProperty acsProp) throws FileNotFoundException {

        String fileName = acsProp.GetFileName();
        // byName is true only when no recognised format is set yet; an explicit format always
        // wins, and the file name is then ignored.
        boolean byName = !(acsProp.IsWitnessFormat() || acsProp.IsW3cexFormat()
            || acsProp.IsNcsaFormat() || acsProp.IsIisFormat());
        // Branches are tried in order: the .wit suffix, then the ex, nc, access and in prefixes in
        // all-lower or all-upper case. For example, ex230101.log becomes W3CEX, nc0101.log becomes
        // NCSA, and Ex0101.log matches nothing and falls through to reading the file.
        if (acsProp.IsWitnessFormat() || byName && (fileName.endsWith(".wit") || fileName.endsWith(".WIT"))) {
            acsProp.SetFormat(WITNESS_FORMAT);
            CAT.debug("Witness format access log found");
        } else if (acsProp.IsW3cexFormat() || byName && (fileName.startsWith("ex") || fileName.startsWith("EX"))) {
            acsProp.SetFormat(W3CEX_FORMAT);
            CAT.debug("W3CExtended format access log found");
        } else if (acsProp.IsNcsaFormat() || byName && (fileName.startsWith("nc") || fileName.startsWith("NC"))) {
            acsProp.SetFormat(NCSA_FORMAT);
            CAT.debug("NCSA format access log found");
        } else if (acsProp.IsNcsaFormat() || byName && (fileName.startsWith("access") || fileName.startsWith("ACCESS"))) {
            acsProp.SetFormat(NCSA_FORMAT);
            CAT.debug("NCSA format access log found");
        } else if (acsProp.IsIisFormat() || byName && (fileName.startsWith("in") || fileName.startsWith("IN"))) {
            acsProp.SetFormat(IIS_FORMAT);
            CAT.debug("IIS format access log found");
        } else {
            // attempt to read the first line of access log
            AccessLog accessLog = new NCSAAccessLog(prop, auth, domain, acsProp);
            try {
                accessLog.Open(acsProp);
                String first_line = accessLog.ReadLine();
                // An empty file counts as missing; the catch below replaces this exception with a
                // new FileNotFoundException after logging the complete path.
                if( first_line == null ){
                    CAT.error("Record not found");
                    throw new FileNotFoundException();
                }
                
                // A leading # means W3CEX. Otherwise a comma anywhere in the line means IIS, so an
                // NCSA line containing a comma is also taken as IIS.
                if (first_line.startsWith("#")) {
                    acsProp.SetFormat(W3CEX_FORMAT);
                    CAT.debug("W3CExtended format access log found");
                } else if (first_line.indexOf(",") >= 0) {
                    // an IIS log line is comma separated
                    acsProp.SetFormat(IIS_FORMAT);
                    CAT.debug("IIS format access log found");
                } else {
                    // anything else is taken as NCSA
                    acsProp.SetFormat(NCSA_FORMAT);
                    CAT.debug("NCSA format access log found");
                }
            } catch(Exception e) {
                CAT.error("Access log not found: " + acsProp.GetCompletePath());
                throw new FileNotFoundException();
            } finally {
                // Errors while closing are dropped, so they cannot replace the result or the
                // exception from the try block.
                try {
                    accessLog.Close(acsProp);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * To get a AccessLog Object.
     * @return AccessLogIF
     */
    public AccessLogIF GetInstance() {
        // Set once by the constructor, so a factory that was built without an exception returns a
        // non-null reader.
        return AccessLog;
    }

	/**
	 * Return all possible formats.
	 */
	public static String[] GetFormats() {
		// Returns the shared static array itself, so a caller that writes into it changes what
		// later callers see.
		return formats;
	}
}

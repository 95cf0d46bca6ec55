/*
 * Keeps the user's settings as an XML DOM tree and reads or rewrites its sections on request:
 * access-log load filters, per-analysis sort and date options, report definitions with their
 * analyses, input and output files and e-mail, the address book, the startup analysis, page-view
 * contents, servers, proxy, firewall and SMTP. Load parses the user file, or starts an empty
 * document, then makes sure the skeleton sections exist, trims text and parses the optional
 * defaults file into a second tree. Save stamps the modification time and writes the user tree
 * back. Several report, startup, page-view and access-history getters search the user tree first
 * and consult the defaults tree when nothing is found there, while every setter changes only the
 * user tree. Lookups walk a tag path with GetElement, and setters use CreateElements to build
 * missing levels before replacing attributes or child sections, so Load must run before the
 * instance methods that read doc.
 */
package witness.property;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import witness.analysis.AccessHistory;
import witness.analysis.AnalysisModelFactory;
import witness.analysis.AnalysisModelIF;
import witness.analysis.FactorBasedBarChartAnalysis;
import witness.analysis.SearchEngineKeywordAnalysis;
import witness.analysis.factor.FactorFactory;
import witness.analysis.factor.FactorIF;
import witness.exception.DuplicateException;
import witness.exception.TagNotFoundException;
import witness.i18n.DspLanguage;
import witness.log.AccessLogProperty;
import witness.mail.EmailEnvelope;
import witness.mail.Smtp;
import witness.net.FirewallProperty;
import witness.net.ProxyProperty;
import witness.property.tag.ConnectTag;
import witness.property.tag.DefTag;
import witness.property.tag.FileTag;
import witness.property.tag.SenderTag;
import witness.report.ReportFile;
import witness.report.ReportFiles;
import witness.searchEngine.SearchEngineIF;
import witness.searchEngine.SearchEngines;
import witness.util.AppResourceBundle;
import witness.util.Convenience;

public class PropertyFile {

	/**
	 * Log4j category used by the catch blocks to log errors and by GetAllElement for debug output.
	 */
	private static final Logger CAT =
		Logger.getLogger(PropertyFile.class);

	//
	// Tag Names and Attribute Names and Attribute Values
	//
	public static final String ACCESS_LOG = "access-log";
	/**
	 * Each name below serves both as a getElementsByTagName key and as a setAttribute name, so
	 * changing one changes which tags and attributes are read from existing property files.
	 */
	public static final String ADDR = "addr";
	public static final String ADDRESS_BOOK = "address-book";
	public static final String ANALYSIS_METHOD = "analysis-method";
	public static final String ANALYSIS_METHODS = "analysis-methods";
	/**
	 * Sort attribute value for ascending order; IsAscending also reads a missing or empty sort
	 * attribute as ascending and any other value, such as VALUE_DESCENDING, as descending.
	 */
	public static final String ASCENDING = "a";
	public static final String BEGIN_DATE = "begin-date";
	public static final String CONNECT = "connect";
	public static final String CONTENT = "content";
	public static final String CURRENT_MONTH = "current-month";
	public static final String DATE_FORMAT = "date-format";
	public static final String DEF = "def";
	public static final String DESC = "desc";
	public static final String DIR = "dir";
	public static final String DIRECTIVE = "directive";
	public static final String EMAIL = "email";
    public static final String ENABLED = "enabled";
	public static final String END_DATE = "end-date";
	public static final String FACTOR = "factor";
	public static final String FORMAT = "format";
	public static final String FILE = "file";
	public static final String FILTER = "filter";
	public static final String FIREWALL = "firewall";
	public static final String HISTORY = "history";
	public static final String HOST = "host";
	public static final String ID = "id";
	public static final String INFO = "info";
	public static final String INPUT_FILE = "input-file";
	public static final String IP = "ip";
	public static final String LOADMAXREC = "load-max-rec";
	public static final String LOCATION = "location";
	public static final String MEMORIZE = "memmorize";
	public static final String MODIFIED = "modified";
	public static final String MSGRP = "msgrp";
	public static final String NAME = "name";
	public static final String OUTPUT_FILE = "output-file";
	public static final String PATH = "path";
	public static final String PAGE_VIEW = "page-view";
	public static final String PORT = "port";
	public static final String PROXY = "proxy";
	public static final String PW = "pw";
	public static final String RECORD = "record";
	public static final String REPORT = "report";
	public static final String REPORTS = "reports";
	public static final String SAVE_AS = "save-as";
	public static final String SENDER = "sender";
	public static final String SEARCH_ENGINE = "search-engine";
	public static final String SERVERS = "servers";
	public static final String SMTP = "smtp";
	public static final String SORT = "sort";
	public static final String SPECIFIC_PERIOD = "specific-period";
	public static final String START = "start";
	public static final String SUBJECT = "subject";
	/**
	 * Attribute on info/modified that holds the formatted time written by Save.
	 */
	public static final String TIMESTAMP = "timestamp";
	public static final String TO = "to";
	public static final String TODAY = "today";
	public static final String TYPE = "type";
	public static final String USER_PROPERTIES = "user-properties";

	/**
	 * Type attribute value that marks a file tag as an access log; readers of report input files
	 * and the address book skip file tags of any other type.
	 */
	public static final String VALUE_ACCESSLOG = "AccessLog";
	/**
	 * Flags are written as yes or no, but readers compare only against yes, so a missing or
	 * misspelt value reads as false.
	 */
	public static final String VALUE_YES = "yes";
	public static final String VALUE_NO = "no";
  	public static final String VALUE_DESCENDING = "d";
  	public static final String VALUE_LOCATION_LOCAL = "l";
  	public static final String VALUE_LOCATION_URL = "u";
  	public static final String VALUE_LOCATION_NETWORK = "n";


	/**
	 * Directory joined in front of both file names while loading; null means the bare names are
	 * resolved against the working directory.
	 */
	String directory = null;
	/**
	 * Name of the user property file; Save writes to this name.
	 */
	String propFileName = "userProperties.xml";
    /**
     * User property tree built by Load; every setter writes into this tree.
     */
    Document doc;
	/**
	 * Name of the defaults file read by LoadDefault from the same directory as the user file.
	 */
	String defFileName = "defaultProperties.xml";
	/**
	 * Defaults tree, only read; it stays null until LoadDefault finds the defaults file.
	 */
	Document defDoc;

    /**
     * Takes effect only for a later Load or LoadDefault, because the path is joined only while
     * loading.
     */
    public void SetDirectory(String dirName)
    {
    	directory = dirName;
    }


    /**
     * Validate runs before the defaults are loaded, so the user tree has its root, info,
     * analysis-methods, reports and access-log sections before any getter or setter walks a path
     * through them.
     */
    public void Load()
    	throws IOException, SAXException, ParserConfigurationException
    {
    	String fileName;
    	if (directory != null) {
    		// For a directory conf this gives conf, the platform separator and userProperties.xml,
    		// for example conf/userProperties.xml on Unix-like systems.
    		fileName = directory + File.separator + propFileName;
    	} else {
    		fileName = propFileName;
    	}
        File fp = new File(fileName);
        // A missing file is not an error: an empty document is created and Validate then gives it
        // the standard skeleton, so the first Save produces a complete file.
        if (fp.exists()) {
            doc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(fp);
        } else {
			doc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.newDocument();
        }
        if (doc == null) {
            CAT.error(fileName + " can not be created");
            return;
        }
        Validate();
        // Trims leading and trailing whitespace from every text node under the root, so
        // indentation read from the file is reduced to empty text nodes.
        TrimAll(doc.getElementsByTagName(USER_PROPERTIES));
        // A parse error in the defaults file is thrown out of Load after doc has already been set.
        LoadDefault();
    }

    /**
     * If the defaults file is absent, defDoc keeps its previous value, which is null unless an
     * earlier call found the file.
     */
    public void LoadDefault()
    	throws IOException, SAXException, ParserConfigurationException
    {
    	String fileName;
    	if (directory != null) {
    		fileName = directory + File.separator + defFileName;
    	} else {
    		fileName = defFileName;
    	}
        File fp = new File(fileName);
        if (fp.exists()) {
            defDoc = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder()
				.parse(fp);
        }
    }

    public void Save()
        throws IOException
    {
    	Date date = new Date();
    	DateFormat form =
    	DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, DspLanguage.GetLocale());
    	// The stamp goes into the tree before writing so the saved file contains it; the format is
    	// the long date and time of the display locale.
    	SetLastModifiedDate(form.format(date));

		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(propFileName), "UTF-8");
		// The cast requires the document built through DocumentBuilderFactory to be a Crimson
		// XmlDocument, whose write method serializes the whole tree with the given encoding name;
		// the finally block closes the writer even when writing throws.
		try {
			((XmlDocument)doc).write(out, "UTF-8");
		} finally {
			out.close();
		}
    }


    /**
     * src must not be null. Each replaceAll pattern here is a single plain character, so none of
     * them needs regular-expression escaping.
     */
    public static String ConvChar(String src)
    {
        // The ampersand is replaced first so that the entities added by the later replacements are
        // not escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c", not "a&amp;lt;b...".
        String rtn = src.replaceAll("&", "&amp;");
        rtn = rtn.replaceAll("<", "&lt;");
        rtn = rtn.replaceAll(">", "&gt;");
        rtn = rtn.replaceAll("\"", "&quot;");
        rtn = rtn.replaceAll("'", "&apos;");

        return rtn;
    }


    /**
     * Ensures the user tree has a user-properties root and, beneath it, info, analysis-methods,
     * reports and access-log sections, so later GetElement lookups on these paths find their
     * parent. Sections already present are left as they are, and the returned elements are not
     * needed.
     */
    void Validate() {
    	Element element;
        //
        // Set user-properties Tag as the root
        //
		NodeList nodeList = doc.getElementsByTagName(USER_PROPERTIES);

		// The first user-properties element found anywhere serves as root; a new one is appended
		// only when none exists, as in a freshly created empty document.
		if (nodeList != null && nodeList.getLength() != 0) {
			element = (Element)nodeList.item(0);
		} else {
			element = doc.createElement(USER_PROPERTIES);
			doc.appendChild(element);
		}

        //
        // Make sure there is info tag
        //

		String[] infoNames = {USER_PROPERTIES, INFO};

		// CreateElements starts from the root handled above, so the root must exist before these
		// calls.
		element = CreateElements(infoNames);

		//
		// Make sure there is analysis-methods tag
		//

		String[] analysisMethodsNames = {USER_PROPERTIES, ANALYSIS_METHODS};
		element = CreateElements(analysisMethodsNames);

		//
		// Make sure there is reports tag
		//

		String[] Reports = {USER_PROPERTIES, REPORTS};
		element = CreateElements(Reports);

		//
		// Make sure there is access-log tag
		//

		String[] AccessLog = {USER_PROPERTIES, ACCESS_LOG};
		element = CreateElements(AccessLog);

    }

	/**
	 * Same recursive walk as TrimAll, but also logs each node's name and value at debug level; the
	 * value is null for element nodes.
	 */
	void GetAllElement(NodeList list) {
        if (list == null || list.getLength() == 0) {
            return;
        }

        // Recursing into getChildNodes visits the whole subtree depth first, so text at any depth
        // is trimmed.
        for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);

			if (node.getNodeType() == Node.TEXT_NODE) {
				String value = node.getNodeValue();
				node.setNodeValue(value.trim());
			}

			CAT.debug(node.getNodeName() + " , " + node.getNodeValue());

			GetAllElement(node.getChildNodes());
        }
    }


	/**
	 * An empty or null list ends the recursion. Only node values change, so no nodes are added or
	 * removed and the lists being walked keep their length.
	 */
	void TrimAll(NodeList list) {
        if (list == null || list.getLength() == 0) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);

			if (node.getNodeType() == Node.TEXT_NODE) {
				String value = node.getNodeValue();
				node.setNodeValue(value.trim());
			}

			TrimAll(node.getChildNodes());
        }
    }

	/**
	 * Looks the path up in the user tree.
	 */
	Element GetElement(String[] names) {
		return GetElement(names, doc);
	}

	/**
	 * Walks the tag path from names[0] downward, taking at each level the first element with the
	 * next name among all descendants of the current one, not only its direct children. It returns
	 * null as soon as a level has no match, while names[0] itself must exist. For
	 * {user-properties, access-log, filter} the result is the first filter inside the first
	 * access-log in document order.
	 */
	Element GetElement(String[] names, Document doc) {
		NodeList list = doc.getElementsByTagName(names[0]);

		Element element = null;
		for(int i = 1; i < names.length; i++) {
			// Only the first match of the previous level is searched further; later elements with
			// the same tag are not tried.
			element = (Element)list.item(0);
			if ((list = element.getElementsByTagName(names[i])) == null ||
				list.getLength() == 0)
			{
				return null;
			}
		}
		return (Element)list.item(0);
    }



	/**
	 * Looks the path up in the user tree.
	 */
	Element GetElementByNameAttribute(String[] parentNames, String myNodeName, String myName) {
		return GetElementByNameAttribute(parentNames, myNodeName, myName, doc);
	}

	/**
	 * Unlike GetElement, the last step inspects only the parent's direct children, returning the
	 * first element whose tag is myNodeName and whose name attribute equals myName; a missing name
	 * attribute reads as an empty string. Null comes back when the parent path or the child is
	 * missing.
	 */
	Element GetElementByNameAttribute(String[] parentNames, String myNodeName, String myName, Document doc) {
		Element parent = GetElement(parentNames, doc);
		if (parent == null) {
			return null;
		}

		NodeList list = parent.getChildNodes();
		for (int i=0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE ||
				!node.getNodeName().equals(myNodeName))
			{
				continue;
			}
			if (((Element)node).getAttribute(NAME).equals(myName)) {
				return (Element)node;
			}
		}

		return null;
	}

	// Walks down the given tag path, creating missing tags on the way.
    Element CreateElements(String[] names) {
    	Element createdElement;
		// names[0] must already exist, as Validate guarantees for the root. Each level reuses the
		// first descendant with the next name or appends a new child, so on a fresh tree
		// {user-properties, access-log, filter} reuses access-log and appends an empty filter.
		// Because this changes the tree, getters that call it also add empty sections.
		NodeList list = doc.getElementsByTagName(names[0]);

        Element parent = (Element)list.item(0);
		for (int i = 1; i < names.length; i++) {
			if ((list = parent.getElementsByTagName(names[i])) == null ||
			   list.getLength() == 0)
			{
				createdElement = doc.createElement(names[i]);
				parent.appendChild(createdElement);
			} else {
				createdElement = (Element)list.item(0);
			}
			parent = createdElement;
		}

        return parent;
	}

/*
** GetLastModifiedDate
**
** Get the date of properties file is updated by the user.
*/
	public String GetLastModifiedDate() {
	    Element element;
		String[] names = {USER_PROPERTIES, INFO, MODIFIED};
        // Null when the info/modified tag is absent; an empty string when the tag exists without a
        // timestamp attribute.
        if ((element = GetElement(names)) == null) {
            return null;
        }

		return element.getAttribute(TIMESTAMP);
	}

	public void SetLastModifiedDate(String lastModrified) {
	    Element element;
		String[] names = {USER_PROPERTIES, INFO, MODIFIED};
        // Builds info/modified when missing; the value is escaped by ConvChar before it is stored.
        element = CreateElements(names);
        element.removeAttribute(TIMESTAMP);
        element.setAttribute(TIMESTAMP, ConvChar(lastModrified));
    }


/*
** GetLoadBeginDate --
**
**      Return null means no access-log
**      is to be loaded.
*/
    public String GetLoadBeginDate() {
        // The flags are tested in a fixed order, so if a file has both today and specific-period
        // set to yes, today's date wins and the specified begin date is ignored.
        if (IsLoadToday()) {
            return Convenience.GetCurrentYYYYMMDD();
        }
        if (IsLoadCurrentMonth()) {
            return Convenience.GetFirstYYYYMMDDOfCurrentMonth();
        }
        if (IsLoadSpecific()) {
            return GetSpecifiedLoadBeginDate();
        }
        // Reached when all three flags are off, as after SetLoadNone.
        return null;
    }

/*
** GetLoadEndDate --
**
**      Return null means no access-log
**      is to be loaded.
*/
    public String GetLoadEndDate() {
        // Same order as GetLoadBeginDate, so both ends come from the same option; for the current
        // month the range runs from its first to its last day.
        if (IsLoadToday()) {
            return Convenience.GetCurrentYYYYMMDD();
        }
        if (IsLoadCurrentMonth()) {
            return Convenience.GetLastYYYYMMDDOfCurrentMonth();
        }
        if (IsLoadSpecific()) {
            return GetSpecifiedLoadEndDate();
        }
        return null;
    }

/*
** GetSpecifiedLoadBeginDate --
**
**      Return null means no begin date is set.
*/
	public String GetSpecifiedLoadBeginDate() {
	    Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        // A missing access-log/filter path and an empty begin-date attribute both give null.
        if ((element = GetElement(names)) == null) {
            return null;
        }
        String begin = element.getAttribute(BEGIN_DATE);
        if (begin == null || begin.length() == 0) {
        	return null;
        }
        return begin;
    }

/*
** SetSpecifiedLoadBeginDate
**
** Set the beginDate on load if to load specified timerange accesslog data.
*/
	public void SetSpecifiedLoadBeginDate(String yyyymmdd) {
	    Element element;
    	String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        // The attribute is removed before the length check, so a null or wrong-length argument
        // clears a stored begin date rather than leaving the old one.
        element = CreateElements(names);
        element.removeAttribute(BEGIN_DATE);
        // Only eight-character strings are stored, matching the yyyymmdd form; the characters
        // themselves are not checked.
        if (yyyymmdd == null || yyyymmdd.length() != 8) {
			return;
		}
        element.setAttribute(BEGIN_DATE, ConvChar(yyyymmdd));
	}

/*
** GetSpecifiedLoadEndDate --
**
**      Return null means no end date is set.
*/
	public String GetSpecifiedLoadEndDate() {
	    Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        // A missing path and an empty end-date attribute both give null.
        if ((element = GetElement(names)) == null) {
            return null;
        }
        String end = element.getAttribute(END_DATE);
        if (end == null || end.length() == 0) {
        	return null;
        }
        return end;
    }

/*
** SetSpecifiedLoadEndDate
**
** Set the endDate on load if to load specified timerange accesslog data.
*/
	public void SetSpecifiedLoadEndDate(String yyyymmdd) {
	    Element element;
    	String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        element = CreateElements(names);
        element.removeAttribute(END_DATE);
        // Same clearing rule as SetSpecifiedLoadBeginDate: a seven- or nine-character value leaves
        // the end date removed.
        if (yyyymmdd == null || yyyymmdd.length() != 8) {
			return;
		}
        element.setAttribute(END_DATE, ConvChar(yyyymmdd));
	}

/*
** IsLoadNone --
**
**      Return true means no accesslog is loaded
**      at the startup time. false means that
**      accesslog is loaded.
*/
	public boolean IsLoadNone() {
		// True only when none of the three flags reads yes; a missing filter section counts as all
		// flags off.
		if (IsLoadToday() ||
			IsLoadCurrentMonth() ||
			IsLoadSpecific())
		{
			return false;
		}
		return true;
	}
/*
** SetLoadNone
**
** Clears the today, current month and specific period load options.
** The argument is ignored.
*/
	public void SetLoadNone(boolean load_none) {
    	// Each call writes an explicit no and creates the filter section if needed, so afterwards
    	// the file holds no for all three options.
    	SetLoadToday(false);
    	SetLoadCurrentMonth(false);
    	SetLoadSpecific(false);
	}

/*
** IsLoadToday
**
** Check whether the load the data at startup time is today's
*/
	public boolean IsLoadToday() {
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        if ((element = GetElement(names)) == null) {
            return false;
        }
        String today = element.getAttribute(TODAY);
        // Only the exact value yes counts; getAttribute yields an empty string for a missing
        // attribute, which reads as false.
        return today.equals(VALUE_YES);
	}

/*
** SetLoadToday
**
** Set whether today's data is loaded at startup time.
*/
	public void SetLoadToday(boolean load_today) {
	    String today;
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};

		// Passing true first clears every option through SetLoadNone, which also writes today as
		// no, and the write at the end then stores yes, leaving today as the only option on. The
		// yes must be written after these calls or SetLoadNone would overwrite it. The clearing
		// calls pass false and take the else branch in each setter, so they do not recurse
		// further.
		if (load_today) {
			today = VALUE_YES;
            SetLoadNone(false);
            SetLoadCurrentMonth(false);
            SetLoadSpecific(false);
		} else {
			today = VALUE_NO;
		}

		// The filter section is created if missing, so the flag is written even on a fresh tree.
		element = CreateElements(names);
		element.removeAttribute(TODAY);
	    element.setAttribute(TODAY, today);
	}

/*
** IsLoadCurrentMonth
**
** Check whether the load the data at startup time is current month
*/
	public boolean IsLoadCurrentMonth() {
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        if ((element = GetElement(names)) == null) {
            return false;
        }
        String currentMonth = element.getAttribute(CURRENT_MONTH);
        // A missing filter section or attribute reads as false.
        return currentMonth.equals(VALUE_YES);
	}

/*
** SetLoadCurrentMonth --
**
** Set whether the current month's data is loaded at startup time.
*/
	public void SetLoadCurrentMonth(boolean check_currentMonth) {
	    String currentMonth;
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};

		// Same pattern as SetLoadToday: all options are cleared first and yes is stored last,
		// leaving current month as the only option on.
		if (check_currentMonth) {
			currentMonth = VALUE_YES;
            SetLoadNone(false);
            SetLoadToday(false);
            SetLoadSpecific(false);
		} else {
			currentMonth = VALUE_NO;
		}

		element = CreateElements(names);
		element.removeAttribute(CURRENT_MONTH);
	    element.setAttribute(CURRENT_MONTH, currentMonth);
	}

/*
** IsLoadSpecific
**
** Check whether the load the data at startup time is a specific period
*/
	public boolean IsLoadSpecific() {
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        if ((element = GetElement(names)) == null) {
            return false;
        }
        String specific = element.getAttribute(SPECIFIC_PERIOD);
        return specific.equals(VALUE_YES);
	}

	public void SetLoadSpecific(boolean check_specific) {
	    String specific;
		Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};

		// Same ordering as the other two setters: the yes is written after the three options are
		// cleared.
		if (check_specific) {
			specific = VALUE_YES;
            SetLoadNone(false);
            SetLoadToday(false);
            SetLoadCurrentMonth(false);
		} else {
			specific = VALUE_NO;
		}

		element = CreateElements(names);
		element.removeAttribute(SPECIFIC_PERIOD);
	    element.setAttribute(SPECIFIC_PERIOD, specific);
	}

/*
** GetLoadMaxRecords
**
** Gets the max records to load at the startup
*/
	public int GetLoadMaxRecords() {
	    Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        // A missing section, a missing attribute (parsed as an empty string) and non-numeric text
        // all give 0; for example an attribute of 12x makes parseInt throw and 0 is returned.
        if ((element = GetElement(names)) == null) {
            return 0;
        }
        String max = null;
        try {
	        max = element.getAttribute(LOADMAXREC);
	        return Integer.parseInt(max);
        } catch (Exception e) {
        	return 0;
        }
	}
/*
** SetLoadMaxRecords
**
** Set the loadMaxRecords from the value of maxRecords
*/
	public void SetLoadMaxRecords(int maxRecords) {
	    Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        element = CreateElements(names);
        element.removeAttribute(LOADMAXREC);

        // Zero or a negative count leaves the attribute removed, which GetLoadMaxRecords then
        // reports as 0 and HasLoadMaxRecords as false.
        if (maxRecords > 0) {
	        element.setAttribute(LOADMAXREC, Integer.toString(maxRecords));
        }
	}
/*
** HasLoadMaxRecords --
**
** Return true iff LoadMaxRecords attribute is specified
** in the property file.
*/
	public boolean HasLoadMaxRecords() {
	    Element element;
		String[] names = {USER_PROPERTIES, ACCESS_LOG, FILTER};
        if ((element = GetElement(names)) == null) {
            return false;
        }
        // Only presence is checked: a stored value such as 12x makes this true while
        // GetLoadMaxRecords returns 0.
        String max = element.getAttribute(LOADMAXREC);
   	    if (max == null || max.length() <= 0) {
        	return false;
        }
        return true;
	}

/*
** GetAnalysisBeginDate --
**
**      Return null means no begin date is set.
*/
	public String GetAnalysisBeginDate(String analysis) {
		// Reads the begin-date attribute of the analysis-method named analysis directly under
		// analysis-methods.
		return GetAnalysisDate(analysis, BEGIN_DATE);
    }
	public void SetAnalysisBeginDate(String analysis, String YyyyMMdd)
		throws Exception
	{
		// In SetAnalysisDate the date value is the second argument and the attribute name the
		// last.
		SetAnalysisDate(analysis, YyyyMMdd, BEGIN_DATE);
    }
/*
** GetAnalysisEndDate --
**
**      Return null means no end date is set.
*/
	public String GetAnalysisEndDate(String analysis) {
		return GetAnalysisDate(analysis, END_DATE);
    }
	public void SetAnalysisEndDate(String analysis, String YyyyMMdd)
		throws Exception
	{
		SetAnalysisDate(analysis, YyyyMMdd, END_DATE);
    }
/*
** GetAnalysisDate --
**
** This function is the common procedure for GetAnalysisBeginDate
** and GetAnalysisEndDate.
*/
	String GetAnalysisDate(String analysis, String date)
	{
		// date here is the attribute name, begin-date or end-date; null comes back when the
		// analysis-method is missing or the attribute is empty.
		String[] names = {USER_PROPERTIES, ANALYSIS_METHODS};
		Node node = GetElementByNameAttribute(names, ANALYSIS_METHOD, analysis);
		if (node == null) {
            return null;
        }
        String date_value = ((Element)node).getAttribute(date);
        if (date_value == null || date_value.length() == 0) {
            return null;
        }
        return date_value;
	}

	/**
	 * Writes attribute tagName with value date on the analysis-method named analysis, creating
	 * that element under analysis-methods when absent. The value is stored as given, with no
	 * length check such as the access-log filter dates have.
	 */
	public void SetAnalysisDate(String analysis, String date, String tagName)
		throws Exception
    {
		String[] names = {USER_PROPERTIES, ANALYSIS_METHODS};
		Node node = null;

        // CreateElements runs first so the parent exists both for the lookup and for appending a
        // new analysis-method.
        Element methodsNode = CreateElements(names);
        if ((node = GetElementByNameAttribute(names, ANALYSIS_METHOD, analysis)) != null) {
	        ((Element)node).removeAttribute(tagName);
	        ((Element)node).setAttribute(tagName, date);
        } else {
        	Element analysisNode = doc.createElement(ANALYSIS_METHOD);
        	analysisNode.setAttribute(NAME, analysis);
        	analysisNode.setAttribute(tagName, date);
        	methodsNode.appendChild(analysisNode);
        }
    }



	/**
	 * Defaults to ascending when the analysis has no entry or no sort attribute; a stored d or any
	 * other value gives false.
	 */
	public boolean IsAscending(String analysis) {
		String[] names = {USER_PROPERTIES, ANALYSIS_METHODS};
		Node node = GetElementByNameAttribute(names, ANALYSIS_METHOD, analysis);
    	if (node == null) {
		 	return true;
		}
 	    String sort = ((Element)node).getAttribute(SORT);
	    if (sort == null || sort.length() == 0) {
		    return true;
		}
	    return sort.equals(ASCENDING);
    }

	/**
	 * Stores a for ascending and d for descending on the named analysis-method, creating the entry
	 * under analysis-methods when absent.
	 */
	public void SetAscending(String analysis, boolean ascending)
		throws Exception
    {
		String[] names = {USER_PROPERTIES, ANALYSIS_METHODS};
		Node node = null;

        String value;
    	if (ascending) {
	        value = ASCENDING;
	    } else {
	        value = VALUE_DESCENDING;
	    }

        Element methodsNode = CreateElements(names);
        if ((node = GetElementByNameAttribute(names, ANALYSIS_METHOD, analysis)) != null) {
	        ((Element)node).removeAttribute(SORT);
	        ((Element)node).setAttribute(SORT, value);
        } else {
        	Element analysisNode = doc.createElement(ANALYSIS_METHOD);
        	analysisNode.setAttribute(NAME, analysis);
        	analysisNode.setAttribute(SORT, value);
			methodsNode.appendChild(analysisNode);
        }
    }

/*
** DeleteReport
**
** Delete the def with the specified file name from the report.
*/
	public void DeleteReport(String reportName, String fileName) {
    	// Removes the first def whose name equals fileName inside the first report whose type
    	// equals reportName. A missing report or def ends the method without change; a missing
    	// reports section makes the lookup throw inside the try, which is caught and also returns
    	// silently.
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
        NodeList list;
		Element reports = null;
        Element reportNode = null;
        NodeList defNodes = null;
        boolean def_found = false;

    	reports = GetElement(names);
		try{
			//Findout and loop, searching for correct report def
			list = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < list.getLength();i++)
			{
				node = list.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return;
			}
			// getElementsByTagName finds def tags at any depth inside the report.
			defNodes = reportNode.getElementsByTagName(DEF);
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (fileName.equals(((Element)node).getAttribute(NAME))){
					// Removing through the node's own parent works even when the def sits deeper
					// than a direct child; break stops after the first match, so duplicate names
					// need one call each.
					node.getParentNode().removeChild(node);
					break;
				}
			}
		}catch(Exception e){
        	return;
		}
		return;
	}

/*
** GetReportName
**
** Returns the def names of the specified report.
*/
	public Vector GetReportName(String reportName){
		// Both calls build new Vectors, so changing defVal below does not touch either tree.
		Vector val = GetReportName(reportName, doc);
		Vector defVal = GetReportName(reportName, defDoc);
		// The defaults' defs (_DEFAULT) head the list unless the user file holds its own copy, so
		// they stay listed beside the user's defs and after the last of them is deleted.
		if (val == null) { //if null, fall back to the default properties.
			val = defVal;
		} else if (defVal != null) {
			// Worked example: user defs A and B, defaults B and C. removeAll leaves C in defVal
			// and addAll at index 0 gives C, A, B. A report type present only in the defaults
			// returns the defaults list unchanged.
			defVal.removeAll(val);
			val.addAll(0, defVal);
		}
		return val;
	}
/*
** Searches the given property document.
*/
	public Vector GetReportName(String reportName, Document searchDoc) {
    	// Returns null when the report type is missing or on an exception, including the one
    	// thrown here for a missing reports section, but an empty Vector when the report exists
    	// with no defs; GetReportName then merges the defaults into that empty list.
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
		Element reports = null;
        Element reportNode = null;
        NodeList defNodes = null;
        boolean def_found = false;
        Vector rtn = null;

    	reports = GetElement(names, searchDoc);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName)){
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return null;
			}
			rtn = new Vector();
			defNodes = reportNode.getElementsByTagName(DEF);
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				// Names are collected in document order; a def without a name attribute adds an
				// empty string.
				rtn.add(((Element)node).getAttribute(NAME));
			}
		}catch(Exception e){
			CAT.error("GetFileName()", e);
        	return null;
		}
    	return rtn;
    }
/*
** ReportNameExists --
**
** Checks for the existence of the name for the report.
**
*/
	public boolean ReportNameExists(String reportName, String fileName) {
		// The defaults tree is searched only when the user tree has no matching def.
		if (!ReportNameExists(reportName, fileName, doc)) {
			return ReportNameExists(reportName, fileName, defDoc);
		} else {
			return true;
		}
	}
/*
** Searches the given property document.
*/
	public boolean ReportNameExists(String reportName, String fileName, Document searchDoc) {
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
		Element reports = null;
        Element reportNode = null;
        NodeList defNodes = null;
        boolean def_found = false;
        boolean acsFile_found = false;

    	// Matches the first report with the given type, then any def inside it with the given
    	// name; the format is not compared.
    	reports = GetElement(names, searchDoc);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName)){
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return false;
			}
			defNodes = reportNode.getElementsByTagName(DEF);
			acsFile_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (fileName.equals(((Element)node).getAttribute(NAME))) {
					return true;
				}
			}
		}catch(Exception e){
			CAT.error("ReportNameExists()", e);
        	return false;
		}
		return false;
	}
/*
** GetFormatOnReportName --
**
** Returns the format of the named def of the report.
**
*/
	public String GetFormatOnReportName(String reportName, String fileName) {
		String format;
		// Null from the user tree means no matching report or def there, so the defaults are
		// searched. A user def that matches but has no format attribute yields an empty string,
		// which is not null, so there is no fallback in that case.
		if ((format = GetFormatOnReportName(reportName, fileName, doc)) == null) {
			return GetFormatOnReportName(reportName, fileName, defDoc);
		} else {
			return format;
		}
	}
/*
** Searches the given property document.
*/
	public String GetFormatOnReportName(String reportName, String fileName, Document searchDoc) {
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
		Element reports = null;
        Element reportNode = null;
        Node defNode = null;
        NodeList defNodes = null;
        boolean def_found = false;

    	reports = GetElement(names, searchDoc);
		try{
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName)){
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return null;
			}
			defNodes = reportNode.getElementsByTagName(DEF);
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME)))
				{
					return ((Element)defNode).getAttribute(FORMAT);
				}
			}
		}catch(Exception e){
			CAT.error("GetFormatOnReportName()", e);
        	return null;
		}
		return null;
	}

/*
** GetContentOfReport --
**
** Returns the analysis models defined for the report def,
** searching the user properties first, then the defaults.
*/
	public AnalysisModelIF[] GetContentOfReport(String reportName, String fileName){
		AnalysisModelIF[] val = GetContentOfReport(reportName, fileName, doc);
		if (val == null) { //if null, fall back to the default properties.
			val = GetContentOfReport(reportName, fileName, defDoc);
		}
		return val;
	}
/*
**	Searches the given property document.
*/
	public AnalysisModelIF[] GetContentOfReport(String reportName, String fileName, Document searchDoc) {
    	// Follows the chain report by type, def by name, first analysis-methods tag, then every
    	// analysis-method in it, building one model per entry through AnalysisModelFactory. Any
    	// missing link returns null, as does an exception, which is logged. Factor-based and
    	// keyword analyses additionally take the first factor or search-engine tag below them;
    	// other analyses are used as the factory returns them.
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
		Element reports = null;
        Element reportNode = null;
        Node defNode = null;
        Node mtdsNode = null;
        Node mtdNode = null;
    	Node factNode = null;
    	Node engNode = null;
    	NodeList defNodes = null;
    	NodeList mtdNodes = null;
    	NodeList mtdsNodes = null;
    	NodeList factNodes = null;
    	NodeList engNodes = null;
        boolean def_found = false;
        boolean acsFile_found = false;
    	Vector analysisModels = new Vector();

    	reports = GetElement(names, searchDoc);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName)){
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return null;
			}
			defNodes = reportNode.getElementsByTagName(DEF);
			acsFile_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					acsFile_found = true;
					break;
				}
			}
			if (!acsFile_found) {
				return null;
			}
			// Only the first analysis-methods tag under the def is read.
			mtdsNodes = ((Element)defNode).getElementsByTagName(ANALYSIS_METHODS);
			if (mtdsNodes.getLength() == 0) {
				return null;
			}
			mtdsNode = mtdsNodes.item(0);
			mtdNodes = ((Element)mtdsNode).getElementsByTagName(ANALYSIS_METHOD);
			if (mtdNodes.getLength() == 0) {
				return null;
			}
			for (int i=0;i < mtdNodes.getLength();i++)
			{
				mtdNode = mtdNodes.item(i);
				String analysisName =((Element)mtdNode).getAttribute(NAME);
				AnalysisModelIF analysisModel =
					AnalysisModelFactory.CreateModelInstance(analysisName);
	        	// Without a factor tag the model keeps whatever base factor the factory gave it.
	        	if (analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName)) {
					factNodes = ((Element)mtdNode).getElementsByTagName(FACTOR);
					if (factNodes.getLength() > 0) {
						//get the first factor node among factor tags
						factNode = factNodes.item(0);
			            FactorIF factor = FactorFactory.CreateInstance(((Element)factNode).getAttribute(NAME));
			            analysisModel.SetBaseFactor(factor);
			        }
		        } else if (analysisName.equals(SearchEngineKeywordAnalysis.AnalysisName)) {
					// The cast below requires the factory to return a SearchEngineKeywordAnalysis
					// for this name; without a search-engine tag the model keeps the engine it was
					// created with.
					engNodes = ((Element)mtdNode).getElementsByTagName(SEARCH_ENGINE);
					if (engNodes.getLength() > 0) {
						//get the first engine node among search-engine tags
						engNode = engNodes.item(0);
			            ((SearchEngineKeywordAnalysis)analysisModel).SetSearchEngine(
			            	SearchEngines.CreateSearchEngineInstance(((Element)engNode).getAttribute(NAME)));
		        	}
				}
	        	analysisModels.addElement(analysisModel);
			}
		}catch(Exception e){
			CAT.error("GetContentOfReport()", e);
        	return null;
		}
    	// The array keeps the order of the analysis-method tags; no models gives null rather than
    	// an empty array.
    	if (analysisModels.size()==0)
    	{
    		return null;
    	}
		AnalysisModelIF[] rtn = new AnalysisModelIF[analysisModels.size()];
		int i=0; Enumeration en = analysisModels.elements();
		while(en.hasMoreElements())
			rtn[i++]=(AnalysisModelIF)en.nextElement();
    	return rtn;
    }


	public boolean IsContentOfReport(String reportName, String fileName, String formatName,
								AnalysisModelIF analysisModel) {
		// The document is chosen as GetContentOfReport chooses it: a user def without analyses
		// (a _DEFAULT that only output files were stored for) shows the defaults' ones. The check
		// below also needs the format to match.
		if (GetContentOfReport(reportName, fileName, doc) != null) {
			return IsContentOfReport(reportName, fileName, formatName, analysisModel, doc);
		} else {
			return IsContentOfReport(reportName, fileName, formatName, analysisModel, defDoc);
		}
	}
/*
** This method is common procedure for IsContentOfReport.
*/
	public boolean IsContentOfReport(String reportName, String fileName, String formatName,
								AnalysisModelIF analysisModel, Document searchDoc) {
    	// Unlike GetContentOfReport, the def must match both name and format. The analysis matches
    	// on its name; for factor-based analyses one of its factor tags must also name the model's
    	// base factor, and for keyword analyses one of its search-engine tags must name the
    	// model's engine. Any such tag counts, not only the first one that GetContentOfReport
    	// reads.
    	String[] names = {USER_PROPERTIES, REPORTS};
    	Node node;
		Element reports = null;
        Element reportNode = null;
        Node defNode = null;
        Node mtdsNode = null;
        Node mtdNode = null;
    	NodeList defNodes = null;
    	NodeList mtdNodes = null;
    	NodeList mtdsNodes = null;
        boolean def_found = false;
        boolean acsFile_found = false;

    	// These accessors run before the try, so a null model, or a factor-based model without a
    	// base factor, throws to the caller instead of returning false.
    	String analysisName = analysisModel.GetAnalysisName();
    	String baseFactor = null;
    	String searchEngine = null;
    	if (FactorBasedBarChartAnalysis.AnalysisName.equals(analysisModel.GetAnalysisName())) {
    		baseFactor = analysisModel.GetBaseFactor().GetFactorName();
    	} else if (SearchEngineKeywordAnalysis.AnalysisName.equals(analysisModel.GetAnalysisName())) {
			searchEngine = ((SearchEngineKeywordAnalysis)analysisModel).GetSearchEngine().GetSearchEngineName();
    	}

    	reports = GetElement(names, searchDoc);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName)){
					def_found = true;
					reportNode = (Element)node;
					break;
				}
			}
			if (!def_found) {
				return false;
			}
			defNodes = reportNode.getElementsByTagName(DEF);
			acsFile_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME)) && formatName.equals(((Element)defNode).getAttribute(FORMAT))){
					acsFile_found = true;
					break;
				}
			}
			if (!acsFile_found) {
				return false;
			}
			mtdsNodes = ((Element)defNode).getElementsByTagName(ANALYSIS_METHODS);
			if (mtdsNodes.getLength() == 0) {
				return false;
			}
			mtdsNode = mtdsNodes.item(0);
			mtdNodes = ((Element)mtdsNode).getElementsByTagName(ANALYSIS_METHOD);
			if (mtdNodes.getLength() == 0) {
				return false;
			}
			for (int i=0; i < mtdNodes.getLength(); i++) {
				mtdNode = mtdNodes.item(i);
				// The loop goes on past an analysis-method whose name matches but whose factor or
				// engine does not, so a later entry of the same analysis can still match.
				if (((Element)mtdNode).getAttribute(NAME).equals(analysisName)) {
					if (analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName)) {
						NodeList factors = ((Element)mtdNode).getElementsByTagName(FACTOR);
						for (int k=0;k < factors.getLength();k++) {
							Node factor = factors.item(k);
							if (baseFactor != null && baseFactor.equals(((Element)factor).getAttribute(NAME))) {
								return true;
							}
						}
					} else if (analysisName.equals(SearchEngineKeywordAnalysis.AnalysisName)) {
						NodeList engines = ((Element)mtdNode).getElementsByTagName(SEARCH_ENGINE);
						for (int k=0; k < engines.getLength(); k++) {
							Node engine = engines.item(k);
							if (searchEngine != null && searchEngine.equals(((Element)engine).getAttribute(NAME))) {
								return true;
							}
						}
					} else { //other analysis model
						return true;
					}
				}
			}
		}catch(Exception e){
			CAT.error("IsContentOfReport()", e);
        	return false;
		}
		return false;
	}

	public void SetContentOfReport(String reportName,
		String fileName, String formatType, Vector analysisModels)
		throws Exception
	{
		// Creates or updates the def named fileName in the report of type reportName and replaces
		// its analyses with analysisModels. An existing def gets the new format and loses every
		// analysis-methods tag; a missing report or def is created. Errors are logged and
		// rethrown, so changes made before the failure stay in the tree.
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node mtdsNode = null;
		Node mtdNode = null;
		NodeList mtdsNodes = null;
        NodeList defNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;

		reports = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(def_found)//found the def
			{
			//updating an exist one.
				defNodes = ((Element)node).getElementsByTagName(DEF);
				// An existing def keeps its other children, such as input-file, output-file or
				// email sections; only its format and analyses change.
				acsFile_found = false;
				for (int i=0;i < defNodes.getLength();i++)
				{
					defNode = defNodes.item(i);
					if (fileName.equals(((Element)defNode).getAttribute(NAME))){
						((Element)defNode).removeAttribute(FORMAT);
						((Element)defNode).setAttribute(FORMAT, formatType);
						acsFile_found = true;
						break;
					}
				}
			}else{//not found, creating a new one...
				node = doc.createElement(REPORT);
				((Element)node).setAttribute(TYPE, reportName);
				reports.appendChild(node);
			//append the created report node under reports
			}
			// acsFile_found is true here only when an existing def was matched; a newly created
			// report always gets a new def.
			if (acsFile_found) {
				acsFile_found=false;
				mtdsNodes = ((Element)defNode).getElementsByTagName(ANALYSIS_METHODS);
				// getElementsByTagName returns a live list that shrinks with each removal, so it
				// is walked from the end. Walking forward over two tags would remove index 0, then
				// find index 1 beyond the new length and leave one tag behind.
				for (int i = mtdsNodes.getLength() - 1; i > -1; i--)
				{
					mtdsNode = mtdsNodes.item(i);
					mtdsNode.getParentNode().removeChild(mtdsNode);
				}
			} else {
				DefTag defTagData = new DefTag();
				defTagData.SetName(fileName);
				defTagData.SetFormat(formatType);
				defNode = DefTag.CreateElement(doc, defTagData);
				node.appendChild(defNode);
			}
			// An empty or null list leaves the def without analyses; GetContentOfReport then
			// returns null for it, and IsContentOfReport turns to the defaults tree.
			if (analysisModels == null || analysisModels.size() == 0) {
				return;
			}
			mtdsNode = doc.createElement(ANALYSIS_METHODS);
			String analysisName = null;
			defNode.appendChild(mtdsNode);
			Enumeration en = analysisModels.elements();
			while (en.hasMoreElements()) {
				AnalysisModelIF analysisModel = (AnalysisModelIF)en.nextElement();
				analysisName = analysisModel.GetAnalysisName();
				mtdNode = doc.createElement(ANALYSIS_METHOD);
				((Element)mtdNode).setAttribute(NAME, analysisName);
				mtdsNode.appendChild(mtdNode);
				// Only these two analyses carry a child tag, naming the base factor or the search
				// engine, and continue skips the second check. Other analyses are stored by name
				// alone.
				if (analysisName.equals(FactorBasedBarChartAnalysis.AnalysisName))
				{
					Node factorNode = doc.createElement(FACTOR);
					((Element)factorNode).setAttribute(NAME, analysisModel.GetBaseFactor().GetFactorName());
					mtdNode.appendChild(factorNode);
					continue;
				}
				if (analysisName.equals(SearchEngineKeywordAnalysis.AnalysisName))
				{
					Node engKeywordNode = doc.createElement(SEARCH_ENGINE);
					((Element)engKeywordNode).setAttribute(NAME, ((SearchEngineKeywordAnalysis)analysisModel).GetSearchEngine().GetSearchEngineName());
					mtdNode.appendChild(engKeywordNode);
					continue;
				}
			}
		}catch(Exception e){
			CAT.error("SetContentOfReport()", e);
			throw e;
		}
    }

/*
** SetAccessLogsOnReport --
**
** Replaces the input-file section of the report def
** with the given access logs.
**
*/
 	public void SetAccessLogsOnReport(
			String reportName, String fileName, String formatType, Vector accessLogProperties)
		throws Exception
	{
		// Finds or creates the report and def the same way as SetContentOfReport, but an existing
		// def keeps its format. Every input-file section below the def is removed and one new
		// section is appended, holding a file tag for each AccessLogProperty in order. Errors are
		// logged and rethrown.
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node acsFileNode = null;
        NodeList defNodes = null;
        NodeList acsFileNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;
        String location = null;

		reports = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(def_found)//found the def
			{
				defNodes = ((Element)node).getElementsByTagName(DEF);
				acsFile_found = false;
				for (int i=0;i < defNodes.getLength();i++)
				{
					defNode = defNodes.item(i);
					if (fileName.equals(((Element)defNode).getAttribute(NAME))){
						acsFile_found = true;
						break;
					}
				}
			}else{//not found, creating a new one...
				node = doc.createElement(REPORT);
				((Element)node).setAttribute(TYPE, reportName);
				reports.appendChild(node);
			 //append the created report node under reports
			}

			// A newly created report always takes this branch, because acsFile_found stays false
			// when the report was created.
			if (!acsFile_found) {
				DefTag defTagData = new DefTag();
				defTagData.SetName(fileName);
				defTagData.SetFormat(formatType);
				defNode = DefTag.CreateElement(doc, defTagData);
				node.appendChild(defNode);
			}
			acsFileNode = null;
			//if there are two File tag declared in one Report-Def, both are deleted from doc.
			acsFileNodes = ((Element)defNode).getElementsByTagName(INPUT_FILE);
			for (int i = acsFileNodes.getLength() - 1; i > -1; i--) {
				acsFileNode = acsFileNodes.item(i);
				acsFileNode.getParentNode().removeChild(acsFileNode);
			}
			// The input-file section is created even for a null or empty list and then stays
			// empty; GetAccessLogsOnReport returns null for such a def.
			acsFileNode = doc.createElement(INPUT_FILE);
			defNode.appendChild(acsFileNode);
			if (accessLogProperties != null && accessLogProperties.size() != 0) {
				Enumeration en = accessLogProperties.elements();
				while (en.hasMoreElements()) {
					AccessLogProperty accessLogProperty = (AccessLogProperty)en.nextElement();
					FileTag fileTagData = new FileTag();
					fileTagData.SetType(VALUE_ACCESSLOG);
					fileTagData.SetPath(accessLogProperty.GetPath());
					if (accessLogProperty.GetDescription() != null) {
						fileTagData.SetDesc(accessLogProperty.GetDescription());
					}
					if ((location = accessLogProperty.GetLocationValueForPropertyFile()) != null) {
						fileTagData.SetLocation(location);
					}
					// A failure while reading the server description is ignored, so the entry is
					// still written, just without a host.
					if (accessLogProperty.IsLocationNetwrok()) {
						try {
							fileTagData.SetHost(accessLogProperty.GetServerProperty().GetDescription());
						} catch (Exception e) { }
				 	}
					acsFileNode.appendChild(FileTag.CreateElement(doc, fileTagData));
				}
			}
		}catch(Exception e){
			CAT.error("SetAccessLogOnReport()", e);
			throw e;
		}
    }


/*
** GetAccessLogsOnReport --
**
** Returns the access logs of the report def, or null if there are none.
**
*/
    public Vector GetAccessLogsOnReport(String reportName, String fileName)
	{
		// Reads only the user tree, but CreateElements adds an empty reports section when it is
		// missing. Every file tag of type AccessLog inside every input-file section of the def
		// becomes an AccessLogProperty; network entries get their server looked up by the host
		// attribute through GetServer, which yields null when no connect tag carries that
		// description.
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node acsFileNode = null;
        NodeList defNodes = null;
        NodeList acsFileNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;
        Vector rtn = new Vector();

		reports = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(!def_found)//def not found
			{
				return null;
			}
			defNodes = ((Element)node).getElementsByTagName(DEF);
			acsFile_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					acsFile_found = true;
					break;
				}
			}
			if (!acsFile_found) {
				return null;
			}
			//Got Report node, find out File node and get the accesslog files.
			acsFileNode = null;
			acsFileNodes = ((Element)defNode).getElementsByTagName(INPUT_FILE);
			acsFile_found = false;
			for (int i=0;i < acsFileNodes.getLength(); i++) {
				acsFileNode = acsFileNodes.item(i);
				NodeList filesNodes = ((Element)acsFileNode).getElementsByTagName(FILE);
				for (int j = 0; j < filesNodes.getLength(); j++) {
					Node fileNode = filesNodes.item(j);
					if (((Element)fileNode).getAttribute(TYPE).equals(VALUE_ACCESSLOG)) {

						AccessLogProperty prop = new AccessLogProperty((Element)fileNode);
						if (prop.IsLocationNetwrok()) {
							prop.SetServerProperty(GetServer(((Element)fileNode).getAttribute(HOST)));
						}
                		rtn.add(prop);
	        		}
				}
			}
		} catch (Exception e) {
			// The catch does not return, so properties collected before the failure are still
			// handed back.
			CAT.error("GetAccessLogOnReport() report=" + reportName + ", fileName=" + fileName, e);
		}
    	// No collected properties, including an empty input-file section, gives null.
    	if (rtn.size() == 0) {
    		return null;
    	}
    	return rtn;
    }


	//Paths and enabled flags of report files are kept in the output-file section.
	public ReportFiles GetReportFiles(String reportName, String fileName) {
		// Fills the entries of a new ReportFiles from the first output-file section of the def:
		// for each entry in enumeration order, the file tag whose type equals the entry's format
		// name supplies the file name from path and the selection from enabled equal to yes.
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node outputFileNode = null;
        NodeList defNodes = null;
        NodeList acsFileNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;
		ReportFiles reportFiles = new ReportFiles();

		reports = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(!def_found)//def not found
			{
				// A missing report type or def (a default def listed from the defaults) returns the
				// unfilled ReportFiles; an exception returns null.
				return reportFiles;
			}
			defNodes = ((Element)node).getElementsByTagName(DEF);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					def_found = true;
					break;
				}
			}
			if (!def_found) {
				return reportFiles;
			}
			//Got report node, find out File node and get the report file path.
			outputFileNode = null;
			acsFileNodes = ((Element)defNode).getElementsByTagName(OUTPUT_FILE);
			acsFile_found = false;
			if (acsFileNodes.getLength() > 0) {
				outputFileNode = acsFileNodes.item(0);
				NodeList filesNodes = ((Element)outputFileNode).getElementsByTagName(FILE);
				Node fileNode = null;
				Enumeration en = reportFiles.elements();
				acsFile_found = false;
				while (en.hasMoreElements()) {
					acsFile_found = false;
					ReportFile reportFile = (ReportFile)en.nextElement();
					for (int i = 0; i < filesNodes.getLength() && !acsFile_found; i++) {
						fileNode = filesNodes.item(i);
						if (((Element)fileNode).getAttribute(TYPE).equals(reportFile.GetFormatName())) {
							// A tag without a path attribute sets an empty file name.
							reportFile.SetFileName(((Element)fileNode).getAttribute(PATH));
							reportFile.SetSelected(((Element)fileNode).getAttribute(ENABLED).equals(VALUE_YES));
							acsFile_found = true;
						}
					}
					// The loop stops at the first entry without a file tag, leaving it and all
					// later entries as created. For entries X, Y and Z with tags only for X and Z,
					// X is filled, the loop stops at Y, and Z is not read.
					if (!acsFile_found) { //not found
						break;
					}
				}
			}
		} catch(Exception e) {
			CAT.error("GetReportFiles()", e);
    		return null;
        }
		return reportFiles;
	}


	/**
	 * Writes each ReportFile into the def's output-file section, creating the report, def,
	 * output-file and file tags as needed; file tags for formats not in reports are left alone. A
	 * null ReportFiles leaves the tree unchanged, and errors are logged and rethrown.
	 */
	public void SetReportFiles(ReportFiles reports, String reportName, String fileName, String formatType) throws Exception {
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node outputFileNode = null;
        NodeList defNodes = null;
        NodeList outputFileNodes = null;
        Element repts = null;
        boolean def_found = false;
        boolean acsFile_found = false;

		if (reports == null) {
			return;
		}

		repts = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = repts.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(!def_found)//def not found, creating a new one
			{
				node = doc.createElement(REPORT);
				((Element)node).setAttribute(TYPE, reportName);
				repts.appendChild(node);
			}

        	defNodes = ((Element)node).getElementsByTagName(DEF);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					def_found = true;
					break;
				}
			}
			if (!def_found) {
				DefTag defTagData = new DefTag();
				defTagData.SetName(fileName);
				defTagData.SetFormat(formatType);
				defNode = DefTag.CreateElement(doc, defTagData);
				node.appendChild(defNode);
			}

			outputFileNode = null;
			outputFileNodes = ((Element)defNode).getElementsByTagName(OUTPUT_FILE);
			acsFile_found = false;
			// Only the first output-file section is used, as in GetReportFiles.
			if (outputFileNodes.getLength() > 0) {
				outputFileNode = outputFileNodes.item(0);
				acsFile_found = true;
			}
			if (!acsFile_found) {
				outputFileNode = doc.createElement(OUTPUT_FILE);
				defNode.appendChild(outputFileNode);
			}

			NodeList filesNodes = ((Element)outputFileNode).getElementsByTagName(FILE);
			Node fileNode = null;
			Enumeration en = reports.elements();
			while (en.hasMoreElements()) {
				acsFile_found = false;
				ReportFile reportFile = (ReportFile)en.nextElement();
				// On a match the loop ends with fileNode on that tag, because the flag is tested
				// before the next item is read; with no match, fileNode is replaced by a new tag
				// below.
				for (int i = 0; i < filesNodes.getLength() && !acsFile_found; i++) {
					fileNode = filesNodes.item(i);
					if (((Element)fileNode).getAttribute(TYPE).equals(reportFile.GetFormatName())) {
						acsFile_found = true;
					}
				}
				if (!acsFile_found) { //not found
					FileTag fileTagData = new FileTag();
					fileTagData.SetType(reportFile.GetFormatName());		
					fileNode = FileTag.CreateElement(doc, fileTagData);	
					outputFileNode.appendChild(fileNode);
				}
				((Element)fileNode).removeAttribute(PATH);
				// The path is removed before the null check, so an entry without a file name
				// clears a stored path; enabled is always rewritten as yes or no.
				String path;
				if ((path = reportFile.GetFileName()) != null) {
					((Element)fileNode).setAttribute(PATH, path);
				}

                ((Element)fileNode).removeAttribute(ENABLED);
                if (reportFile.IsSelected()) {
		            ((Element)fileNode).setAttribute(ENABLED, VALUE_YES);
	            } else {
		            ((Element)fileNode).setAttribute(ENABLED, VALUE_NO);
                }
            }
		} catch(Exception e) {
			CAT.error("SetReportFiles()", e);
       		throw e;
        }
    }


	/**
	 * Reads the first email tag of the def from the user tree only: subject when non-empty,
	 * enabled when equal to yes, and the addr of every to tag inside it. Null comes back when the
	 * report, def or email tag is missing or an exception occurs.
	 */
	public EmailEnvelope GetEmailOnReport(String reportName, String fileName)
	{
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node acsFileNode = null;
        NodeList defNodes = null;
        NodeList acsFileNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;
        EmailEnvelope env = null;

		// GetElement is used rather than CreateElements, so reading adds no sections; a missing
		// reports section throws inside the try and yields null.
		reports = GetElement(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(!def_found)
			{
				return null;
			}
			defNodes = ((Element)node).getElementsByTagName(DEF);
			acsFile_found = false;
			for (int i = 0; i < defNodes.getLength(); i++) {
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					acsFile_found = true;
					break;
				}
			}
			if (!acsFile_found) {
				return null;
			}
			//Got Report node, find out the email node and get subject and to, and etc.
			acsFileNode = null;
			acsFileNodes = ((Element)defNode).getElementsByTagName(EMAIL);
			env = new EmailEnvelope();
			acsFile_found = false;
			// The loop body ends in break, so only the first email tag in document order is read.
			for (int i=0;i < acsFileNodes.getLength(); i++) {
				acsFileNode = acsFileNodes.item(i);
	            String subject = ((Element)acsFileNode).getAttribute(SUBJECT);
	            if (subject != null && subject.length() > 0) {
		            env.SetSubject(subject);
	            }
	            env.SetEnabled((VALUE_YES).equals(((Element) acsFileNode).getAttribute(ENABLED)));
	            acsFile_found = true;
	            break;
			}
			if (!acsFile_found) {
				return null;
			}

            NodeList emailNodes = ((Element)acsFileNode).getElementsByTagName(TO);
            Node emailNode = null;
			for (int i = 0; i < emailNodes.getLength(); i++) {
    	        emailNode = emailNodes.item(i);
                String to = ((Element)emailNode).getAttribute(ADDR);
                if (to != null && to.length() > 0) {
	                env.AddTo(to);
                }
            }
		} catch(Exception e) {
			CAT.error("GetEmailOnReport()", e);
        	return null;
		}
    	return env;
    }


	/**
	 * Writes the envelope into the def, creating the report and def as needed. Only the first
	 * existing email tag is removed before the new one is appended at the end of the def. env must
	 * be non-null; using it inside the try means a null is logged and rethrown.
	 */
	public void SetEmailOnReport(String reportName, String fileName, String formatType, EmailEnvelope env)
		throws Exception
	{
		String[] names = {USER_PROPERTIES, REPORTS};
		Node node = null;
		Node defNode = null;
		Node acsFileNode = null;
		Node tNode = null;
        NodeList defNodes = null;
        NodeList acsFileNodes = null;
        Element reports = null;
        boolean def_found = false;
        boolean acsFile_found = false;
		reports = CreateElements(names);
		try{
			//Findout and loop, searching for correct report def
			defNodes = reports.getElementsByTagName(REPORT);
			def_found = false;
			for (int i = 0; i < defNodes.getLength(); i++){
				node = defNodes.item(i);
				if (((Element)node).getAttribute(TYPE).equals(reportName))
				{
					def_found = true;
					break;
				}
			}
			if(!def_found)//def not found, creating a new one
			{
				node = doc.createElement(REPORT);
				((Element)node).setAttribute(TYPE, reportName);
				reports.appendChild(node);
			 //append the created report node under reports
			}

        	defNodes = ((Element)node).getElementsByTagName(DEF);
			def_found = false;
			for (int i=0;i < defNodes.getLength();i++)
			{
				defNode = defNodes.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME))){
					def_found = true;
					break;
				}
			}
			if (!def_found) {
				DefTag defTagData = new DefTag();
				defTagData.SetName(fileName);
				defTagData.SetFormat(formatType);
				defNode = DefTag.CreateElement(doc, defTagData);
				node.appendChild(defNode);
			}

			//Got Report node, replace the first email node.
			acsFileNode = null;
			acsFileNodes = ((Element)defNode).getElementsByTagName(EMAIL);
			acsFile_found = false;
			for (int i=0;i < acsFileNodes.getLength(); i++) {
				acsFileNode = acsFileNodes.item(i);
				acsFileNode.getParentNode().removeChild(acsFileNode);
				break;
			}
			acsFileNode = doc.createElement(EMAIL);

        	// A null subject leaves the attribute off, and GetEmailOnReport then keeps the
        	// envelope's own subject.
        	if (env.GetSubject() != null)
        	{
	            ((Element)acsFileNode).setAttribute(SUBJECT, env.GetSubject());
	        }
	            if (env.IsEnabled())
	            {
		            ((Element)acsFileNode).setAttribute(ENABLED, VALUE_YES);
	            } else {
		            ((Element)acsFileNode).setAttribute(ENABLED, VALUE_NO);
                }
            defNode.appendChild(acsFileNode);
            Vector to = env.GetTos();
            // Each recipient becomes a to tag with an addr attribute, in Vector order; the
            // elements must be Strings.
            if (to != null && to.size() != 0) {
				Enumeration en = to.elements();
				while (en.hasMoreElements()) {
                    tNode = doc.createElement(TO);
	                ((Element)tNode).setAttribute(ADDR, (String)en.nextElement());
	                acsFileNode.appendChild(tNode);
	            }
	        }

		} catch(Exception e) {
			CAT.error("SetEmailOnReport()", e);
    		throw e;
        }
    }


	/////////////////////////////////////////
	// AccessLog Directive Specal Handling //
	/////////////////////////////////////////
	public String GetAccessLogDirective(String acLogName, String format, String recName) {
		// The record is looked up without creating it, so a missing def or record gives null,
		// while a record without a directive attribute gives an empty string.
		Node recNode;
		if ((recNode = GetAccessLogRec(acLogName, format, recName, false)) == null) {
			return null;
		}
		return ((Element)recNode).getAttribute(DIRECTIVE);
	}


	public void SetAccessLogDirective(String acLogName, String format, String recName, String dirName)
		throws TagNotFoundException
	{
		// With create set to true a record is always returned, so the call builds the def and
		// record tags when needed; a null or empty dirName leaves the directive removed.
		Element recNode = GetAccessLogRec(acLogName, format, recName, true);
		recNode.removeAttribute(DIRECTIVE);
		if (dirName == null || dirName.length() <= 0) {
			return;
		}
		recNode.setAttribute(DIRECTIVE, dirName);
	}

	/**
	 * Same lookup as GetAccessLogDirective, for the date-format attribute.
	 */
	public String GetAccessLogDateFormat(String acLogName, String format, String recName) {
		Node recNode;
		if ((recNode = GetAccessLogRec(acLogName, format, recName, false)) == null) {
			return null;
		}
		return ((Element)recNode).getAttribute(DATE_FORMAT);
	}


	public void SetAccessLogDateFormat(String acLogName, String format, String recName, String dfrmName)
	{
		// Same creation and clearing rule as SetAccessLogDirective, for the date-format attribute.
		Element recNode = GetAccessLogRec(acLogName, format, recName, true);
		recNode.removeAttribute(DATE_FORMAT);
		if (dfrmName == null || dfrmName.length() <= 0) {
			return;
		}
		recNode.setAttribute(DATE_FORMAT, dfrmName);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	// Function GetAccessLogRec
	// 	Returns record node under the ...access-log->def node by finding def and record attrs.
	//  If create flag is true, creates it.
	//////////////////////////////////////////////////////////////////////////////////////////////
	Element GetAccessLogRec(String acLogName, String format, String recName, boolean create)
	{
		// The def must match both name and format; the record matches on its name alone. With
		// create false nothing is added apart from the access-log section CreateElements ensures;
		// with create true a missing def is built with DefTag and a missing record as a bare
		// record tag carrying the name.
		String[] names = {USER_PROPERTIES, ACCESS_LOG};
		Node acsLogNode = null, defNode = null, recordNode = null;
		boolean def_found = false;
		acsLogNode = CreateElements(names);
		// Def tags are searched at any depth below the access-log section.
		NodeList defNodes = ((Element)acsLogNode).getElementsByTagName(DEF);
		def_found = false;
		for (int i=0;i < defNodes.getLength();i++) {
			defNode = defNodes.item(i);
			if (acLogName.equals(((Element)defNode).getAttribute(NAME)) &&
				  format.equals(((Element)defNode).getAttribute(FORMAT))) {
				def_found = true;
				break;
			}
		}
		if (!def_found) { //not found
			if (!create) {
				return null;
			}
			DefTag defTagData = new DefTag();
			defTagData.SetName(acLogName);
			defTagData.SetFormat(format);
			defNode = DefTag.CreateElement(doc, defTagData);
			acsLogNode.appendChild(defNode);
		}
		//we got the defNode with name attribute to accLogName on every case,
		//which is created newly under the access-log node, or found by selecting.
		boolean rec_found = false;
		NodeList recs = ((Element)defNode).getElementsByTagName(RECORD);
		for (int j = 0; j < recs.getLength(); j++) {
			recordNode = recs.item(j);
			if (recName.equals(((Element)recordNode).getAttribute(NAME))) {
				rec_found = true;
				break;
			}
		}
		if (!rec_found) { //not found
			if (!create) {
				return null;
			}
			recordNode = doc.createElement(RECORD);
			((Element)recordNode).setAttribute(NAME, recName);
			defNode.appendChild(recordNode);
		}
		//default returns the created or found record-rec tag, i.g., <record name="file-time">
		return (Element)recordNode;
	}

/*
**	GetAddressBookContent
**
** Get the AccessLogProperties of the user from property file
**
*/
	public Vector GetAddressBookContents() {
		// The path is built with CreateElements, so reading adds empty address-book and access-log
		// sections when they are missing. Each file tag of type AccessLog becomes an
		// AccessLogProperty, with the server looked up by host for network entries; no entries or
		// an exception gives null.
		String[] names = {USER_PROPERTIES, ADDRESS_BOOK, ACCESS_LOG};
		Node fileNode = null;
        NodeList addressBookChildren = null;
        Element addressBook = null;
        Vector rtn = new Vector();
        AccessLogProperty prop = null;

		addressBook = CreateElements(names);
		try{
			//Findout and loop, searching address-book node for correct access log file def
			addressBookChildren = addressBook.getElementsByTagName(FILE);
            if (addressBookChildren == null) {
				return null;
			}
			for (int i=0;i < addressBookChildren.getLength();i++) {
				fileNode = addressBookChildren.item(i);
				if(((Element)fileNode).getAttribute(TYPE).equals(VALUE_ACCESSLOG)) {
					prop = new AccessLogProperty((Element)fileNode);
					if (prop.IsLocationNetwrok()) {
						String host =((Element)fileNode).getAttribute(HOST);
						prop.SetServerProperty(GetServer(host));
					}
					rtn.addElement(prop);
				}
			}
		}catch(Exception e){
			CAT.error("GetAddressBookContents()", e);
        	return null;
		}
    	if (rtn.size() == 0) {
    		return null;
    	}
		return rtn;
	}


/*
**	SetAddressBookContent
**
** Set the AccessLogProperties of the user to property file
**
*/
	public void SetAddressBookContents(Vector acsLogProps)
		throws Exception
	{
		String[] names = {USER_PROPERTIES, ADDRESS_BOOK};
		Node accessLogNode = null;
		Node fileNode = null;
        NodeList addressBookChildren = null;
        Element addressBook = null;
        String location = null;

		// The address-book section is created before the null check, so a null list still adds it
		// but leaves existing entries as they are.
		addressBook = CreateElements(names);
		if (acsLogProps == null) {
			return;
		}
		try {
			//Remove the existing access-log sections from the address book
			addressBookChildren = addressBook.getElementsByTagName(ACCESS_LOG);
			// Reverse order because the live list shrinks on removal; afterwards exactly one new
			// access-log section is appended and filled.
			for (int i = addressBookChildren.getLength() - 1; i > -1; i--) {
				fileNode = addressBookChildren.item(i);
				fileNode.getParentNode().removeChild(fileNode);
			}
			accessLogNode = doc.createElement(ACCESS_LOG);
            addressBook.appendChild(accessLogNode);
			Enumeration en = acsLogProps.elements();
			while (en.hasMoreElements()) {
				AccessLogProperty acsLogProp = (AccessLogProperty)en.nextElement();
				FileTag fileTagData = new FileTag();
				fileTagData.SetType(VALUE_ACCESSLOG);
				fileTagData.SetPath(acsLogProp.GetPath());
				if (acsLogProp.GetDescription() != null) {
					fileTagData.SetDesc(acsLogProp.GetDescription());
				}
				if ((location = acsLogProp.GetLocationValueForPropertyFile()) != null) {
					fileTagData.SetLocation(location);
				}
				// The msgrp attribute is written only as yes and omitted otherwise.
				if (acsLogProp.IsMultiServerGroup()) {
					fileTagData.setMsgrp((VALUE_YES));
				}
				// A network entry whose server has left the server list is written without a host.
				if (acsLogProp.IsLocationNetwrok() && acsLogProp.GetServerProperty() != null) {
					fileTagData.SetHost(acsLogProp.GetServerProperty().GetDescription());
				}
				accessLogNode.appendChild(FileTag.CreateElement(doc, fileTagData));
			}
	    } catch(Exception e) {
			CAT.error("SetAddressBookContents()", e);
    		throw e;
	    }
	}



/*
** GetStartupAnalysis --
**
**      Return null means no startup analysis is defined.
*/
	public AnalysisModelIF GetStartupAnalysis(String fileName, String format) {
		// A null from the user tree, which includes a user entry naming an unknown factor or
		// search engine, sends the lookup to the defaults tree.
		AnalysisModelIF val = GetStartupAnalysis(fileName, format, doc);
		if (val == null) {
			val = GetStartupAnalysis(fileName, format, defDoc);
		}
		return val;
	}

/*
**	Common routine for GetStartupAnalysis
*/
	public AnalysisModelIF GetStartupAnalysis(String fileName, String format, Document searchDoc) {
		// Looks through the start section for the first def matching both name and format that has
		// an analysis-method. Every path in the inner loop returns on its first pass, so only the
		// first analysis-method of that def is used; a def that matches but has none lets the
		// outer loop try later defs.
		String[] names = {USER_PROPERTIES, START};
		Node startupDefNode = null;
		Node analysisMethodNode = null;
        NodeList startupDefNodes = null;
        NodeList analysisMethodNodes = null;
        Element startNode = null;
		AnalysisModelIF analysisModel = null;

		startNode = GetElement(names, searchDoc);
		//find startup node, to check whether startup section exists or not
		if (startNode == null) {
			return null;
		}
		startupDefNodes = startNode.getElementsByTagName(DEF);
		for (int i = 0; i < startupDefNodes.getLength(); i++) {
			startupDefNode = startupDefNodes.item(i);
			if (fileName.equals(((Element)startupDefNode).getAttribute(NAME)) &&
				format.equals(((Element)startupDefNode).getAttribute(FORMAT))) {
				analysisMethodNodes =
					((Element)startupDefNode).getElementsByTagName(ANALYSIS_METHOD);
				//only the first analysis-method is used
				for (int j=0;j < analysisMethodNodes.getLength();j++)
				{
					analysisMethodNode = analysisMethodNodes.item(j);
					String analysisName = 
						((Element)analysisMethodNode).getAttribute(NAME);
					analysisModel = AnalysisModelFactory.CreateModelInstance(analysisName);
					if (FactorBasedBarChartAnalysis.AnalysisName.equals(analysisName)) {
						FactorIF factor;
						// Only direct child elements named factor are checked, unlike the
						// descendant searches elsewhere; a model without a factor child is
						// returned without a base factor set.
						NodeList factors = analysisMethodNode.getChildNodes();
						for (int k = 0; k < factors.getLength(); k++) {
							Node factor_node = factors.item(k);
							if (factor_node.getNodeType() == Node.ELEMENT_NODE &&
								factor_node.getNodeName().equals(FACTOR)) {
								factor = FactorFactory.CreateInstance(
									((Element)factor_node).getAttribute(NAME));
								// An unregistered factor name makes the whole lookup return null
								// rather than a model without a factor.
								if (factor == null) { //no factor registered
						    		return null;
								}
								analysisModel.SetBaseFactor(factor);
								return analysisModel;
							}
						}
						return analysisModel;
					}
					if (SearchEngineKeywordAnalysis.AnalysisName.equals(analysisName)) {
						SearchEngineIF searchEngine;
						NodeList searchEngines = analysisMethodNode.getChildNodes();
						for (int k = 0; k < searchEngines.getLength(); k++) {
							Node searchEngine_node = searchEngines.item(k);
							if (searchEngine_node.getNodeType() == Node.ELEMENT_NODE &&
								searchEngine_node.getNodeName().equals(SEARCH_ENGINE))
							{
								searchEngine = SearchEngines.CreateSearchEngineInstance(
									((Element)searchEngine_node).getAttribute(NAME));
								if (searchEngine == null) { //no search engine
									return null;
								}
								((SearchEngineKeywordAnalysis)analysisModel).SetSearchEngine(searchEngine);
								return analysisModel;
							}
						}
						return analysisModel;
					}
					return analysisModel;
				}
			} //fileName equales
		}
		return null;
	}


/*
** SetStartupAnalysis --
**
**      Replaces the startup analysis of the given def.
*/
	public void SetStartupAnalysis(AnalysisModelIF analysisModel, String fileName, String format) {
		// Replaces every analysis-method in the matching start def with one analysis-method for
		// the given model, creating the start section and def when needed. The model must be
		// non-null, and a factor-based model must have a base factor, since both are dereferenced.
		String[] namesDef = {USER_PROPERTIES, START};
		Node startupDefNode = null;
		Node analysisMethodNode = null;
        NodeList startupDefNodes = null;
        NodeList analysisMethodNodes = null;
        Element startNode = null;
        boolean def_found = false;

		//find startup node, where we finally create the source
		startNode = CreateElements(namesDef);
		startupDefNodes = startNode.getElementsByTagName(DEF);

		def_found = false;
		for (int i = 0; i < startupDefNodes.getLength(); i++) {
			startupDefNode = startupDefNodes.item(i);
			if (fileName.equals(((Element)startupDefNode).getAttribute(NAME)) &&
				format.equals(((Element)startupDefNode).getAttribute(FORMAT))) {
				def_found = true;
		  		break;
			}
		}
		if (!def_found) {
			DefTag defTagData = new DefTag();
			defTagData.SetName(fileName);
			defTagData.SetFormat(format);
			startupDefNode = DefTag.CreateElement(doc, defTagData);
			startNode.appendChild(startupDefNode);
		} else {
			analysisMethodNodes = 
				((Element)startupDefNode).getElementsByTagName(ANALYSIS_METHOD);
			//Delete each analysis-method node.
			for (int j = analysisMethodNodes.getLength() - 1; j > -1; j--) {
		    	analysisMethodNode = analysisMethodNodes.item(j);
				analysisMethodNode.getParentNode().removeChild(analysisMethodNode);
			}
		}

		//recreate analysis-method node.

		analysisMethodNode = doc.createElement(ANALYSIS_METHOD);
		((Element)analysisMethodNode).setAttribute(NAME, analysisModel.GetAnalysisName());
		startupDefNode.appendChild(analysisMethodNode);

		// Only factor-based and keyword analyses get a child tag, which is what GetStartupAnalysis
		// reads back.
		if (analysisModel.GetAnalysisName().equals(FactorBasedBarChartAnalysis.AnalysisName)) {
			Node factorNode = doc.createElement(FACTOR);
			((Element)factorNode).setAttribute(NAME, analysisModel.GetBaseFactor().GetFactorName());
			analysisMethodNode.appendChild(factorNode);
		} else if (analysisModel.GetAnalysisName().equals(SearchEngineKeywordAnalysis.AnalysisName)) {
			Node searchEngineNode = doc.createElement(SEARCH_ENGINE);
			((Element)searchEngineNode).setAttribute(NAME,
				((SearchEngineKeywordAnalysis)analysisModel).GetSearchEngine().GetSearchEngineName());
			analysisMethodNode.appendChild(searchEngineNode);
		}
    }


/*
** GetPVContents --
**
**      Return null or no exists means to print all contents.
*/
	public Vector GetPVContents() {
		// The defaults are used when the user tree has no page-view section or one without content
		// tags.
		Vector val = GetPVContents(doc);
		if (val == null) {
			return GetPVContents(defDoc);
		} else {
			return val;
		}
	}

	public Vector GetDefaultPVContents() {
		return GetPVContents(defDoc);
	}

/*
**	Common routine for GetPVContents
*/
	public Vector GetPVContents(Document searchDoc) {
		// Collects the name attribute of every content tag below page-view in document order; a
		// missing section or zero content tags gives null, not an empty Vector.
		String[] names = {USER_PROPERTIES, PAGE_VIEW};
		Node pageViewContentNode = null;
        NodeList pageViewContentNodes = null;
        Element pageView = null;
        Vector contents = new Vector();

		pageView = GetElement(names, searchDoc);
		//find page-view node, to check whether page-view section exists or not
		if (pageView == null) {
			return null;
		}
		pageViewContentNodes =
			pageView.getElementsByTagName(CONTENT);

		for (int i = 0; i < pageViewContentNodes.getLength(); i++) {
			pageViewContentNode = pageViewContentNodes.item(i);
			contents.add(((Element)pageViewContentNode).getAttribute(NAME));
	  	}
	  	if (contents.size() == 0) {
		  	return null;
	  	}
	  	return contents;
	}

	public void SetPVContents(Vector contents) {
		String[] namesPage = {USER_PROPERTIES, PAGE_VIEW};
		// The existing section is removed first, so an empty Vector leaves the user tree without
		// page-view and GetPVContents then returns the defaults. contents must be non-null.
		Element pageView = GetElement(namesPage);
		if (pageView != null) { //if there exists the page-view section
			//delete the node
			pageView.getParentNode().removeChild(pageView);
		}
		if (contents.size() == 0) {
			return;
		}
		pageView = CreateElements(namesPage);
		Node contentNode = null;
		Enumeration en = contents.elements();
		//update define, adding an content under pageView, e.g. "<contnet name="memory"/>
		while (en.hasMoreElements()) {
			contentNode = doc.createElement(CONTENT);
			((Element)contentNode).setAttribute(NAME, (String)en.nextElement());
			pageView.appendChild(contentNode);
		}
    }


/*
** GetFactorsOfAccessHistory --
**
** Gets factors of access history from file name and format.
*/
	public Vector GetFactorsOfAccessHistory(String fileName, String format) {

		// Falls back to the defaults when the user tree has no access-history entry, no matching
		// def, or no factor the factory recognises.
		Vector factors = GetFactorsOfAccessHistory(fileName, format, doc);
		if (factors == null) {
			factors = GetFactorsOfAccessHistory(fileName, format, defDoc);
		}
		return factors;
	}

/*
** Common routine for GetFactorsOfAccessHistory.
*/
	public Vector GetFactorsOfAccessHistory(String fileName, String format, Document searchDoc) {
		// Finds the analysis-method named AccessHistory.AnalysisName directly under
		// analysis-methods, then the first def below it matching both name and format; the break
		// stops after that def even when it yields nothing.
		String[] names = {USER_PROPERTIES, ANALYSIS_METHODS};
		Node definition, analysis;
    	NodeList definitions, factors;

		Vector rtn = new Vector();
    	if ((analysis = GetElementByNameAttribute(names, ANALYSIS_METHOD, AccessHistory.AnalysisName, searchDoc)) == null)
    	{
    		return null;
    	}

    	definitions = ((Element)analysis).getElementsByTagName(DEF);
    	for (int i=0; i<definitions.getLength(); i++) {
        	definition = definitions.item(i);
			if (!fileName.equals(((Element)definition).getAttribute(NAME)) ||
				!format.equals(((Element)definition).getAttribute(FORMAT)))
			{
				continue;
			}
            factors = ((Element)definition).getElementsByTagName(FACTOR);
            for (int j = 0; j < factors.getLength(); j++) {
            	Node factor = factors.item(j);
				FactorIF newInstance =
					FactorFactory.CreateInstance(((Element)factor).getAttribute(NAME));
				// Unknown factor names are skipped, and each created factor gets its header value
				// as its value.
				if (newInstance != null) {
					newInstance.SetValue(newInstance.GetHeaderValue());
					rtn.addElement(newInstance);
				}
            }
			break;
		}
		if (rtn.size() == 0) {
			return null;
		}
      	return rtn;
    }


/*
** SetFactorsOfAccessHistory --
**
** Sets the factors of the access history report to the property file.
*/
	public void SetFactorsOfAccessHistory(Vector factors, String fileName, String formatType){
		// Rewrites the factor list of the access-history def for fileName and formatType, creating
		// the analysis-method and def when absent and clearing old factors when the def exists. A
		// null or empty list leaves the def without factors, which makes GetFactorsOfAccessHistory
		// fall back to the defaults.
		String[] analysisMethodsName = {USER_PROPERTIES, ANALYSIS_METHODS};
		NodeList definitions;
    	Node analysisNode;
    	Node defNode = null;
        boolean def_found=false;
        if ((analysisNode = 
        	GetElementByNameAttribute(analysisMethodsName, ANALYSIS_METHOD, AccessHistory.AnalysisName)) != null)
        {
			definitions = ((Element)analysisNode).getElementsByTagName(DEF); //find def "fileName"
			def_found = false;
			for (int i=0;i < definitions.getLength();i++)
			{
				defNode = definitions.item(i);
				if (fileName.equals(((Element)defNode).getAttribute(NAME)) && formatType.equals(((Element)defNode).getAttribute(FORMAT)))
				{
					def_found = true;
					break;
				}
			}
			if (!def_found)
			{//If not found, create it
				DefTag defTagData = new DefTag();
				defTagData.SetName(fileName);
				defTagData.SetFormat(formatType);
				defNode = DefTag.CreateElement(doc, defTagData);
				analysisNode.appendChild(defNode);
			}  //appended under definition  <def name="acslog1">...</def>
			else //found, thus delete node under the def
			{
				NodeList nodeList = ((Element)defNode).getElementsByTagName(FACTOR);
				for(int i = nodeList.getLength()-1; i > -1; i--)
				{
					Node nd = nodeList.item(i);
					Node parent = nd.getParentNode();
					parent.removeChild(nd);
				}
			}
		} else {
			//create analysis-method under analysis-methods
			Element analysisMethods = GetElement(analysisMethodsName);
        	analysisNode = doc.createElement(ANALYSIS_METHOD);
        	((Element)analysisNode).setAttribute(NAME, AccessHistory.AnalysisName);
        	analysisMethods.appendChild(analysisNode);
        	//create definition under def
			DefTag defTagData = new DefTag();
			defTagData.SetName(fileName);
			defTagData.SetFormat(formatType);
			defNode = DefTag.CreateElement(doc, defTagData);
			analysisNode.appendChild(defNode);
		}
		Element factNode;
		if (factors != null && factors.size() != 0) {
			Enumeration en = factors.elements();
			while (en.hasMoreElements()) {
				FactorIF factor = (FactorIF)en.nextElement();
				factNode = doc.createElement(FACTOR);
				factNode.setAttribute(NAME, factor.GetFactorName());
				// Factors are stored by name only; GetFactorsOfAccessHistory recreates them
				// through FactorFactory.
				defNode.appendChild(factNode);
			}
		}
    }


/*
** Servers --
**
*/
	public ConnectTag GetServer(String desc) {
    	// Returns a ConnectTag built from the first connect tag whose desc equals desc, or null
    	// when the servers section or such a tag is missing; desc must be non-null.
    	String[] names = {USER_PROPERTIES, SERVERS};

    	Element elm;
    	if ((elm = GetElement(names)) == null) {
    		return null;
    	}

    	NodeList children = elm.getElementsByTagName(CONNECT);
    	for (int i = 0; i < children.getLength(); i++) {
    		Node node = children.item(i);
    		if (desc.equals(((Element)node).getAttribute(DESC))) {
				return ConnectTag.CreateInstance((Element)node);
    		}
    	}
		return null;
	}

	/**
	 * Collects a ConnectTag for every connect tag under servers, skipping those CreateInstance
	 * returns null for; a missing section or no usable entry gives null.
	 */
	public Vector GetServers() {
		Vector v = new Vector();

    	String[] names = {USER_PROPERTIES, SERVERS};

    	Element elm;
    	if ((elm = GetElement(names)) == null) {
    		return null;
    	}

    	NodeList children = elm.getElementsByTagName(CONNECT);
    	for (int i = 0; i < children.getLength(); i++) {
    		Node node = children.item(i);
    		ConnectTag ct = ConnectTag.CreateInstance((Element)node);
			if (ct != null) {
    			v.addElement(ct);
    		}
    	}
    	if (v.size() == 0) {
    		return null;
    	}
		return v;
	}

	/**
	 * servers must be non-null. An empty Vector leaves the section removed, so GetServers and
	 * GetServer then return null, and network access-log entries naming a removed server get no
	 * server property.
	 */
	public void SetServers(Vector servers) {
		// remove the existing servers section and rebuild it.
    	String[] names = {USER_PROPERTIES, SERVERS};

		Element elm;
		if ((elm = GetElement(names)) != null) {
			elm.getParentNode().removeChild(elm);
		}

		if (servers.size() == 0) {
			return;
		}

		ConnectTag server = null;
		Element connectTagElm = null;
    	elm = CreateElements(names);
		Enumeration en = servers.elements();
		while (en.hasMoreElements()) {
			server = (ConnectTag)en.nextElement();
			connectTagElm = ConnectTag.CreateElement(doc, server);
    		elm.appendChild(connectTagElm);
		}
	}

	/**
	 * The servers section is created if needed; when a connect tag with the same desc exists,
	 * DuplicateException carries the description and the tree is unchanged.
	 */
	public void AddServer(ConnectTag server)
		throws DuplicateException
    {
	    Node connectTagNode = null;
        String[] names = {USER_PROPERTIES, SERVERS};

		Element elm;
		elm = CreateElements(names);
    	NodeList serverChildren = elm.getElementsByTagName(CONNECT);
		for (int i = 0; i < serverChildren.getLength(); i++) {
	    	connectTagNode = serverChildren.item(i);
	    	if (server.GetDescription().equals(((Element)connectTagNode).getAttribute(DESC))) {
		    	throw new DuplicateException(server.GetDescription());
		    }
	    }

	    Element connectTagElm = ConnectTag.CreateElement(doc, server);
	    elm.appendChild(connectTagElm);
    }

	/**
	 * Removes only the first connect tag whose desc matches; matching is by desc.
	 */
	public void DeleteServer(String desc, String ip) throws Exception {
	    Node connectTagNode = null;
        String[] names = {USER_PROPERTIES, SERVERS};

		Element elm;
		elm = CreateElements(names);
    	NodeList serverChildren = elm.getElementsByTagName(CONNECT);
		for (int i = 0; i < serverChildren.getLength(); i++) {
	    	connectTagNode = serverChildren.item(i);
	    	if (desc.equals(((Element)connectTagNode).getAttribute(DESC))) {
				connectTagNode.getParentNode().removeChild(connectTagNode);
				break;
		    }
	    }
    }


/*
** Proxy  --
**
*/
	public ProxyProperty GetProxy() {
        // Host, port, id and the decoded pw are copied only when non-empty, and enabled becomes
        // true only for yes. CreateElements means the call adds an empty proxy tag when there is
        // none and then returns a disabled proxy with nothing set.
        String[] names = {USER_PROPERTIES, PROXY};

		ProxyProperty proxy = new ProxyProperty();

        Element proxyTag;
		proxyTag = CreateElements(names);

		String val;
		if (((val = proxyTag.getAttribute(HOST)) != null) && val.length() > 0) {
			proxy.SetHost(val);
		}
		if (((val = proxyTag.getAttribute(PORT)) != null) && val.length() > 0) {
			proxy.SetPort(val);
		}
		if (((val = proxyTag.getAttribute(ID)) != null) && val.length() > 0) {
			proxy.SetUserID(val);
		}
		// The pw attribute is read through Convenience.Decode1, while SetProxy writes it through
		// Convenience.Encode1.
		if (((val = Convenience.Decode1(proxyTag.getAttribute(PW))) != null) && val.length() > 0) {
			proxy.SetPassword(val);
		}
		val = proxyTag.getAttribute(ENABLED);
		if (VALUE_YES.equals(val)) {
			proxy.SetEnabled(true);
		} else {
			proxy.SetEnabled(false);
		}
		return proxy;
	}

	/**
	 * Each attribute is removed and then written only when the property holds a non-empty value,
	 * so clearing a field in the ProxyProperty clears it in the file; enabled is always written as
	 * yes or no. proxy must be non-null.
	 */
	public void SetProxy(ProxyProperty proxy) {
        String[] names = {USER_PROPERTIES, PROXY};

        Element proxyTag;
		proxyTag = CreateElements(names);

		proxyTag.removeAttribute(HOST);
		String val;
		if (((val = proxy.GetHost()) != null) && val.length() > 0) {
			proxyTag.setAttribute(HOST, val);
		}
		proxyTag.removeAttribute(PORT);
		if (((val = proxy.GetPort()) != null) && val.length() > 0) {
			proxyTag.setAttribute(PORT, val);
		}
		proxyTag.removeAttribute(ID);
		if (((val = proxy.GetUserID()) != null) && val.length() > 0) {
			proxyTag.setAttribute(ID, val);
		}
		proxyTag.removeAttribute(PW);
		if (((val = Convenience.Encode1(proxy.GetPassword())) != null) && val.length() > 0) {
			proxyTag.setAttribute(PW, val);
		}
		proxyTag.removeAttribute(ENABLED);
		if (proxy.IsEnabled()) {
			proxyTag.setAttribute(ENABLED, VALUE_YES);
		} else {
			proxyTag.setAttribute(ENABLED, VALUE_NO);
		}
	}


/*
** Firewall  --
**
*/
	public FirewallProperty GetFirewall() {
        // Same reading rules as GetProxy, applied to the firewall tag, including adding an empty
        // tag when none exists.
        String[] names = {USER_PROPERTIES, FIREWALL};

		FirewallProperty firewall = new FirewallProperty();

        Element firewallTag;
		firewallTag = CreateElements(names);

		String val;
		if (((val = firewallTag.getAttribute(HOST)) != null) && val.length() > 0) {
			firewall.SetHost(val);
		}
		if (((val = firewallTag.getAttribute(PORT)) != null) && val.length() > 0) {
			firewall.SetPort(val);
		}
		if (((val = firewallTag.getAttribute(ID)) != null) && val.length() > 0) {
			firewall.SetUserID(val);
		}
		if (((val = Convenience.Decode1(firewallTag.getAttribute(PW))) != null) && val.length() > 0) {
			firewall.SetPassword(val);
		}
		val = firewallTag.getAttribute(ENABLED);
		if (VALUE_YES.equals(val)) {
			firewall.SetEnabled(true);
		} else {
			firewall.SetEnabled(false);
		}
		return firewall;
	}

	/**
	 * Same writing rules as SetProxy, applied to the firewall tag; firewall must be non-null.
	 */
	public void SetFirewall(FirewallProperty firewall)
	{
        String[] names = {USER_PROPERTIES, FIREWALL};

        Element firewallTag;
		firewallTag = CreateElements(names);

		firewallTag.removeAttribute(HOST);
		String val;
		if (((val = firewall.GetHost()) != null) && val.length() > 0) {
			firewallTag.setAttribute(HOST, val);
		}
		firewallTag.removeAttribute(PORT);
		if (((val = firewall.GetPort()) != null) && val.length() > 0) {
			firewallTag.setAttribute(PORT, val);
		}
		firewallTag.removeAttribute(ID);
		if (((val = firewall.GetUserID()) != null) && val.length() > 0) {
			firewallTag.setAttribute(ID, val);
		}
		firewallTag.removeAttribute(PW);
		if (((val = Convenience.Encode1(firewall.GetPassword())) != null) && val.length() > 0) {
			firewallTag.setAttribute(PW, val);
		}
		firewallTag.removeAttribute(ENABLED);
		if (firewall.IsEnabled()) {
			firewallTag.setAttribute(ENABLED, VALUE_YES);
		} else {
			firewallTag.setAttribute(ENABLED, VALUE_NO);
		}
	}


	/**
	 * An Smtp is built only when smtp/connect exists, so a file with a sender but no connect tag
	 * gives null. The sender is attached only when its addr is non-null.
	 */
	public Smtp GetSmtp() {
        String[] names1 = {USER_PROPERTIES, SMTP, CONNECT};
        String[] names2 = {USER_PROPERTIES, SMTP, SENDER};

        Smtp smtp = null;
        Element elm;
		if ((elm = GetElement(names1)) != null) {
	        smtp = new Smtp();
	        smtp.SetServerProp(ConnectTag.CreateInstance(elm));
	    }
		if ((elm = GetElement(names2)) != null) {
			SenderTag sender = SenderTag.CreateInstance(elm);
			if (sender.GetAddr() != null && smtp != null) {
				smtp.SetSender(sender);
			}
	    }
		return smtp;
	}


	/**
	 * Replaces the whole smtp section: the old one is removed, a new one is created, and the
	 * connect and sender tags are appended when they can be built. smtp must be non-null, and the
	 * sender is written only when it has an addr.
	 */
	public void SetSmtp(Smtp smtp) {
        String[] names = {USER_PROPERTIES, SMTP};

		Element smtpTag;
		if ((smtpTag = GetElement(names)) != null) {
	        smtpTag.getParentNode().removeChild(smtpTag);
	    }

		smtpTag = CreateElements(names);
		Element connectTagElm = ConnectTag.CreateElement(doc, smtp.GetServerProp());
		if (connectTagElm != null) {
	        smtpTag.appendChild(connectTagElm);
	    }
		if (smtp.GetSender() != null && smtp.GetSender().GetAddr() != null) {
			Element senderTagElm = SenderTag.CreateElement(doc, smtp.GetSender());
			if (senderTagElm != null) {
				smtpTag.appendChild(senderTagElm);
			}
		}
	}


    /**
     * Sets up logging from witness.lcf and the display locale, taking language and country from
     * the first two arguments when both are given, then creates a PropertyFile whose user file
     * name is test.xml, without loading or saving it.
     */
    public static void main(String argv[])
    {
        PropertyFile doc;
        PropertyConfigurator.configure("witness.lcf");

        if (argv.length > 1) {
            DspLanguage.SetLocale(new Locale(argv[0], argv[1]));
        } else {
            DspLanguage.SetLocale(Locale.getDefault());
        }
        AppResourceBundle.setResourceBundle("witness", DspLanguage.GetLocale());
        doc = new PropertyFile();
        doc.propFileName = "test.xml";
    }
}

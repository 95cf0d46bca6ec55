/*
 * Keeps recent access-log files and the last save-as directory in history.xml. Load parses the
 * file or builds an empty history root, and Save writes doc back as UTF-8. In between,
 * AddAccessLogHistory appends file entries under history/access-log and trims them to a configured
 * limit. GetAccessLogHistory turns those entries back into AccessLogProperty objects and resolves
 * network entries against the servers of the PropertyFile given to the constructor.
 */
package witness.property;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import witness.log.AccessLogProperty;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

public class HistoryFile extends PropertyFile
{
	private final static Logger CAT = Logger.getLogger( HistoryFile.class ) ;

	String hisFileName = "history.xml" ;
	/**
	 * Source of the server definitions used to resolve network entries; history entries store only
	 * the server description, in the host attribute.
	 */
	PropertyFile prop ;

	public HistoryFile( PropertyFile prop )
	{
		this.prop = prop ;
	}

	public void Load() throws IOException, SAXException, ParserConfigurationException
	{
		// when there is no file, start with an empty <history> document
		File in = new File( hisFileName ) ;
		if ( in.exists() )
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new File( hisFileName ) ) ;
		else
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument() ;
			Node historyNode = doc.createElement( "history" ) ;
			doc.appendChild( historyNode ) ;
		}

		if ( doc == null ) return ;
		TrimAll( doc.getElementsByTagName( "history" ) ) ;
	}

	public void Save() throws IOException
	{
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream( hisFileName ), "UTF-8") ;
		// The cast needs doc to be Crimson's XmlDocument, which holds only when the DOM comes from
		// the Crimson parser. Closing in finally releases the file even if writing fails.
		try {
			( (XmlDocument) doc ).write( out, "UTF-8" ) ;
		}
		finally {
			out.close() ;
		}
	}

	public Vector GetAccessLogHistory()
	{
		String[] tags = { "history", "access-log" } ;
		Vector rtn = new Vector() ;
		Node fileTag = null ;

		Element acsLogTag = CreateElements( tags ) ;

		NodeList historyChildren = acsLogTag.getElementsByTagName( "file" ) ;

		// Only file elements with type="AccessLog" are converted; other types are ignored.
		for ( int i = 0 ; i < historyChildren.getLength() ; i++ ) {
			fileTag = historyChildren.item( i ) ;
			if ( ( (Element) fileTag ).getAttribute( "type" ).equals( "AccessLog" ) ) {
				// preparing the AccessLogProperty object here.
				AccessLogProperty acsProp = new AccessLogProperty( (Element) fileTag ) ;
				if ( acsProp.IsLocationNetwrok() ) {
					// when location is network, attach the server the entry refers to
					ConnectTag serverProp = prop.GetServer( ( (Element) fileTag ).getAttribute( "host" ) ) ;
					if ( serverProp != null ) {
						acsProp.SetServerProperty( serverProp ) ;
					} else {
						// when ConnectTag is not found, do not add this historyFile
						continue ;
					}
				}
				rtn.addElement( acsProp ) ;
			}
		}

		// Returns null, not an empty Vector, when no entry qualifies.
		if ( rtn.size() == 0 ) return null ;

		return rtn ;
	}

	public void AddAccessLogHistory( AccessLogProperty acsProp ) throws Exception
	{
		String[] tags = { "history", "access-log" } ;

		String path = acsProp.GetPath() ;
		String location = acsProp.GetLocationValueForPropertyFile() ;

		Node fileTag = null ;
		Vector accessLog = new Vector() ;  // this holds all the history
		Element acsLogTag = CreateElements( tags ) ;

		try {
			// trimming the history to history size
			NodeList acsLogChildren = acsLogTag.getElementsByTagName( "file" ) ;
			for ( int i = 0 ; i < acsLogChildren.getLength() ; i++ ) {
				fileTag = acsLogChildren.item( i ) ;

				if ( ( (Element) fileTag ).getAttribute( "type" ).equals( "AccessLog" ) ) {
					// already in the history, do nothing
					if ( path.equals( ( (Element) fileTag ).getAttribute( "path" ) ) ) {
						String savedLocation = ( (Element) fileTag ).getAttribute( "location" ) ;
						if ( location == null && savedLocation.length() == 0 )
							return ;  // nothing to do
						if ( location != null && location.equals( savedLocation ) )
							return ;  // nothing to do
					}

					accessLog.addElement( fileTag ) ;
				}
			}

			int max = AppResourceBundle.getInt( "Witness.AccessLog.History" ) ;
			// Removes the oldest entries until fewer than max remain, leaving room for the new
			// one. Example: with max 5 and 5 entries, one is removed and the append brings the
			// count back to 5.
			while ( ! ( max > accessLog.size() ) ) {
				// remove the oldest entries so that the new one fits within max
				acsLogTag.removeChild( (Node) accessLog.firstElement() ) ;
				accessLog.remove( 0 ) ;
			}

			fileTag = doc.createElement( "file" ) ;
			acsLogTag.appendChild( fileTag ) ;
			( (Element) fileTag ).setAttribute( "type", "AccessLog" ) ;
			( (Element) fileTag ).setAttribute( "path", path ) ;
			if ( acsProp.GetDescription() != null )
				( (Element) fileTag ).setAttribute( "desc", acsProp.GetDescription() ) ;
			if ( ( location = acsProp.GetLocationValueForPropertyFile() ) != null )
				( (Element) fileTag ).setAttribute( "location", location ) ;
			// For network locations, the server's description is stored as host so
			// GetAccessLogHistory can look the server up again.
			if ( acsProp.IsLocationNetwrok() ) ( (Element) fileTag ).setAttribute( "host", acsProp.GetServerProperty().GetDescription() ) ;
		}
		catch ( Exception e ) {
			CAT.error( "SetAccessLogHistory()", e ) ;
			throw e ;
		}
	}

	public String GetLastSavedDir()
	{
		String[] tags = { "history", "save-as" } ;
		Element elm ;
		// Returns null when the save-as element is absent; an element without a dir attribute
		// yields an empty string.
		if ( ( elm = GetElement( tags ) ) == null ) return null ;
		return elm.getAttribute( "dir" ) ;
	}

	public void SetLastSavedDir( String dir )
	{
		String[] tags = { "history", "save-as" } ;
		Element elm = CreateElements( tags ) ;
		elm.removeAttribute( "dir" ) ;
		elm.setAttribute( "dir", dir ) ;
	}
}

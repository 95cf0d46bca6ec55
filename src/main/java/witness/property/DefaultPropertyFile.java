/*
 * Parses defaultProperties.xml, resolved against the working directory, into the inherited doc.
 */
package witness.property;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class DefaultPropertyFile extends PropertyFile
{
	private final static Logger CAT = Logger.getLogger( DefaultPropertyFile.class ) ;

	String defFileName = "defaultProperties.xml" ;

	public void Load() throws IOException, SAXException, ParserConfigurationException
	{
		File in = new File( defFileName ) ;
		// A missing file leaves doc null, so anything that reads doc afterward must check for
		// null.
		if ( in.exists() )
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new File( defFileName ) ) ;
		else doc = null ;
	}
}

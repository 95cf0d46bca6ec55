/*
 * Holds a name and format pair and maps it to and from a def element. CreateInstance drops empty
 * attributes, and CreateElement writes only the non-null fields.
 */
package witness.property.tag;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefTag
{
	String name ;
	String format ;

	public String GetFormat()
	{
		return format ;
	}

	public void SetFormat( String format )
	{
		this.format = format ;
	}

	public String GetName()
	{
		return name ;
	}

	public void SetName( String name )
	{
		this.name = name ;
	}

	public static DefTag CreateInstance( Element elm )
	{
		DefTag self = new DefTag() ;
		String _name ;
		if ( ( _name = elm.getAttribute( "name" ) ) != null
		  && _name.length() > 0
		) {
			self.SetName( _name ) ;
		}
		String _format ;
		if ( ( _format = elm.getAttribute( "format" ) ) != null
		  && _format.length() > 0
		) {
			self.SetFormat( _format ) ;
		}
		return self ;
	}

	public static Element CreateElement( Document doc, DefTag data )
	{
		// Returns null when neither name nor format is set. Example: with only a name set, the
		// result is a def element with a name attribute and no format attribute.
		Element elm = null ;
		if ( data.GetName() != null ) {
			if ( elm == null ) elm = doc.createElement( "def" ) ;
			elm.setAttribute( "name", data.GetName() ) ;
		}
		if ( data.GetFormat() != null ) {
			if ( elm == null ) elm = doc.createElement( "def" ) ;
			elm.setAttribute( "format", data.GetFormat() ) ;
		}

		return elm ;
	}
}

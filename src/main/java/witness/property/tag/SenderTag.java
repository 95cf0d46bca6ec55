/*
 * Wraps a single sender address and maps it to and from the addr attribute of a sender element.
 */
package witness.property.tag;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SenderTag
{
	String addr ;

	public String GetAddr()
	{
		return addr ;
	}

	public void SetAddr( String addr )
	{
		this.addr = addr ;
	}

	public static SenderTag CreateInstance( Element elm )
	{
		SenderTag self = new SenderTag() ;
		String _addr ;
		if ( ( _addr = elm.getAttribute( "addr" ) ) != null
		  && _addr.length() > 0
		) {
			self.SetAddr( elm.getAttribute( "addr" ) ) ;
		}
		return self ;
	}

	public static Element CreateElement( Document doc, SenderTag data )
	{
		// Returns null when no address is set; an empty addr attribute on read also leaves the
		// address null.
		Element elm = null ;
		if ( data.GetAddr() != null ) {
			if ( elm == null ) elm = doc.createElement( "sender" ) ;
			elm.setAttribute( "addr", data.GetAddr() ) ;
		}
		return elm ;
	}
}

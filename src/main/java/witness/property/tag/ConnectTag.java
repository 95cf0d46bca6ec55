/*
 * Describes one server connection (description, address, port, login and last directory) and
 * converts it to and from a connect XML element. CreateInstance reads the attributes and skips
 * empty ones. CreateElement writes only the fields that are set. The password goes through
 * Convenience.Encode1 on write and Convenience.Decode1 on read. Connections are matched by
 * description.
 */
package witness.property.tag;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import witness.util.Convenience;

public class ConnectTag
{
	String description ;
	String ip ;
	/**
	 * -1 marks a port that is unset or could not be parsed; GetPortString turns it into null, so
	 * no port attribute is written.
	 */
	int    port = -1 ; // -1:illegal
	String loginId ;
	String loginPassword ;
	String lastDir ;

	public String GetDescription()
	{
		return description ;
	}

	public void SetDescription( final String description )
	{
		this.description = description ;
	}

	public String GetIp()
	{
		return ip ;
	}

	public void SetIp( final String ip )
	{
		this.ip = ip ;
	}

	public int GetPort()
	{
		return port ;
	}

	public String GetPortString()
	{
		if ( port == -1 ) return null ;
		else return String.valueOf( port ) ;
	}

	public void SetPort( final int port )
	{
		this.port = port ;
	}

	/**
	 * Any parse failure, for example "80a" or null, gives -1 instead of an exception; a valid "21"
	 * gives 21.
	 */
	public void SetPort( final String port )
	{
		try {
			this.port = Integer.parseInt( port ) ;
		} catch ( Exception e ) {
			this.port = -1 ;
		}
	}

	public String GetLastDir()
	{
		return lastDir ;
	}

	public void SetLastDir( final String lastDir )
	{
		this.lastDir = lastDir ;
	}

	public String GetLoginId()
	{
		return loginId ;
	}

	public void SetLoginId( final String loginId )
	{
		this.loginId = loginId ;
	}

	public String GetLoginPassword()
	{
		return loginPassword ;
	}

	public void SetLoginPassword( final String loginPassword )
	{
		this.loginPassword = loginPassword ;
	}

	public static ConnectTag CreateInstance( final Element elm )
	{
		ConnectTag self = new ConnectTag() ;
		String _desc ;
		// Empty attributes are skipped, so the field stays null (or port stays -1), and
		// CreateElement then does not write it back.
		if ( ( _desc = elm.getAttribute( "desc" ) ) != null
		  && _desc.length() > 0
		) {
			self.SetDescription( _desc ) ;
		}
		String _dir ;
		if ( ( _dir = elm.getAttribute( "dir" ) ) != null
		  && _dir.length() > 0
		) {
			self.SetLastDir( _dir ) ;
		}
		String _ip ;
		if ( ( _ip = elm.getAttribute( "ip" ) ) != null
		  && _ip.length() > 0
		) {
			self.SetIp( _ip ) ;
		}
		String _port ;
		if ( ( _port = elm.getAttribute( "port" ) ) != null
		  && _port.length() > 0
		) {
			self.SetPort( _port ) ;
		}
		String _loginId ;
		if ( ( _loginId = elm.getAttribute( "id" ) ) != null
		  && _loginId.length() > 0
		) {
			self.SetLoginId( _loginId ) ;
		}
		String _pw ;
		if ( ( _pw = elm.getAttribute( "pw" ) ) != null
		  && _pw.length() > 0
		) {
			self.SetLoginPassword( Convenience.Decode1( _pw ) ) ;
		}
		return self ;
	}

	public static Element CreateElement( final Document doc, final ConnectTag data )
	{
		// The element is created at the first non-null field, so a ConnectTag with nothing set
		// returns null and callers must handle that. Example: with only port 21 set, the result is
		// a connect element with just port="21".
		Element elm = null ;
		if ( data.GetDescription() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "desc", data.GetDescription() ) ;
		}
		if ( data.GetIp() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "ip", data.GetIp() ) ;
		}
		if ( data.GetPortString() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "port", data.GetPortString() ) ;
		}
		if ( data.GetLastDir() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "dir", data.GetLastDir() ) ;
		}
		if ( data.GetLoginId() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "id", data.GetLoginId() ) ;
		}
		if ( data.GetLoginPassword() != null ) {
			if ( elm == null ) elm = doc.createElement( "connect" ) ;
			elm.setAttribute( "pw", Convenience.Encode1( data.GetLoginPassword() ) ) ;
		}

		return elm ;
	}

	// two connections are the same when their descriptions match
	public boolean equals( ConnectTag obj )
	{
		// A null description never matches, even against another null description.
		if ( description != null && description.equals( obj.GetDescription() ) )
			return true ;
		else
			return false ;
	}

	public String toString()
	{
		// The password is always shown as XXXXX, whether or not one is set.
		return
			new StringBuffer()
				.append( "\ndescription=" ).append( description )
				.append( ", ip=" ).append( ip )
				.append( ", port=" ).append( port )
				.append( ", loginId=" ).append( loginId )
				.append( ", loginPassword=" ).append( "XXXXX" )
				.append( ", lastDir=" ).append( lastDir )
				.toString()
		;
	}
}

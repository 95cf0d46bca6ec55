/*
 * Holds one file entry (type, path, desc, location, host and msgrp) and converts it to and from a
 * file element. CreateInstance copies each non-empty attribute into the matching field.
 * CreateElement writes back only the non-null fields, so an element that is read and rewritten
 * keeps its attributes except the empty ones, which are dropped.
 */
package witness.property.tag;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FileTag
{
	String type;
	String path;
	String desc;
	String location;
	String host;
	String msgrp;

	public String GetDesc()
	{
		return desc;
	}

	public void SetDesc( String desc )
	{
		this.desc = desc;
	}

	public String GetHost()
	{
		return host;
	}

	public void SetHost( String host )
	{
		this.host = host;
	}

	public String GetLocation()
	{
		return location;
	}

	public void SetLocation( String location )
	{
		this.location = location;
	}

	public String GetPath()
	{
		return path;
	}

	public void SetPath( String path )
	{
		this.path = path;
	}

	public String GetType()
	{
		return type;
	}

	public void SetType( String type )
	{
		this.type = type;
	}

	public String GetMsgrp()
	{
		return msgrp;
	}

	public void setMsgrp( String msgrp )
	{
		this.msgrp = msgrp;
	}

	public static FileTag CreateInstance( Element elm )
	{
		FileTag self = new FileTag();
		String _type;
		// An attribute that is missing or empty leaves its field null. Example: type="AccessLog"
		// path="a.log" desc="" sets type and path and leaves desc null.
		if ( ( ( _type = elm.getAttribute( "type" ) ) != null ) && ( _type.length() > 0 ) )
		{
			self.SetType( _type );
		}
		String _path;
		if ( ( ( _path = elm.getAttribute( "path" ) ) != null ) && ( _path.length() > 0 ) )
		{
			self.SetPath( _path );
		}
		String _desc;
		if ( ( ( _desc = elm.getAttribute( "desc" ) ) != null ) && ( _desc.length() > 0 ) )
		{
			self.SetDesc( _desc );
		}
		String _location;
		if ( ( ( _location = elm.getAttribute( "location" ) ) != null ) && ( _location.length() > 0 ) )
		{
			self.SetLocation( _location );
		}
		String _host;
		if ( ( ( _host = elm.getAttribute( "host" ) ) != null ) && ( _host.length() > 0 ) )
		{
			self.SetHost( _host );
		}
		String _msgrp;
		if ( ( ( _msgrp = elm.getAttribute( "msgrp" ) ) != null ) && ( _msgrp.length() > 0 ) )
		{
			self.setMsgrp( _msgrp );
		}
		return self;
	}

	public static Element CreateElement( Document doc, FileTag data )
	{
		// The element is created at the first non-null field, so a FileTag with every field null
		// produces null rather than an empty file element.
		Element elm = null;
		if ( data.GetType() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "type", data.GetType() );
		}
		if ( data.GetPath() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "path", data.GetPath() );
		}
		if ( data.GetDesc() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "desc", data.GetDesc() );
		}
		if ( data.GetLocation() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "location", data.GetLocation() );
		}
		if ( data.GetHost() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "host", data.GetHost() );
		}
		if ( data.GetMsgrp() != null )
		{
			if ( elm == null )
			{
				elm = doc.createElement( "file" );
			}
			elm.setAttribute( "msgrp", data.GetMsgrp() );
		}
		return elm;
	}
}

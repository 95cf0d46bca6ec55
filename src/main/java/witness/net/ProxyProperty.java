/*
 * Keeps the same settings as the firewall class but under the proxyHost, proxyPort, proxyUser,
 * proxyPassword and proxySet system-property keys. Activate writes the non-null fields and sets
 * proxySet to "true". InActivate sets it to "false" and removes host and port. The settings apply
 * to the whole JVM, so the last caller wins.
 */
package witness.net;

import java.util.Properties;

public class ProxyProperty
{
	String	host;
	String	port;
	String	userID;
	String	password;
	boolean	enabled;

	public String GetHost()
	{
		return host;
	}

	public void SetHost( String host )
	{
		this.host = host;
	}

	public String GetPassword()
	{
		return password;
	}

	public void SetPassword( String password )
	{
		this.password = password;
	}

	public String GetPort()
	{
		return port;
	}

	public void SetPort( String port )
	{
		this.port = port;
	}

	public String GetUserID()
	{
		return userID;
	}

	public void SetUserID( String userID )
	{
		this.userID = userID;
	}

	public boolean IsEnabled()
	{
		return enabled;
	}

	public void SetEnabled( boolean enabled )
	{
		this.enabled = enabled;
	}

	public void Activate()
	{
		Properties properties = System.getProperties();
		// Null fields are skipped, not cleared, so values written earlier by another instance
		// persist.
		if ( GetHost() != null )
			properties.put( "proxyHost", GetHost() );
		if ( GetPort() != null )
			properties.put( "proxyPort", GetPort() );
		if ( GetUserID() != null )
			properties.put( "proxyUser", GetUserID() );
		if ( GetPassword() != null )
			properties.put( "proxyPassword", GetPassword() );
		properties.put( "proxySet", "true" );
	}

	/**
	 * The JVM ignores proxySet, so host and port are removed to stop using the proxy. User and
	 * password stay in the system properties.
	 */
	public void InActivate()
	{
		Properties properties = System.getProperties();
		properties.put( "proxySet", "false" );
		properties.remove( "proxyHost" );
		properties.remove( "proxyPort" );
	}

	public String toString()
	{
		// The password is shown as "XXXXX" when one is set and as an empty value otherwise, so its
		// text is never part of the result.
		String pw = "";
		if ( password != null ) pw = "XXXXX";
		return
			new StringBuffer()
			.append( "\nhost=" ).append( host )
			.append( "\nport=" ).append( port )
			.append( "\nuserID=" ).append( userID )
			.append( "\npassword=" ).append( pw )
			.append( "\nenabled=" ).append( enabled )
			.toString();
	}
}

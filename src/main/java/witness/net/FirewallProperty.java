/*
 * Holds firewall host, port, user, password and an enabled flag, and publishes them as JVM-wide
 * system properties. Activate copies each non-null field into System properties and sets
 * firewallSet to "true". InActivate only sets firewallSet to "false". Because these properties are
 * process-wide, the last call on any instance wins.
 */
package witness.net;

import java.util.Properties;

public class FirewallProperty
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

	/**
	 * The enabled flag is only stored here; neither Activate nor InActivate reads it.
	 */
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
		// A null field is skipped rather than removed, so a value written by an earlier Activate
		// stays in effect.
		if ( GetHost() != null )
			properties.put( "firewallHost", GetHost() );
		if ( GetPort() != null )
			properties.put( "firewallPort", GetPort() );
		if ( GetUserID() != null )
			properties.put( "firewallUser", GetUserID() );
		if ( GetPassword() != null )
			properties.put( "firewallPassword", GetPassword() );
		properties.put( "firewallSet", "true" );
	}

	public void InActivate()
	{
		Properties properties = System.getProperties();
		// The host, port, user and password keys are left in place; only the flag changes.
		properties.put( "firewallSet", "false" );
	}

	public String toString()
	{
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

/*
 * Holds the settings of one access log source: path, description, location (local, URL or
 * network), a ConnectTag, a RemoteServer, a multi-server-group flag and a format name.
 * SetFromProperty fills it from a DOM element's attributes, and Copy fills it from another
 * instance. AccessLogFactory later writes the format with SetFormat and compares instances with
 * IsSameFormat. GetCompletePath and GetFileName derive display and matching strings from the path.
 */
package witness.log;

import org.w3c.dom.Element;

import witness.ftp.RemoteServer;
import witness.property.tag.ConnectTag;
import witness.util.AppResourceBundle;

public class AccessLogProperty {
	ConnectTag serverProperty;
	RemoteServer remoteServer;

	// Server
	boolean localtionLocal = false;
	boolean locationUrl = false;
	boolean locationNetwrok = false;

	/**
	 * Null until set; AccessLogFactory.ScanFile stores one of its four format names here.
	 */
	String format;

	// アクセスログファイルへのパス
	String path;
	String description;
    boolean multiServerGroup;

	public AccessLogProperty() {
		super();
	} 

	public AccessLogProperty(Element elm) {
		SetFromProperty(elm);
	} 

    /**
     * Copies every field except remoteServer; serverProperty is shared by reference.
     */
    public void Copy(AccessLogProperty obj) {
		path = obj.path;
		description = obj.description;
        multiServerGroup = obj.multiServerGroup;  
		localtionLocal = obj.localtionLocal;
        locationNetwrok = obj.locationNetwrok;
        locationUrl = obj.locationUrl;
		format = obj.format;
        serverProperty = obj.serverProperty;
    }      

	public void SetFromProperty(Element elm) {
		SetPath(elm.getAttribute("path"));
		SetDescription(elm.getAttribute("desc"));
		String location;
		// Element.getAttribute returns an empty string for a missing attribute, so this test
		// always passes, and unknown or empty values leave the flags unchanged.
		if( (location = elm.getAttribute("location")) != null ){
			if( "l".equals(location) ){
				SetLocaltionLocal(true);
			}
			else if( "u".equals(location) ){
				SetLocationUrl(true);
			}
			else if( "n".equals(location) ){
				SetLocationNetwrok(true);
			}
		}
		String msgrp;
		// Only the exact lowercase value yes sets the flag; any other value leaves it as it was.
		if( ((msgrp = elm.getAttribute("msgrp")) != null) &&
		     "yes".equals(msgrp) ){
			SetMultiServerGroup(true);
		}

	}
	/**
	 * Returns the letter that SetFromProperty reads, so the two round-trip; returns null when no
	 * location flag is set.
	 */
	public String GetLocationValueForPropertyFile(){
		if( IsLocaltionLocal() ){
			return "l";
		}
		else if( IsLocationUrl() ){
			return "u";
		}
		else if( IsLocationNetwrok() ){
			return "n";
		}
		else{
			return null;
		}
	}

	public String GetDescription() {
		return description;
	}

	public void SetDescription(String description) {
		this.description = description;
	}

	public String GetPath() {
		return path;
	}

	public void SetPath(String path) {
		this.path = path;
	}


	public boolean IsIisFormat() {
		return AccessLogFactory.IIS_FORMAT.equals(format); 
	}

	public boolean IsLocaltionLocal() {
		return localtionLocal;
	}

	public void SetLocaltionLocal(boolean localtionLocal) {
		this.localtionLocal = localtionLocal;
	}

	public boolean IsLocationNetwrok() {
		return locationNetwrok;
	}

	public void SetLocationNetwrok(boolean locationNetwrok) {
		this.locationNetwrok = locationNetwrok;
	}

	public boolean IsLocationUrl() {
		return locationUrl;
	}

	public void SetLocationUrl(boolean locationUrl) {
		this.locationUrl = locationUrl;
	}

	public boolean IsW3cexFormat() {
		return AccessLogFactory.W3CEX_FORMAT.equals(format); 
	}
	public boolean IsWitnessFormat() {
		return AccessLogFactory.WITNESS_FORMAT.equals(format); 
	}

	public boolean IsNcsaFormat() {
		return AccessLogFactory.NCSA_FORMAT.equals(format); 
	}

	public void SetFormat(String format) {
		this.format = format;
	}

	public String GetFormat() {
		return format;
	}

	public boolean IsMultiServerGroup() {
		return multiServerGroup;
	}

	public void SetMultiServerGroup(boolean multiServerGroup) {
		this.multiServerGroup = multiServerGroup;
	}

	public ConnectTag GetServerProperty() {
		return serverProperty;
	}

	public void SetServerProperty(ConnectTag serverProperty) {
		this.serverProperty = serverProperty;
	}

	/**
	 * Only network locations get a prefix: a ConnectTag described as srv1 with path logs/a.log
	 * gives srv1, then the separator text, then logs/a.log. Other locations return the bare path.
	 */
	public String GetCompletePath() {
		String completePath = "";
		if( IsLocationNetwrok() ){
			if( serverProperty != null ){
				completePath = serverProperty.GetDescription();
			}
			else{
				completePath = AppResourceBundle.getString("Label.Unknown");
			}
			completePath += AppResourceBundle.getString("Witness.Server.Separator");
		}
		completePath += GetPath();
		
		return completePath;
	}

	/**
	 * A forward slash is searched for first, and a backslash only when there is none, so
	 * logs/a.log and C:\logs\a.log both give a.log.
	 */
	public String GetFileName() {
		int pos;
		if( (pos = path.lastIndexOf("/")) < 0){
			if( (pos = path.lastIndexOf("\\")) < 0){
				return path;
			}
		}
		

		return path.substring(pos + 1);
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections still compare by identity. Two
	 * instances match only when this one's description is non-null and equals the other's.
	 */
	public boolean equals(AccessLogProperty obj) {
		if( (description != null) && 
		    description.equals(obj.GetDescription())){
			return true;
		}
		else{
			return false;
		}
	}


	public RemoteServer GetRemoteServer() {
		return remoteServer;
	}

	public void SetRemoteServer(RemoteServer remoteServer) {
		this.remoteServer = remoteServer;
	}

    /**
     * Compares the results of the four format tests, so a null format and an unrecognised name
     * count as the same.
     */
    public boolean IsSameFormat(AccessLogProperty obj) {
        if( IsIisFormat() == obj.IsIisFormat()
            && IsNcsaFormat() == obj.IsNcsaFormat()
            && IsW3cexFormat() == obj.IsW3cexFormat()
            && IsWitnessFormat() == obj.IsWitnessFormat()) {
            return true;
        } else {
            return false;
        }
    }
    
	/**
	 * Used by the debug log in AccessLogFactory; the server property is printed after a line
	 * break.
	 */
	public String toString(){
		return new StringBuffer(
			"path=").append(path
		).append(", description=").append(description
		).append(", multiServerGroup=").append(multiServerGroup
		).append(", localtionLocal=").append(localtionLocal
		).append(", locationUrl=").append(locationUrl
		).append(", locationNetwrok=").append(locationNetwrok
		).append(", format=").append(format
		).append("\nServerProperty: ").append(serverProperty
		).toString(); 
	} 
	
}

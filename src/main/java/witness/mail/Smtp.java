/*
 * Holds the SMTP server connection settings and the sender details as two tag objects, both
 * created empty by the constructor and replaceable through the setters.
 */
package witness.mail;

import witness.property.tag.ConnectTag;
import witness.property.tag.SenderTag;

public class Smtp {
	ConnectTag serverProp;
	SenderTag sender;

	public Smtp(){
		serverProp = new ConnectTag();
		sender = new SenderTag();
	}

	public SenderTag GetSender() {
		return sender;
	}
	public void SetSender(SenderTag sender) {
		this.sender = sender;
	}
	public ConnectTag GetServerProp() {
		return serverProp;
	}
	public void SetServerProp(ConnectTag serverProp) {
		this.serverProp = serverProp;
	}
}

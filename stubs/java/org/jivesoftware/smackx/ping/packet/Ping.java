/* Stand-in for Smack 3.x's XEP-0199 support, which the served Smack 3.2.1 lacks: the ping IQ (<ping xmlns="urn:xmpp:ping"/>). */
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

public class Ping extends IQ {
	public static final String ELEMENT = "ping";
	public static final String NAMESPACE = "urn:xmpp:ping";

	public Ping() {
	}

	public Ping(String to) {
		setTo(to);
		setType(IQ.Type.GET);
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}
}

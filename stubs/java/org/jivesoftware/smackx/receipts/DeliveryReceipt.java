/* Stand-in for Smack 3.x's XEP-0184 support, which the served Smack 3.2.1 lacks: DeliveryReceipt, the <received/> extension. */
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceipt implements PacketExtension {
	public static final String NAMESPACE = "urn:xmpp:receipts";
	public static final String ELEMENT = "received";

	private final String id;

	public DeliveryReceipt(String id) {
		this.id = id;
	}

	/** Packet id of the message whose delivery this receipt confirms. */
	public String getId() {
		return id;
	}

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		StringBuilder buf = new StringBuilder("<received xmlns=\"" + NAMESPACE + "\"");
		if (id != null) {
			buf.append(" id=\"").append(org.jivesoftware.smack.util.StringUtils.escapeForXML(id)).append("\"");
		}
		return buf.append("/>").toString();
	}

	public static class Provider implements PacketExtensionProvider {
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			String id = parser.getAttributeValue("", "id");
			// leave the parser on the end tag of <received/>
			while (!(parser.getEventType() == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName()))) {
				parser.next();
			}
			return new DeliveryReceipt(id);
		}
	}
}

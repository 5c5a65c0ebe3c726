/* Stand-in for Smack 3.x's XEP-0297 support, which the served Smack 3.2.1 lacks: the <forwarded/> extension that
 * carries a copied stanza (used by message carbons). */
package org.jivesoftware.smackx.forward;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.xmlpull.v1.XmlPullParser;

public class Forwarded implements PacketExtension {
	public static final String ELEMENT = "forwarded";
	public static final String NAMESPACE = "urn:xmpp:forward:0";

	private final DelayInfo delay;
	private final Packet forwardedPacket;

	public Forwarded(DelayInfo delay, Packet forwardedPacket) {
		this.delay = delay;
		this.forwardedPacket = forwardedPacket;
	}

	public Packet getForwardedPacket() {
		return forwardedPacket;
	}

	public DelayInfo getDelayInfo() {
		return delay;
	}

	public String getElementName() {
		return ELEMENT;
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		StringBuilder buf = new StringBuilder("<forwarded xmlns=\"" + NAMESPACE + "\">");
		if (delay != null) {
			buf.append(delay.toXML());
		}
		if (forwardedPacket != null) {
			buf.append(forwardedPacket.toXML());
		}
		return buf.append("</forwarded>").toString();
	}

	public static class Provider implements PacketExtensionProvider {
		private final DelayInfoProvider delayProvider = new DelayInfoProvider();

		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			DelayInfo delay = null;
			Packet packet = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					if ("delay".equals(parser.getName())) {
						delay = (DelayInfo) delayProvider.parseExtension(parser);
					} else if ("message".equals(parser.getName())) {
						packet = PacketParserUtils.parseMessage(parser);
					}
				} else if (event == XmlPullParser.END_TAG && ELEMENT.equals(parser.getName())) {
					break;
				}
			}
			return new Forwarded(delay, packet);
		}
	}
}

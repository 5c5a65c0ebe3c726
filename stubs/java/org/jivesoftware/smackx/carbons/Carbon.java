/* Stand-in for Smack 3.x's XEP-0280 support, which the served Smack 3.2.1 lacks: the <received/> / <sent/> carbon
 * extension wrapping a Forwarded copy. */
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smackx.forward.Forwarded;
import org.xmlpull.v1.XmlPullParser;

public class Carbon implements PacketExtension {
	public static final String NAMESPACE = "urn:xmpp:carbons:2";

	public enum Direction {
		received, sent
	}

	private final Direction dir;
	private final Forwarded fwd;

	public Carbon(Direction dir, Forwarded fwd) {
		this.dir = dir;
		this.fwd = fwd;
	}

	public Direction getDirection() {
		return dir;
	}

	public Forwarded getForwarded() {
		return fwd;
	}

	public String getElementName() {
		return dir.name();
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		return "<" + getElementName() + " xmlns=\"" + NAMESPACE + "\">" + (fwd != null ? fwd.toXML() : "")
				+ "</" + getElementName() + ">";
	}

	public static class Provider implements PacketExtensionProvider {
		private final Forwarded.Provider forwardedProvider = new Forwarded.Provider();

		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			Direction dir = Direction.valueOf(parser.getName());
			Forwarded fwd = null;
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG && Forwarded.ELEMENT.equals(parser.getName())) {
					fwd = (Forwarded) forwardedProvider.parseExtension(parser);
				} else if (event == XmlPullParser.END_TAG && dir.name().equals(parser.getName())) {
					break;
				}
			}
			return new Carbon(dir, fwd);
		}
	}
}

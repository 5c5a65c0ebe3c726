/* Stand-in for Smack 3.x's XEP-0280 support, which the served Smack 3.2.1 lacks: CarbonManager over the 3.2.1 packet
 * API. sendCarbonsEnabled sends the <enable/>/<disable/> IQ and records the state when the server confirms it;
 * getCarbon reads the carbon wrapper of an incoming message. */
package org.jivesoftware.smackx.carbons;

import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.forward.Forwarded;

public class CarbonManager {
	private static final Map<Connection, CarbonManager> instances = new WeakHashMap<Connection, CarbonManager>();

	static {
		ProviderManager pm = ProviderManager.getInstance();
		pm.addExtensionProvider(Carbon.Direction.received.name(), Carbon.NAMESPACE, new Carbon.Provider());
		pm.addExtensionProvider(Carbon.Direction.sent.name(), Carbon.NAMESPACE, new Carbon.Provider());
		pm.addExtensionProvider(Forwarded.ELEMENT, Forwarded.NAMESPACE, new Forwarded.Provider());
	}

	private final Connection connection;
	private volatile boolean enabledState;

	private CarbonManager(Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature(Carbon.NAMESPACE);
		}
	}

	public static synchronized CarbonManager getInstanceFor(Connection connection) {
		CarbonManager manager = instances.get(connection);
		if (manager == null) {
			manager = new CarbonManager(connection);
			instances.put(connection, manager);
		}
		return manager;
	}

	/** Asks the server to start (or stop) copying this account's messages to this resource; does not wait for the reply. */
	public void sendCarbonsEnabled(final boolean newState) {
		IQ setIQ = new IQ() {
			public String getChildElementXML() {
				return "<" + (newState ? "enable" : "disable") + " xmlns=\"" + Carbon.NAMESPACE + "\"/>";
			}
		};
		setIQ.setType(IQ.Type.SET);
		final PacketIDFilter filter = new PacketIDFilter(setIQ.getPacketID());
		connection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				if (packet instanceof IQ && ((IQ) packet).getType() == IQ.Type.RESULT) {
					enabledState = newState;
				}
				connection.removePacketListener(this);
			}
		}, filter);
		connection.sendPacket(setIQ);
	}

	public boolean getCarbonsEnabled() {
		return enabledState;
	}

	/** The carbon wrapper of msg (received or sent), or null for an ordinary message. */
	public static Carbon getCarbon(Message msg) {
		Object cc = msg.getExtension(Carbon.Direction.received.name(), Carbon.NAMESPACE);
		if (!(cc instanceof Carbon)) {
			cc = msg.getExtension(Carbon.Direction.sent.name(), Carbon.NAMESPACE);
		}
		return cc instanceof Carbon ? (Carbon) cc : null;
	}
}

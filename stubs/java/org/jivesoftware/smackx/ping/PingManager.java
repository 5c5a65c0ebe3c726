/* Stand-in for Smack 3.x's XEP-0199 support, which the served Smack 3.2.1 lacks: PingManager over the 3.2.1 packet API.
 * Answers pings from the server or other entities with an empty result IQ, and sends pings that wait for the
 * reply through a PacketCollector (no more often than the minimum interval). */
package org.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.ping.packet.Ping;

public class PingManager {
	private static final Map<Connection, PingManager> instances = new WeakHashMap<Connection, PingManager>();

	static {
		// incoming <ping/> IQs are built as Ping by introspection (the element has no children)
		ProviderManager.getInstance().addIQProvider(Ping.ELEMENT, Ping.NAMESPACE, Ping.class);
	}

	private final Connection connection;
	private long pingMinimumInterval;
	private long lastPingStamp;

	private PingManager(final Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature(Ping.NAMESPACE);
		}
		connection.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				IQ pong = IQ.createResultIQ((IQ) packet);
				connection.sendPacket(pong);
			}
		}, new AndFilter(new PacketTypeFilter(Ping.class), new IQTypeFilter(IQ.Type.GET)));
	}

	public static synchronized PingManager getInstanceFor(Connection connection) {
		PingManager manager = instances.get(connection);
		if (manager == null) {
			manager = new PingManager(connection);
			instances.put(connection, manager);
		}
		return manager;
	}

	/** Pings sent through this manager are at least this many milliseconds apart; a ping asked for sooner is answered from the last result. */
	public void setPingMinimumInterval(long ms) {
		this.pingMinimumInterval = ms;
	}

	public long getPingMinimumInterval() {
		return pingMinimumInterval;
	}

	/** Sends a ping to jid and waits up to timeout ms for any reply (an error reply also proves the path is alive). */
	public boolean ping(String jid, long timeout) {
		long now = System.currentTimeMillis();
		if (pingMinimumInterval > 0 && lastPingStamp > 0 && now - lastPingStamp < pingMinimumInterval) {
			return true;
		}
		if (!connection.isAuthenticated()) {
			return false;
		}
		Ping ping = new Ping(jid);
		PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		try {
			connection.sendPacket(ping);
			Packet reply = collector.nextResult(timeout);
			if (reply != null) {
				lastPingStamp = System.currentTimeMillis();
				return true;
			}
			return false;
		} finally {
			collector.cancel();
		}
	}

	public boolean pingMyServer() {
		return ping(connection.getServiceName(), SmackConfiguration.getPacketReplyTimeout());
	}
}

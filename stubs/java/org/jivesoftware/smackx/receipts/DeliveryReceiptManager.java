/* Stand-in for Smack 3.x's XEP-0184 support, which the served Smack 3.2.1 lacks: DeliveryReceiptManager over the 3.2.1
 * packet API. It answers receipt requests with a <received/> message (when auto receipts are on) and tells the listeners
 * about receipts that arrive. */
package org.jivesoftware.smackx.receipts;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

public class DeliveryReceiptManager implements PacketListener {
	private static final Map<Connection, DeliveryReceiptManager> instances = new WeakHashMap<Connection, DeliveryReceiptManager>();

	static {
		ProviderManager pm = ProviderManager.getInstance();
		pm.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceipt.Provider());
		pm.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceiptRequest.Provider());
	}

	private final Connection connection;
	private volatile boolean autoReceipts;
	private final Set<ReceiptReceivedListener> listeners = new CopyOnWriteArraySet<ReceiptReceivedListener>();

	private DeliveryReceiptManager(Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature(DeliveryReceipt.NAMESPACE);
		}
		PacketFilter filter = new OrFilter(
				new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE),
				new PacketExtensionFilter(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE));
		connection.addPacketListener(this, filter);
	}

	public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
		DeliveryReceiptManager manager = instances.get(connection);
		if (manager == null) {
			manager = new DeliveryReceiptManager(connection);
			instances.put(connection, manager);
		}
		return manager;
	}

	public void enableAutoReceipts() {
		autoReceipts = true;
	}

	public void disableAutoReceipts() {
		autoReceipts = false;
	}

	public void addReceiptReceivedListener(ReceiptReceivedListener listener) {
		listeners.add(listener);
	}

	public void removeReceiptReceivedListener(ReceiptReceivedListener listener) {
		listeners.remove(listener);
	}

	/** Asks the receiver of this message for a receipt (one request per message); returns the id the receipt will carry. */
	public static String addDeliveryReceiptRequest(Message message) {
		if (message.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE) == null) {
			message.addExtension(new DeliveryReceiptRequest());
		}
		return message.getPacketID();
	}

	public void processPacket(Packet packet) {
		Object receipt = packet.getExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE);
		if (receipt instanceof DeliveryReceipt) {
			for (ReceiptReceivedListener listener : listeners) {
				listener.onReceiptReceived(packet.getFrom(), packet.getTo(), ((DeliveryReceipt) receipt).getId());
			}
		}
		if (!autoReceipts || !(packet instanceof Message)) {
			return;
		}
		Message message = (Message) packet;
		// XEP-0184: no receipts for errors, nor inside a groupchat (the room would fan them out to every occupant)
		if (message.getType() == Message.Type.error || message.getType() == Message.Type.groupchat
				|| message.getFrom() == null) {
			return;
		}
		if (message.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE) != null) {
			Message ack = new Message(message.getFrom(), Message.Type.normal);
			ack.addExtension(new DeliveryReceipt(message.getPacketID()));
			connection.sendPacket(ack);
		}
	}
}

package com.torrabex.app.sc.smack;

import android.net.Uri;
import android.text.TextUtils;

import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.smack.provider.MUCPacketExtensionProvider;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.forward.Forwarded;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * Connection settings of the chat server. Host, port and XMPP domain come from the aux-server
 * settings the app stores (LocalStore.getAuxServerUrl: ofhost, ofport, ofserver).
 */
public class XMPPConfiguration {

	public static ConnectionConfiguration getXMPPConfiguration(boolean debug) {
		AuxServerUrl aux = LocalStore.getAuxServerUrl();
		String host = hostOf(aux.ofhost);
		String service = hostOf(aux.ofserver);
		if (TextUtils.isEmpty(service))
			service = host;
		ConnectionConfiguration config = new ConnectionConfiguration(host,
				aux.ofport > 0 ? aux.ofport : 5222, service);
		// plain c2s: the chat server offers no certificate the device could check
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		config.setCompressionEnabled(false);
		config.setReconnectionAllowed(true);
		// SmackImpl.setStatusFromConfig sends the presence itself after login
		config.setSendPresence(false);
		config.setRosterLoadedAtLogin(true);
		config.setDebuggerEnabled(debug);
		return config;
	}

	/**
	 * The stored values may be a bare host or a URL (their default is the home root URL).
	 */
	private static String hostOf(String value) {
		if (value == null)
			return null;
		value = value.trim();
		if (value.contains("://")) {
			String h = Uri.parse(value).getHost();
			return h != null ? h : value;
		}
		int colon = value.indexOf(':');
		return colon > 0 ? value.substring(0, colon) : value;
	}

	/**
	 * Parsers of the extensions and IQs this app reads.
	 */
	public static void configure(ProviderManager pm) {
		// room list answered to RoomsRequestIQ: <muc xmlns="com:ztt:im:group"><room .../></muc>
		pm.addIQProvider("muc", "com:ztt:im:group",
				MUCPacketExtensionProvider.getInProvider());
		// both delay forms are read as DelayInfo (XMPPHelper.getMsgTime casts to it)
		pm.addExtensionProvider("x", "jabber:x:delay", new DelayInfoProvider());
		pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
		// XEP-0184 receipts
		pm.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE,
				new DeliveryReceipt.Provider());
		pm.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE,
				new DeliveryReceiptRequest.Provider());
		// XEP-0280 carbons and XEP-0297 forwarded
		pm.addExtensionProvider(Carbon.Direction.received.name(), Carbon.NAMESPACE,
				new Carbon.Provider());
		pm.addExtensionProvider(Carbon.Direction.sent.name(), Carbon.NAMESPACE,
				new Carbon.Provider());
		pm.addExtensionProvider(Forwarded.ELEMENT, Forwarded.NAMESPACE,
				new Forwarded.Provider());
		// XEP-0199 ping
		pm.addIQProvider(Ping.ELEMENT, Ping.NAMESPACE, Ping.class);
	}
}

package com.torrabex.app.sc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.util.PrefUtils;

import java.lang.reflect.Field;
import java.net.Socket;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The chat session of 10001 (Ann) over prosody: offline messages, reconnecting, her own presence. Bob is 10002. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceSessionTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		TestServers.xmpp();
		ChatTests.login("10001");
		bob = ChatTests.peer("10002");
	}

	@After
	public void tearDown() {
		bob.disconnect();
		ChatTests.logout();
	}

	private Message text(String text) {
		Message m = new Message("10001@localhost", Message.Type.chat);
		m.setBody("{\"type\":\"text\",\"content\":\"" + Base64.encode(text) + "\"}");
		return m;
	}

	/** The date of Bob's message stored in the chat provider, or null. */
	private Long stored(Message m) {
		try (Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI, null,
				"jid = '10002@localhost' AND from_me = 0 AND message = ?", new String[]{m.getBody()}, null)) {
			return c.moveToFirst() ? c.getLong(c.getColumnIndex("date")) : null;
		}
	}

	@Test
	public void messageSentWhileOfflineIsStoredWithItsSendingTimeAtLogin() throws Exception {
		long beforeSending = System.currentTimeMillis();
		Message m = text("Sent while you were away");
		bob.sendPacket(m);
		// a ping answered after it: prosody has stored the message
		Ping ping = new Ping("localhost");
		PacketCollector pong = bob.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		bob.sendPacket(ping);
		assertNotNull(pong.nextResult(10000));
		long beforeLogin = System.currentTimeMillis();

		ChatTests.xmppLogin();
		TestServers.waitFor("the offline message in the chat provider", () -> stored(m) != null);
		// dated by the server's delay stamp (whole seconds), not by its arrival
		assertTrue(stored(m) >= beforeSending - 1000 && stored(m) <= beforeLogin);
	}

	/** Waits for the service's reconnect alarm, lets it go off, waits for the new session and a message. */
	private void reconnectsByItsAlarm(ChatService service) throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm[] reconnect = new ShadowAlarmManager.ScheduledAlarm[1];
		TestServers.waitFor("the reconnect alarm", () -> {
			for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
				if ("com.torrabex.app.sc.RECONNECT_ALARM".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
					reconnect[0] = a;
				}
			}
			return reconnect[0] != null;
		});
		alarms.fireAlarm(reconnect[0]);
		TestServers.waitFor("the new session", service::isAuthenticated);
		Message m = text("Back again?");
		bob.sendPacket(m);
		TestServers.waitFor("the message after the reconnect", () -> stored(m) != null);
	}

	@Test
	public void reconnectsByItsAlarmWhenTheConnectionDropsAndGetsMessagesAgain() throws Exception {
		ChatService service = ChatTests.xmppLogin();
		Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(service.getConnection())).close();
		reconnectsByItsAlarm(service);
	}

	@Test
	public void unansweredPingEndsTheSessionAndTheAlarmStartsANewOne() throws Exception {
		ChatService service = ChatTests.xmppLogin();
		// the pong timeout alarm goes off (33 s after a ping nothing answered)
		app.sendBroadcast(new Intent("com.torrabex.app.sc.PONG_TIMEOUT_ALARM").setPackage(app.getPackageName()));
		TestServers.waitFor("the session ended", () -> !service.isAuthenticated());
		reconnectsByItsAlarm(service);
	}

	@Test
	public void announcesItselfWithThePresenceFromSettings() throws Exception {
		// Ann on another device sees her phone come online
		XMPPConnection annElsewhere = ChatTests.peer("10001");
		PacketCollector presences = annElsewhere.createPacketCollector(
				new AndFilter(new PacketTypeFilter(Presence.class), new FromMatchesFilter("10001@localhost/Android")));
		ChatTests.login("10001"); // the phone's token (the other device's login ended the old one)
		ChatTests.xmppLogin();
		Presence p = (Presence) presences.nextResult(10000);
		annElsewhere.disconnect();
		assertNotNull("no presence from the app", p);
		assertEquals(Presence.Type.available, p.getType());
		assertEquals(PrefUtils.getStatusMessage(app), p.getStatus());
		assertEquals(0, p.getPriority());
	}
}

package com.torrabex.app.sc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.RosterDb;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ChatService logs 10001 in over XMPP (prosody) with the backend's token and exchanges messages with 10002. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceXmppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		TestServers.backend();
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
	}

	@After
	public void tearDown() {
		service.logout();
	}

	private Cursor rows(String jid, int fromMe) {
		return context.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ? AND from_me = ?",
				new String[]{jid, String.valueOf(fromMe)}, null);
	}

	@Test
	public void deliversMessagesBothWaysWithReceipt() throws Exception {
		assertEquals("10001@localhost/Android", service.getConnection().getUser());
		XMPPConnection peer = ChatTests.peer("10002");
		PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		String text = "{\"type\":\"text\",\"content\":\"aGVsbG8=\"}";
		service.sendMessage("10002@localhost", text, 0, "Bob", "10001@localhost");
		Message got = (Message) inbox.nextResult(10000);
		assertNotNull("the peer got nothing", got);
		assertEquals(text, got.getBody());
		assertNotNull("no receipt asked for", got.getExtension("request", "urn:xmpp:receipts"));
		// the receipt (sent by hand: the app stores its row right after sending)
		Message receipt = new Message(got.getFrom(), Message.Type.normal);
		receipt.addExtension(new DeliveryReceipt(got.getPacketID()));
		peer.sendPacket(receipt);
		TestServers.waitFor("the delivery receipt", () -> {
			try (Cursor c = rows("10002@localhost", 1)) {
				return c.moveToFirst() && c.getInt(c.getColumnIndex("read")) == 2;
			}
		});

		Message answer = new Message("10001@localhost", Message.Type.chat);
		answer.setBody("{\"type\":\"text\",\"content\":\"aGkgQW5u\"}");
		peer.sendPacket(answer);
		TestServers.waitFor("the answer in ChatProvider", () -> {
			try (Cursor c = rows("10002@localhost", 0)) {
				return c.moveToFirst() && answer.getBody().equals(c.getString(c.getColumnIndex("message")));
			}
		});
		peer.disconnect();
	}

	@Test
	public void roomListFromServerLandsInRoster() throws Exception {
		service.sendRoomsRequest();
		String myGroups = context.getString(R.string.ztt_my_groups);
		TestServers.waitFor("group q1 in the roster database", () -> {
			for (FriendMemberInfo group : new RosterDb().getFriendList(myGroups)) {
				if ("q1@conference.localhost".equals(group.getJid())) {
					return group.getFtype() == 10 && "Sales team".equals(group.getNickname());
				}
			}
			return false;
		});
	}
}

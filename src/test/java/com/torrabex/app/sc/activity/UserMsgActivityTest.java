package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.service.ChatService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recent chats (UserMsgActivity): the friends who wrote, opening a chat with one. */
@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		Contacts.befriend("10001", "10002");
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
	}

	@After
	public void tearDown() {
		service.logout();
	}

	@Test
	public void listsWhoWroteAndOpensChat() throws Exception {
		XMPPConnection bob = ChatTests.peer("10002");
		Message hello = new Message("10001@localhost", Message.Type.chat);
		hello.setBody("{\"type\":\"text\",\"content\":\"aGkgQW5u\"}");
		bob.sendPacket(hello);
		TestServers.waitFor("Bob's message stored", () -> {
			try (Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ?", new String[]{"10002@localhost"}, null)) {
				return c.moveToFirst();
			}
		});
		bob.disconnect();

		UserMsgActivity recent = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
		ListView list = recent.findViewById(R.id.list);
		TestServers.waitFor("Bob in the recent chats", () -> Contacts.row(list, "Bob") != null);
		Contacts.row(list, "Bob").performClick();
		Intent chat = shadowOf(recent).getNextStartedActivity();
		assertEquals("10002", chat.getStringExtra("zttid"));
		assertEquals(1, chat.getIntExtra("chatType", -1));
	}
}

package com.torrabex.app.sc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.db.ChatDb;
import com.torrabex.app.sc.db.RosterDb;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The chat service's notices: a message from a contact while the chat is closed is notified and counted as unread. */
@RunWith(RobolectricTestRunner.class)
public class ChatNoticeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		TestServers.xmpp();
		// Ann added Bob on another device: he is in her roster when the app logs in
		XMPPConnection annElsewhere = ChatTests.peer("10001");
		annElsewhere.getRoster().createEntry("10002@localhost", "Bob", null);
		annElsewhere.disconnect();
		ChatTests.login("10001");
		bob = ChatTests.peer("10002");
		service = ChatTests.xmppLogin();
		TestServers.waitFor("Bob in the contacts", () -> new RosterDb().getNickname("10002@localhost") != null);
		// the device plays the notice sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void tearDown() {
		bob.disconnect();
		service.logout();
	}

	private Message text(String text) {
		Message m = new Message("10001@localhost", Message.Type.chat);
		m.setBody("{\"type\":\"text\",\"content\":\"" + Base64.encode(text) + "\"}");
		return m;
	}

	@Test
	public void messageIsNotifiedAndUnreadUntilTheChatIsOpened() throws Exception {
		bob.sendPacket(text("Hi Ann"));
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		TestServers.waitFor("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Bob", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Hi Ann", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the friends tab badge and the recent chats row count it
		TestServers.waitFor("the unread count", () -> NotificationUtils.getFriendNotificationNum() == 1);
		FriendMemberInfo recent = new ChatDb().getRecentFriendList().get(0);
		assertEquals("10002@localhost", recent.getJid());
		assertEquals(1, recent.getNewMsgNum());

		// tapping the notification opens the chat with Bob, which clears the count
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertEquals("Bob", open.getStringExtra("name"));
		assertEquals(0, NotificationUtils.getFriendNotificationNum());

		// while it is open, the next message is listed but not counted
		bob.sendPacket(text("Still there?"));
		ListView list = chat.findViewById(R.id.friendListView);
		TestServers.waitFor("both messages listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(0, NotificationUtils.getFriendNotificationNum());
	}
}

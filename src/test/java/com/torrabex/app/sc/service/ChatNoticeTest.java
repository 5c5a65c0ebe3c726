package com.torrabex.app.sc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.db.ChatDb;
import com.torrabex.app.sc.db.RosterDb;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The chat service's notices: a message from a contact while the chat is closed is notified and counted as unread, and the shown friends tab lists it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // a notice holds off the next one for 2 s: the notice test comes first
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

	@Test
	public void messageReachesRecentChatsOfTheShownFriendsTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		TestServers.waitFor("the recent chats open", () -> Contacts.expand(main.findViewById(R.id.exFriendListView), app.getString(R.string.ztt_recent_chat)));
		bob.sendPacket(text("Hi Ann"));
		TestServers.waitFor("Bob's message in the recent chats", () -> Contacts.row(main.findViewById(R.id.exFriendListView), "Hi Ann") != null);
		new RosterDb().clearUnReadNum("10002@localhost"); // the roster database outlives the test
	}
}

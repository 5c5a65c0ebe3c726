package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The contacts screen (QunListActivity): friends and groups from the servers, the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class QunListActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private static boolean friends;
	private ChatService service;
	private QunListActivity screen;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		if (!friends) {
			Contacts.befriend("10001", "10002");
			Contacts.befriend("10001", "10003");
			friends = true;
		}
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
		screen = Robolectric.buildActivity(QunListActivity.class).setup().get();
		list = screen.findViewById(R.id.exFriendListView);
	}

	@After
	public void tearDown() {
		service.logout();
	}

	private void show(String group, String row) throws Exception {
		TestServers.waitFor(row + " under " + group, () -> Contacts.expand(list, app.getString(group.equals("friends")
				? R.string.ztt_my_friends : R.string.ztt_my_groups)) && Contacts.row(list, row) != null);
	}

	@Test
	public void deletesFriend() throws Exception {
		show("friends", "Bob");
		Contacts.longPress(list, "Bob", app.getString(R.string.ztt_str_del));
		TestServers.waitFor("Bob off the roster", () -> service.getConnection().getRoster().getEntry("10002@localhost") == null
				&& Contacts.row(list, "Bob") == null);
	}

	@Test
	public void opensAndLeavesGroup() throws Exception {
		show("groups", "Book club");
		Contacts.longPress(list, "Book club", app.getString(R.string.ztt_str_open));
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(0, chat.getIntExtra("chatType", -1));
		assertEquals("q3", chat.getStringExtra("zttid"));

		Contacts.longPress(list, "Book club", app.getString(R.string.ztt_str_quit_group));
		TestServers.waitFor("Ann out of the group at the backend", () -> !TestServers.backend().getStore()
				.find("quns", "ztt_qunid", "q3").getJSONArray("members").contains("10001") && Contacts.row(list, "Book club") == null);
	}

	@Test
	public void keepsCustomerServiceWhoTakesReports() throws Exception {
		show("friends", "Carol");
		Contacts.longPress(list, "Carol", app.getString(R.string.ztt_str_del));
		assertEquals(app.getString(R.string.ztt_str_customer_service_cannot_del), ShadowToast.getTextOfLatestToast());
		assertNotNull(Contacts.row(list, "Carol"));

		Intent info = new Intent(app, UserChatInfoActivity.class).putExtra("chatType", 0)
				.putExtra("jid", "q1@conference.localhost").putExtra("name", "Sales team");
		UserChatInfoActivity a = Robolectric.buildActivity(UserChatInfoActivity.class, info).setup().get();
		a.findViewById(R.id.reportGroup).performClick();
		Intent chat = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10003", chat.getStringExtra("zttid"));
		assertEquals(1, chat.getIntExtra("chatType", -1));
	}
}

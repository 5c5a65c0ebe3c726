package com.torrabex.app.sc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.model.ExpandGroup;
import com.torrabex.app.sc.service.ChatService;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts tab (MainActivity → DeptFriendFragment): departments from the server with their members, the rooms from the chat server with their names. */
@RunWith(RobolectricTestRunner.class)
public class DeptFriendFragmentTest {
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
	}

	@After
	public void tearDown() {
		service.logout();
	}

	private static int roomIndex(ExpandGroup g) {
		for (int i = 0; i < g.getMemberInfos().size(); i++) {
			if ("q1@conference.localhost".equals(g.getMemberInfos().get(i).getJid())) {
				return i;
			}
		}
		return -1;
	}

	private static ExpandGroup group(ExpandableListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			ExpandGroup g = (ExpandGroup) adapter.getGroup(i);
			if (name.equals(g.getDeptname())) {
				return g;
			}
		}
		return null;
	}

	/** The contacts tab once the departments and the room list have come. */
	private static MainActivity contactsTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		String myGroups = main.getString(R.string.ztt_my_groups);
		TestServers.waitFor("departments and the room list", () -> {
			ExpandableListView l = main.findViewById(R.id.exFriendListView);
			ExpandableListAdapter a = l == null ? null : l.getExpandableListAdapter();
			return a != null && group(a, "Sales/West") != null && group(a, myGroups) != null
					&& roomIndex(group(a, myGroups)) >= 0;
		});
		return main;
	}

	@Test
	public void listsDepartmentsAndGroupsAndOpensGroupChat() throws Exception {
		MainActivity main = contactsTab();
		String myGroups = main.getString(R.string.ztt_my_groups);
		ExpandableListView list = main.findViewById(R.id.exFriendListView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		int r = roomIndex(group(adapter, myGroups));

		int g = 0;
		while (group(adapter, myGroups) != adapter.getGroup(g)) {
			g++;
		}
		list.expandGroup(g);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, r)), 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(0, chat.getIntExtra("chatType", -1));
		assertEquals("q1", chat.getStringExtra("zttid"));
	}

	@Test
	public void departmentOpenedFirstShowsItsMembers() throws Exception {
		MainActivity main = contactsTab();
		TestServers.waitFor("Bob under Sales/West", () -> {
			ExpandableListView list = main.findViewById(R.id.exFriendListView);
			return Contacts.expand(list, "Sales/West") && group(list.getExpandableListAdapter(), "Sales/West")
					.getMemberInfos().stream().anyMatch(m -> "Bob".equals(m.getNickname()));
		});
	}

	@Test
	public void groupKeepsItsNameOnceJoined() throws Exception {
		service.sendRoomsRequest();
		// a message Bob sends to the room comes after all the room sent Ann when she joined
		XMPPConnection bob = Contacts.sayInRoom("10002", "q1@conference.localhost");
		Context app = RuntimeEnvironment.getApplication();
		TestServers.waitFor("the group message stored", () -> {
			try (Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ?", new String[]{"q1@conference.localhost"}, null)) {
				return c.moveToFirst();
			}
		});
		bob.disconnect();
		assertEquals("Sales team", new ChatProviderDB(app).getFriendByJid("q1@conference.localhost").getNickname());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		TestServers.waitFor("the group's name in the tab", () -> {
			ExpandableListView list = main.findViewById(R.id.exFriendListView);
			return Contacts.expand(list, main.getString(R.string.ztt_my_groups)) && Contacts.row(list, "Sales team") != null;
		});
	}

	@Test
	public void acceptedFriendShowsInTheOpenTab() throws Exception {
		MainActivity main = contactsTab();
		XMPPConnection bob = ChatTests.peer("10002");
		bob.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all); // Bob answers Ann's request by himself
		bob.getRoster().createEntry("10001@localhost", null, null);
		TestServers.waitFor("Bob's request", () -> FriendDb.getFriendDb().getFriendByJid("10002@localhost", 4) != null);
		service.replyFriendRequest("10002@localhost"); // Ann agrees, as AddFriendActivity does
		ExpandableListView list = main.findViewById(R.id.exFriendListView);
		TestServers.waitFor("Bob under my friends", () -> Contacts.expand(list, main.getString(R.string.ztt_my_friends))
				&& Contacts.row(list, "Bob") != null);
		bob.disconnect();
	}
}

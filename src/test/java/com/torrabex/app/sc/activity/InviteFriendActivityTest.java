package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.service.ChatService;

import java.util.Arrays;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A new group (ContactsListActivity "Group chat" → InviteFriendActivity): a room on the chat server, members at the backend. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		Contacts.befriend("10001", "10002");
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
		TestServers.waitFor("Bob in the roster database", () -> new ChatProviderDB(app).getFriendByJid("10002@localhost") != null);
	}

	@After
	public void tearDown() {
		service.logout();
	}

	@Test
	public void createsGroupWithPickedFriend() throws Exception {
		XMPPConnection bob = ChatTests.peer("10002");
		PacketCollector invites = bob.createPacketCollector(new PacketExtensionFilter("x", "http://jabber.org/protocol/muc#user"));
		ContactsListActivity contacts = Robolectric.buildActivity(ContactsListActivity.class).setup().get();
		ExpandableListView list = contacts.findViewById(R.id.lv_content);
		TestServers.waitFor("the contacts", () -> Contacts.row(list, "Bob") != null);
		assertNotNull(Contacts.row(list, app.getString(R.string.ztt_new_friends)));
		Contacts.tap(list, app.getString(R.string.qunchat));
		Intent pick = shadowOf(contacts).getNextStartedActivity();
		assertEquals(InviteFriendActivity.class.getName(), pick.getComponent().getClassName());

		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, pick).setup().get();
		ExpandableListView friends = invite.findViewById(R.id.lv_content);
		TestServers.waitFor("Bob to pick", () -> Contacts.row(friends, "Bob") != null);
		((CheckBox) Contacts.row(friends, "Bob").findViewById(R.id.item_select)).setChecked(true);
		invite.findViewById(R.id.btnRight).performClick();

		Intent chat = shadowOf(invite).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(0, chat.getIntExtra("chatType", -1));
		String room = chat.getStringExtra("zttid");
		assertTrue(room, room.startsWith("10001_"));
		Packet invitation = invites.nextResult(10000);
		assertNotNull("Bob got no invitation", invitation);
		assertEquals(room + "@conference.localhost", invitation.getFrom());
		TestServers.waitFor("the group's members at the backend", () -> {
			JSONObject q = TestServers.backend().getStore().find("quns", "ztt_qunid", room);
			return q != null && q.getJSONArray("members").containsAll(Arrays.asList("10001", "10002"));
		});
		bob.disconnect();
	}

	@Test
	public void refusesWithNobodyPicked() throws Exception {
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class,
				new Intent(app, InviteFriendActivity.class).putExtra("chatType", 1).putExtra("roomName", "")).setup().get();
		ShadowLooper.idleMainLooper();
		invite.findViewById(R.id.btnRight).performClick();
		assertEquals(app.getString(R.string.selectfriend), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(invite).getNextStartedActivity());
	}
}

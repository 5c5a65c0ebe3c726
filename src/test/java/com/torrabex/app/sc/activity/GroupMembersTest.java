package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.service.ChatService;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group details (UserChatInfoActivity): the owner removes a member; a member leaves. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
		service.sendRoomsRequest();
	}

	@After
	public void tearDown() {
		service.logout();
	}

	private UserChatInfoActivity open(String qunid, String name, String members) throws Exception {
		TestServers.waitFor(qunid + " in the roster", () -> new ChatProviderDB(app).getFriendByJid(qunid + "@conference.localhost") != null);
		Intent info = new Intent(app, UserChatInfoActivity.class).putExtra("chatType", 0)
				.putExtra("jid", qunid + "@conference.localhost").putExtra("name", name);
		UserChatInfoActivity a = Robolectric.buildActivity(UserChatInfoActivity.class, info).setup().get();
		TextView title = a.findViewById(R.id.tvTitle);
		TestServers.waitFor("the members from the server", () -> title.getText().toString().contains(members));
		return a;
	}

	private static boolean member(String qunid, String zttid) throws Exception {
		JSONObject q = TestServers.backend().getStore().find("quns", "ztt_qunid", qunid);
		return q != null && q.getJSONArray("members").contains(zttid);
	}

	@Test
	public void ownerRemovesMember() throws Exception {
		XMPPConnection bob = Contacts.sayInRoom("10002", "q1@conference.localhost");
		PacketCollector inRoom = bob.createPacketCollector(new AndFilter(new FromContainsFilter("q1@conference.localhost/10002"), new PacketTypeFilter(Presence.class)));
		UserChatInfoActivity a = open("q1", "Sales team", "(4)");
		GridView members = a.findViewById(R.id.userIcons);
		Contacts.row(members, "Bob").findViewById(R.id.delIcon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		assertNull(Contacts.row(members, "Bob"));
		Presence kicked = (Presence) inRoom.nextResult(10000);
		while (kicked != null && kicked.getType() == Presence.Type.available) {
			kicked = (Presence) inRoom.nextResult(10000); // Bob's own join may still be on its way
		}
		assertEquals(Presence.Type.unavailable, kicked.getType());
		TestServers.waitFor("Bob out of the group at the backend", () -> !member("q1", "10002"));
		bob.disconnect();
	}

	@Test
	public void memberLeavesGroup() throws Exception {
		UserChatInfoActivity a = open("q3", "Book club", "(2)");
		a.findViewById(R.id.btnExitGroup).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNull(new ChatProviderDB(app).getFriendByJid("q3@conference.localhost"));
		TestServers.waitFor("Ann out of the group at the backend", () -> !member("q3", "10001"));
	}
}

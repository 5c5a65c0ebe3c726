package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.db.ChatProviderDB;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.widget.PullToRefreshLayout;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Adding friends from the recommended list (AddFriendActivity → UserDetailInfoActivity), accepted or deleted; the contacts tab's search and pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSearchTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		ChatTests.logout();
	}

	/** AddFriendActivity's list, once the recommended friends have come. */
	private static ListView recommended(AddFriendActivity a) throws Exception {
		ListView list = a.findViewById(R.id.searchFriendListView);
		TestServers.waitFor("the recommended friends", () -> list.getAdapter() != null);
		return list;
	}

	/** Bob's profile as the recommended list opens it. */
	private static UserDetailInfoActivity bobsProfile() throws Exception {
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView list = recommended(a);
		int bob = 0;
		while (((Friend) list.getAdapter().getItem(bob)).getZttid() != 10002) {
			bob++;
		}
		list.performItemClick(null, bob, bob);
		Intent profile = shadowOf(a).getNextStartedActivity();
		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class, profile).setup().get();
		TestServers.waitFor("the add button", () -> d.findViewById(R.id.addfriend).isShown());
		return d;
	}

	@Test
	public void recommendsColleaguesOfOtherDepartments() throws Exception {
		ChatTests.login("10001");
		ListView list = recommended(Robolectric.buildActivity(AddFriendActivity.class).setup().get());
		// Ann (Demo Co, Sales/East): her company's people of other departments, under one header
		long others = TestServers.backend().getStore().users().stream()
				.filter(u -> "Demo Co".equals(u.getString("company")) && !"Sales/East".equals(u.getString("department"))).count();
		assertEquals(1 + others, list.getAdapter().getCount());
		assertEquals(app.getString(R.string.ztt_friend_circus_recomm), ((Friend) list.getAdapter().getItem(0)).getDepartment());
		boolean bob = false;
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			Friend f = (Friend) list.getAdapter().getItem(i);
			assertNotEquals("East", f.getDeptother());
			bob |= f.getZttid() == 10002 && "Bob".equals(f.getNickname()) && "West".equals(f.getDeptother());
		}
		assertTrue(bob);
	}

	@Test
	public void friendRequestReachesTheOtherUser() throws Exception {
		ChatTests.login("10001");
		TestServers.xmpp();
		XMPPConnection bob = ChatTests.peer("10002");
		bob.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
		PacketCollector asks = bob.createPacketCollector(p -> p instanceof Presence && ((Presence) p).getType() == Presence.Type.subscribe);
		ChatTests.xmppLogin();
		try {
			UserDetailInfoActivity d = bobsProfile();
			d.findViewById(R.id.addfriend).performClick();
			Presence ask = (Presence) asks.nextResult(10000);
			assertNotNull("no request reached Bob", ask);
			assertTrue(ask.getFrom(), ask.getFrom().startsWith("10001@localhost"));
			assertEquals(app.getString(R.string.ztt_add_friend_success), ShadowToast.getTextOfLatestToast());
			assertTrue(d.isFinishing());
			assertNotNull(FriendDb.getFriendDb().getFriendByJid("10002@localhost", 3)); // waiting for Bob's answer

			// Bob accepts as the app does (subscribed, then subscribe back): both are friends, in the app and on the server
			for (Presence.Type type : new Presence.Type[]{Presence.Type.subscribed, Presence.Type.subscribe}) {
				Presence answer = new Presence(type);
				answer.setTo("10001@localhost");
				bob.sendPacket(answer);
			}
			TestServers.waitFor("Ann and Bob friends both ways", () -> FriendDb.getFriendDb().getFriendByJid("10002@localhost", 2) != null
					&& bob.getRoster().getEntry("10001@localhost").getType() == RosterPacket.ItemType.both);
			ChatService.getInstence().removeRosterItem("10002@localhost");
		} finally {
			bob.disconnect();
		}
	}

	@Test
	public void friendDeletedFromProfileWhileInNoGroup() throws Exception {
		// Carol is in no group
		Contacts.befriend("10003", "10002");
		ChatTests.login("10003");
		ChatService service = ChatTests.xmppLogin();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		TestServers.waitFor("the contacts tab", () -> ((ExpandableListView) main.findViewById(R.id.exFriendListView)).getExpandableListAdapter() != null);
		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class,
				new Intent(app, UserDetailInfoActivity.class).putExtra("zttid", "10002")).setup().get();
		TestServers.waitFor("Bob's profile", () -> d.findViewById(R.id.btndelefriend).isShown()
				&& service.getConnection().getRoster().getEntry("10002@localhost") != null);
		d.findViewById(R.id.btndelefriend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(d.isFinishing());
		assertNull(service.getConnection().getRoster().getEntry("10002@localhost"));
	}

	@Test
	public void contactsTabSearchesWhatPullToRefreshLoaded() throws Exception {
		// Carol's company account (type 2) updates its contacts from the server
		ChatTests.login("10003");
		LoginUserInfo me = LocalStore.getInstance().getUserInfo(app);
		me.type = TestServers.backend().getStore().user("10003").getIntValue("type");
		LocalStore.getInstance().setUserInfo(app, me);
		ChatTests.xmppLogin();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		TestServers.waitFor("the contacts tab", () -> main.findViewById(R.id.exFriendListView) != null);
		EditText key = main.findViewById(R.id.edSearchKey);
		ListView found = main.findViewById(R.id.friendListViews);
		View tree = main.findViewById(R.id.friend_refresh_view);
		key.setText("dav");
		assertEquals(View.VISIBLE, found.getVisibility());
		assertEquals(View.GONE, tree.getVisibility());
		assertEquals(0, found.getAdapter().getCount());
		key.setText("");
		assertEquals(View.VISIBLE, tree.getVisibility());

		JSONObject dave = new JSONObject();
		dave.put("zttid", "10009");
		dave.put("nickname", "Dave");
		dave.put("mail", "dave@example.com");
		dave.put("company", "Other Ltd");
		dave.put("department", "Support");
		dave.put("vertime", System.currentTimeMillis());
		TestServers.backend().getStore().addUser(dave);
		try {
			((PullToRefreshLayout) tree).getObtainingData();
			TestServers.waitFor("the refresh", () -> !new ChatProviderDB(app).queryFriendByKeyword("Dave").isEmpty());
			key.setText("dav");
			assertEquals(1, found.getAdapter().getCount());
			assertEquals("Dave", ((Friend) found.getAdapter().getItem(0)).getNickname());
		} finally {
			TestServers.backend().getStore().removeUser("10009");
		}
	}

	@Test
	public void unansweredRequestIsNoFriend() throws Exception {
		Contacts.befriend("10003", "10002");
		ChatTests.login("10003");
		ChatService service = ChatTests.xmppLogin();
		service.sendAddFriendRequest("10001"); // Ann never answers
		TestServers.waitFor("Ann asked", () -> service.getConnection().getRoster().getEntry("10001@localhost") != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		TestServers.waitFor("Bob under my friends", () -> Contacts.expand(main.findViewById(R.id.exFriendListView),
				app.getString(R.string.ztt_my_friends)) && Contacts.row(main.findViewById(R.id.exFriendListView), "Bob") != null);
		assertNull(Contacts.row(main.findViewById(R.id.exFriendListView), "Ann"));
	}
}

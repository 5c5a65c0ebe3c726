package com.torrabex.app.sc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.model.ExpandGroup;
import com.torrabex.app.sc.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab (MainActivity → DeptFriendFragment): departments from the server, the rooms from the chat server. */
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

	@Test
	public void listsDepartmentsAndGroupsAndOpensGroupChat() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		main.findViewById(R.id.menuFriend).performClick();
		String myGroups = main.getString(R.string.ztt_my_groups);
		TestServers.waitFor("departments and the room list", () -> {
			ExpandableListView l = main.findViewById(R.id.exFriendListView);
			ExpandableListAdapter a = l == null ? null : l.getExpandableListAdapter();
			return a != null && group(a, "Sales/West") != null && group(a, myGroups) != null
					&& roomIndex(group(a, myGroups)) >= 0;
		});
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
}

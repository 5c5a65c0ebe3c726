package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding friends: search by key (AddFriendActivity), then the profile from the server (UserDetailInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
	}

	@After
	public void tearDown() {
		ChatTests.logout();
	}

	@Test
	public void searchOpensProfileFromServer() throws Exception {
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView list = a.findViewById(R.id.searchFriendListView);
		TestServers.waitFor("the recommended friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		EditText key = a.findViewById(R.id.edSearchKey);
		key.setText("bob");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestServers.waitFor("the search result", () -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(UserDetailInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("10002", profile.getStringExtra("zttid"));

		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class, profile).setup().get();
		TextView name = d.findViewById(R.id.user_full_name);
		TestServers.waitFor("the profile", () -> "Bob".equals(name.getText().toString()));
		TextView mobile = d.findViewById(R.id.mobile).findViewById(R.id.item_value);
		assertEquals("138****0002", mobile.getText().toString());

		d.findViewById(R.id.sendmsg).performClick();
		Intent chat = shadowOf(d).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(1, chat.getIntExtra("chatType", -1));
		assertEquals("Bob", chat.getStringExtra("name"));
	}

	@Test
	public void recommendedFriendOpensWhileAKeyIsTypedButNotSearched() throws Exception {
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView list = a.findViewById(R.id.searchFriendListView);
		TestServers.waitFor("the recommended friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		((EditText) a.findViewById(R.id.edSearchKey)).setText("bob");
		list.performItemClick(null, 1, 1);
		assertEquals(UserDetailInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptySearchKeyIsRefused() throws Exception {
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edSearchKey)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(app.getString(R.string.ztt_input_keyword_tips), ShadowToast.getTextOfLatestToast());
	}
}

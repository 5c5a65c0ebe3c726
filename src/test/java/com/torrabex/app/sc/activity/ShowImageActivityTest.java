package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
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

/** The picture pager of a chat (ChatActivity picture tap → ShowImageActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		TestServers.xmpp();
		bob = ChatTests.peer("10002");
		service = ChatTests.xmppLogin();
	}

	@After
	public void tearDown() {
		bob.disconnect();
		service.logout();
	}

	@Test
	public void tappedPictureOpensPagerOverAllPicturesOfTheChat() throws Exception {
		Intent open = new Intent(app, ChatActivity.class).putExtra("zttid", "10002").putExtra("chatType", 1).putExtra("name", "Bob");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		ListView list = chat.findViewById(R.id.friendListView);
		String files = "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/files/";
		for (int i = 1; i <= 3; i++) {
			Message m = new Message("10001@localhost", Message.Type.chat);
			m.setBody("{\"type\":\"pic\",\"content\":{\"url\":\"" + files + "p" + i + ".png\",\"thumbnail\":\"" + files + "p" + i + ".png\"}}");
			bob.sendPacket(m);
		}
		TestServers.waitFor("Bob's pictures listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_sendPicture).performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		assertEquals(files + "p2.png", show.getStringExtra("img_url"));
		ShowImageActivity pager = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
		assertEquals(3, ((ViewPager) pager.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("2/3", ((TextView) pager.findViewById(R.id.pageIndex)).getText().toString());
	}
}

package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.FriendMemberInfo;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.Contacts;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.sc.db.RosterDb;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.PrefUtils;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.MUCInitialPresence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group details (ChatActivity "+" → UserChatInfoActivity): members from the server, rename by the owner, mute, clear. */
@RunWith(RobolectricTestRunner.class)
public class UserChatInfoActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
		service.sendRoomsRequest();
		String myGroups = app.getString(R.string.ztt_my_groups);
		TestServers.waitFor("group q1 in the roster", () -> {
			for (FriendMemberInfo g : new RosterDb().getFriendList(myGroups)) {
				if ("q1@conference.localhost".equals(g.getJid())) {
					return true;
				}
			}
			return false;
		});
	}

	@After
	public void tearDown() {
		service.logout();
	}

	@Test
	public void ownerRenamesGroupForMembers() throws Exception {
		XMPPConnection bob = ChatTests.peer("10002");
		Presence join = new Presence(Presence.Type.available);
		join.setTo("q1@conference.localhost/10002");
		join.addExtension(new MUCInitialPresence());
		bob.sendPacket(join);
		PacketCollector roomMessages = bob.createPacketCollector(new MessageTypeFilter(Message.Type.groupchat));

		Intent open = new Intent(app, ChatActivity.class).putExtra("zttid", "q1").putExtra("chatType", 0).putExtra("name", "Sales team");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		chat.findViewById(R.id.btnRight).performClick();
		Intent info = shadowOf(chat).getNextStartedActivity();
		assertEquals("q1@conference.localhost", info.getStringExtra("jid"));
		UserChatInfoActivity a = Robolectric.buildActivity(UserChatInfoActivity.class, info).setup().get();
		TextView title = a.findViewById(R.id.tvTitle);
		TestServers.waitFor("the members from the server", () -> title.getText().toString().contains("(4)"));

		a.findViewById(R.id.groupNameLayout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_content_text)).setText("Sales crew");
		d.findViewById(R.id.btnSaved).performClick();
		assertEquals("Sales crew", ((TextView) a.findViewById(R.id.groupName)).getText().toString());
		Message[] subject = new Message[1];
		TestServers.waitFor("the new subject at Bob", () -> {
			Message m = (Message) roomMessages.pollResult();
			if (m != null && "Sales crew".equals(m.getSubject())) {
				subject[0] = m;
			}
			return subject[0] != null;
		});
		bob.disconnect();
	}

	@Test
	public void mutesAndClearsHistory() throws Exception {
		String q1 = "q1@conference.localhost";
		XMPPConnection bob = Contacts.sayInRoom("10002", q1);
		TestServers.waitFor("the group message stored", () -> rows(q1) > 0);
		bob.disconnect();

		Intent info = new Intent(app, UserChatInfoActivity.class).putExtra("chatType", 0).putExtra("jid", q1).putExtra("name", "Sales team");
		UserChatInfoActivity a = Robolectric.buildActivity(UserChatInfoActivity.class, info).setup().get();
		a.findViewById(R.id.forbitDisturbSwitch).performClick();
		assertTrue(PrefUtils.getPrefBoolean(app, q1, false));
		a.findViewById(R.id.clearChatRecords).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		assertEquals(0, rows(q1));
		assertEquals(app.getString(R.string.ztt_clear_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void avatarOfAPersonNotInTheRosterOpensTheirDetails() {
		Intent info = new Intent(app, UserChatInfoActivity.class).putExtra("chatType", 1).putExtra("jid", "10002@localhost").putExtra("name", "Bob");
		UserChatInfoActivity a = Robolectric.buildActivity(UserChatInfoActivity.class, info).setup().get();
		a.findViewById(R.id.userIcon).performClick();
		assertEquals("10002", shadowOf(a).getNextStartedActivity().getStringExtra("zttid"));
	}

	private int rows(String jid) {
		try (Cursor c = app.getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ?", new String[]{jid}, null)) {
			return c.getCount();
		}
	}
}

package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.db.FriendDb;
import com.torrabex.app.sc.model.Friend;
import com.torrabex.app.sc.service.ChatService;

import java.util.concurrent.locks.LockSupport;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Friend requests over prosody (AddFriendActivity, UserDetailInfoActivity): accept, ignore, delete; own avatar. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
	private static final String BOB = "10002@localhost";
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		TestServers.xmpp();
		bob = ChatTests.peer("10002");
		service = ChatTests.xmppLogin();
		bob.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual); // Bob answers nothing by himself
	}

	@After
	public void tearDown() {
		bob.disconnect();
		service.logout();
	}

	/** Bob asks Ann to be friends; AddFriendActivity lists him under "new friends". */
	private ListView requestFromBob() throws Exception {
		Presence ask = new Presence(Presence.Type.subscribe);
		ask.setTo("10001@localhost");
		bob.sendPacket(ask);
		TestServers.waitFor("Bob's request stored", () -> FriendDb.getFriendDb().getFriendByJid(BOB, 4) != null);
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		ListView list = a.findViewById(R.id.searchFriendListView);
		TestServers.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		assertEquals(app.getString(R.string.ztt_new_friends), ((Friend) list.getAdapter().getItem(0)).getDepartment());
		assertEquals("Bob", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.contact_list_item_name)).getText().toString());
		return list;
	}

	@Test
	public void requestMadeOfflineIsSeenAtLogin() throws Exception {
		service.logout();
		Presence ask = new Presence(Presence.Type.subscribe);
		ask.setTo("10001@localhost");
		bob.sendPacket(ask);
		// a slow device: the login stalls a second once its first presence has gone out
		service.getSmackImpl().getXMPPConnection().addPacketSendingListener(p -> LockSupport.parkNanos(1000000000L),
				p -> p instanceof Presence && p.getTo() == null && ((Presence) p).isAvailable());
		service = ChatTests.xmppLogin();
		TestServers.waitFor("Bob's request stored", () -> FriendDb.getFriendDb().getFriendByJid(BOB, 4) != null);
	}

	private PacketCollector answersToBob() {
		return bob.createPacketCollector(p -> p instanceof Presence && ((Presence) p).getType() != Presence.Type.available
				&& ((Presence) p).getType() != Presence.Type.unavailable);
	}

	@Test
	public void acceptedRequestMakesFriendWhoCanBeDeleted() throws Exception {
		ListView list = requestFromBob();
		PacketCollector answers = answersToBob();
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnAgree).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Presence.Type.subscribed, ((Presence) answers.nextResult(10000)).getType());
		assertEquals(Presence.Type.subscribe, ((Presence) answers.nextResult(10000)).getType());
		assertEquals(0, FriendDb.getFriendDb().getFriendByJid(BOB).getStatus());
		// the request row and its header are gone
		assertEquals(app.getString(R.string.ztt_friend_circus_recomm), ((Friend) list.getAdapter().getItem(0)).getDepartment());

		// Bob's profile now offers "delete"; deleting removes him from Ann's roster on the server
		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class,
				new Intent(app, UserDetailInfoActivity.class).putExtra("zttid", "10002")).setup().get();
		TestServers.waitFor("Bob in Ann's roster", () -> d.findViewById(R.id.btndelefriend).isShown()
				&& service.getConnection().getRoster().getEntry(BOB) != null);
		d.findViewById(R.id.btndelefriend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		Presence gone;
		do {
			gone = (Presence) answers.nextResult(10000);
		} while (gone.getType() != Presence.Type.unsubscribed);
		assertTrue(d.isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_update_my_group".equals(i.getAction())));
	}

	@Test
	public void ignoredRequestLeavesNewFriends() throws Exception {
		ListView list = requestFromBob();
		list.performItemClick(null, 1, 1);
		Intent profile = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertTrue(profile.getBooleanExtra("is_wait_agree", false));
		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class, profile).setup().get();
		TestServers.waitFor("the profile", () -> d.findViewById(R.id.btnIgnore).isShown());
		d.findViewById(R.id.btnIgnore).performClick();
		assertEquals(1, FriendDb.getFriendDb().getFriendByJid(BOB).getStatus());

		Intent back = shadowOf(d).getNextStartedActivity();
		assertEquals(AddFriendActivity.class.getName(), back.getComponent().getClassName());
		AddFriendActivity a = Robolectric.buildActivity(AddFriendActivity.class, back).setup().get();
		ListView again = a.findViewById(R.id.searchFriendListView);
		TestServers.waitFor("the list", () -> again.getAdapter() != null);
		assertEquals(app.getString(R.string.ztt_friend_circus_recomm), ((Friend) again.getAdapter().getItem(0)).getDepartment());
	}

	@Test
	public void ownAvatarFromGalleryGoesToServer() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		// the Me tab opens the user's own profile
		UserDetailInfoActivity d = Robolectric.buildActivity(UserDetailInfoActivity.class,
				new Intent(app, UserDetailInfoActivity.class).putExtra("zttid", LocalStore.getZttid())).setup().get();
		TestServers.waitFor("the own profile", () -> d.findViewById(R.id.center_person_edit).isShown());
		d.findViewById(R.id.head_img).performClick();
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.dialog_content_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(d).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(d).getNextStartedActivityForResult();
		assertEquals("content://media/external/images/media/7", crop.intent.getDataString());
		shadowOf(d).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

		JSONObject ann = TestServers.backend().getStore().user("10001");
		TestServers.waitFor("the new avatar", () -> app.getString(R.string.update_head_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ann.getString("headpic"), ann.getString("headpic").endsWith(".png"));
		assertEquals(ann.getString("headpic").replace("{root}", "http://127.0.0.1:" + TestServers.BACKEND_PORT),
				LocalStore.getInstance().getUserInfo(app).headimgurl);
	}
}

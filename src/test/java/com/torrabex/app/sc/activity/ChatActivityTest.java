package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.db.ChatProvider;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.SmileUtils;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** One-to-one chat (ChatActivity) between Ann (the app) and Bob (a plain Smack client) over prosody. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatService service;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		ChatTests.login("10001");
		service = ChatTests.xmppLogin();
		bob = ChatTests.peer("10002");
	}

	@After
	public void tearDown() {
		bob.disconnect();
		service.logout();
	}

	private ChatActivity openChatWithBob() {
		Intent intent = new Intent(app, ChatActivity.class);
		intent.putExtra("zttid", "10002");
		intent.putExtra("chatType", 1);
		intent.putExtra("name", "Bob");
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	@Test
	public void sendsTextAndPictureAndListsThem() throws Exception {
		PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ChatActivity a = openChatWithBob();
		ListView list = a.findViewById(R.id.friendListView);

		((EditText) a.findViewById(R.id.et_sendmessage)).setText("Hello Bob");
		a.findViewById(R.id.btn_send).performClick();
		Message text = (Message) inbox.nextResult(10000);
		assertNotNull("Bob got nothing", text);
		JSONObject body = JSON.parseObject(text.getBody());
		assertEquals("text", body.getString("type"));
		assertEquals("Hello Bob", Base64.decode(body.getString("content")));
		assertTrue(((EditText) a.findViewById(R.id.et_sendmessage)).getText().toString().isEmpty());

		// a picture: "+" opens the picker, whose result is uploaded to the file server and sent
		a.findViewById(R.id.btn_more).performClick();
		Intent picker = shadowOf(a).getNextStartedActivity();
		assertEquals(PublishImageActivity.class.getName(), picker.getComponent().getClassName());
		File png = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> images = new ArrayList<>();
		images.add(png.getPath());
		shadowOf(a).receiveResult(picker, 1001, new Intent().putExtra("imageList", images));
		Message[] pic = new Message[1];
		TestServers.waitFor("the picture at Bob", () -> (pic[0] = (Message) inbox.pollResult()) != null);
		JSONObject picBody = JSON.parseObject(pic[0].getBody());
		assertEquals("pic", picBody.getString("type"));
		String url = picBody.getJSONObject("content").getString("url");
		assertTrue(url, url.startsWith("http://127.0.0.1:" + TestServers.BACKEND_PORT + "/files/"));

		TestServers.waitFor("both rows listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@Test
	public void incomingMessageIsListed() throws Exception {
		ChatActivity a = openChatWithBob();
		ListView list = a.findViewById(R.id.friendListView);
		Message m = new Message("10001@localhost", Message.Type.chat);
		m.setBody("{\"type\":\"text\",\"content\":\"" + Base64.encode("Hi Ann") + "\"}");
		bob.sendPacket(m);
		TestServers.waitFor("Bob's message in the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	@Test
	public void messageFromLastMonthShowsItsDate() throws Exception {
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		ContentValues row = new ContentValues();
		row.put("jid", "10002@localhost");
		row.put("message", "{\"type\":\"text\",\"content\":\"" + Base64.encode("Hi Ann") + "\"}");
		row.put("date", lastMonth.getTimeInMillis());
		row.put("from_me", 0);
		row.put("read", 1);
		row.put("msg_type", 0);
		app.getContentResolver().insert(ChatProvider.CONTENT_URI, row);
		ListView list = openChatWithBob().findViewById(R.id.friendListView);
		TestServers.waitFor("the row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.datetime);
		assertEquals(new SimpleDateFormat("yy-MM-dd HH:mm").format(lastMonth.getTime()), time.getText().toString());
	}

	@Test
	public void faceKeysTypeFacesAndTheDeleteKeyTakesBackAWholeFace() throws Exception {
		ChatActivity a = openChatWithBob();
		EditText input = a.findViewById(R.id.et_sendmessage);
		a.findViewById(R.id.iv_emoticons_normal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView faces = ((ViewPager) a.findViewById(R.id.faceViewPager)).getChildAt(0).findViewById(R.id.gridview);
		faces.performItemClick(null, 0, 0);
		faces.performItemClick(null, 1, 1);
		assertEquals(SmileUtils.ztt_ee_451 + SmileUtils.ztt_ee_452, input.getText().toString());
		faces.performItemClick(null, faces.getAdapter().getCount() - 1, 0);
		assertEquals(SmileUtils.ztt_ee_451, input.getText().toString());
	}
}

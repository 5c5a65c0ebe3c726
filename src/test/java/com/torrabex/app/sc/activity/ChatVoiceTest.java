package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.SDCardUtil;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** Voice messages and resending failed uploads in ChatActivity (Ann, the app, with Bob on a plain Smack client). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatVoiceTest.Mic.class)
public class ChatVoiceTest {
	/** The device's microphone: the shadowed recorder writes a clip into the file the app records to. */
	@Implements(MediaRecorder.class)
	public static class Mic extends ShadowMediaRecorder {
		static final byte[] CLIP = "#!AMR\nclip".getBytes(StandardCharsets.US_ASCII);

		@Implementation
		@Override
		protected void start() {
			super.start();
			try {
				Files.write(Paths.get(getOutputPath()), CLIP);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final String files = "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/files/";
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private Store store;
	private ChatService service;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		store = TestServers.backend().getStore();
		ChatTests.login("10001");
		TestServers.xmpp();
		bob = ChatTests.peer("10002");
		service = ChatTests.xmppLogin();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the device plays any sound: each is a one-second clip
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		bob.disconnect();
		service.logout();
	}

	private ListView openChatWithBob() throws Exception {
		Intent intent = new Intent(app, ChatActivity.class).putExtra("zttid", "10002").putExtra("chatType", 1).putExtra("name", "Bob");
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView list = a.findViewById(R.id.friendListView);
		TestServers.waitFor("the chat's rows", () -> list.getAdapter() != null);
		a.findViewById(R.id.btnSetModeVoice).performClick();
		return list;
	}

	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	/** Holds "press to speak" until the screen's timer shows a whole second (a shorter clip is not sent), then lets go. */
	private static void recordASecond(View root) throws Exception {
		View speak = root.findViewById(R.id.btn_press_to_speak);
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		assertEquals(View.VISIBLE, root.findViewById(R.id.recording_container).getVisibility());
		TextView time = root.findViewById(R.id.recording_time);
		TestServers.waitFor("a second of recording", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return "1\"".contentEquals(time.getText());
		});
		touch(speak, MotionEvent.ACTION_UP, 10);
	}

	private static File[] clips() {
		return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".amr"));
	}

	private static Message next(PacketCollector inbox) throws Exception {
		Message[] got = new Message[1];
		TestServers.waitFor("a message at Bob", () -> (got[0] = (Message) inbox.pollResult()) != null);
		return got[0];
	}

	@Test
	public void recordedVoiceIsUploadedAndSent() throws Exception {
		PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ListView list = openChatWithBob();
		recordASecond(list.getRootView());

		JSONObject body = JSON.parseObject(next(inbox).getBody());
		assertEquals("voice", body.getString("type"));
		assertEquals(1, body.getJSONObject("content").getIntValue("length"));
		String url = body.getJSONObject("content").getString("url");
		assertTrue(url, url.startsWith(files) && url.endsWith(".amr"));
		assertArrayEquals(Mic.CLIP, store.getFile(url.substring(files.length())));
		assertEquals("the uploaded recording is removed", 0, clips().length);
		TestServers.waitFor("the voice row", () -> list.getAdapter().getCount() == 1);
		assertEquals("1''", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.audioTime)).getText().toString());
	}

	@Test
	public void receivedVoiceIsDownloadedAndPlayed() throws Exception {
		ListView list = openChatWithBob();
		byte[] clip = "#!AMR\nfrom Bob".getBytes(StandardCharsets.US_ASCII);
		String url = files + store.putFile("amr", clip);
		Message m = new Message("10001@localhost", Message.Type.chat);
		m.setBody("{\"type\":\"voice\",\"content\":{\"url\":\"" + url + "\",\"length\":3}}");
		bob.sendPacket(m);

		TestServers.waitFor("Bob's voice row", () -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("3''", ((TextView) row.findViewById(R.id.audioTime)).getText().toString());
		File local = new File(SDCardUtil.getVoiceFilePath(url));
		TestServers.waitFor("the clip downloaded", () -> local.length() == clip.length);

		row.findViewById(R.id.voice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the downloaded clip is not playing", players.stream().anyMatch(p ->
				DataSource.toDataSource(local.getPath()).equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED));
	}

	@Test
	public void cancelledShortOrStoragelessRecordingsAreNotSent() throws Exception {
		ListView list = openChatWithBob();
		View root = list.getRootView();
		View speak = root.findViewById(R.id.btn_press_to_speak);

		// sliding up cancels: the hint says so and the recording is deleted
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		assertEquals(1, clips().length);
		touch(speak, MotionEvent.ACTION_MOVE, -50);
		assertEquals(app.getString(R.string.ztt_voice_release_to_cancel), ((TextView) root.findViewById(R.id.recording_hint)).getText().toString());
		touch(speak, MotionEvent.ACTION_UP, -50);
		assertEquals(0, clips().length);

		// letting go at once: too short
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		touch(speak, MotionEvent.ACTION_UP, 10);
		assertEquals(app.getString(R.string.ztt_voice_recoding_time_so_short), ShadowToast.getTextOfLatestToast());

		// no external storage: the press is refused
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		assertEquals(app.getString(R.string.ztt_voice_need_sdcard), ShadowToast.getTextOfLatestToast());
		assertNotEquals(View.VISIBLE, root.findViewById(R.id.recording_container).getVisibility());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void failedUploadsAreResent() throws Exception {
		PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		AuxServerUrl aux = LocalStore.getInstance().getAuxServerUrl(app);
		String fileServer = aux.fileserverurl;
		aux.fileserverurl = "http://127.0.0.1:1"; // the file server can't be reached
		LocalStore.getInstance().setAuxServerUrl(app, aux);
		ListView list = openChatWithBob();
		ChatActivity a = (ChatActivity) list.getContext();

		// a voice clip and a picture fail to upload and get a resend button
		recordASecond(list.getRootView());
		a.findViewById(R.id.btn_more).performClick();
		Intent picker = shadowOf(a).getNextStartedActivity();
		File png = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> images = new ArrayList<>();
		images.add(png.getPath());
		shadowOf(a).receiveResult(picker, 1001, new Intent().putExtra("imageList", images));
		TestServers.waitFor("both uploads failed", () -> list.getAdapter().getCount() == 2
				&& resendButton(list, 0) != null && resendButton(list, 1) != null);

		// the file server is back: resend both
		aux.fileserverurl = fileServer;
		LocalStore.getInstance().setAuxServerUrl(app, aux);
		for (int i = 0; i < 2; i++) {
			resendButton(list, i).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> types = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			JSONObject body = JSON.parseObject(next(inbox).getBody());
			types.add(body.getString("type"));
			assertTrue(body.toJSONString(), body.getJSONObject("content").getString("url").startsWith(files));
		}
		assertTrue(types.toString(), types.contains("voice") && types.contains("pic"));
		TestServers.waitFor("no row left to resend", () -> resendButton(list, 0) == null && resendButton(list, 1) == null);
	}

	/** The resend button a row shows (its voice or picture upload failed), else null. */
	private static View resendButton(ListView list, int row) {
		View v = list.getAdapter().getView(row, null, list);
		for (int id : new int[]{R.id.resendVoice, R.id.resendPic}) {
			if (v.findViewById(id).getVisibility() == View.VISIBLE) {
				return v.findViewById(id);
			}
		}
		return null;
	}
}

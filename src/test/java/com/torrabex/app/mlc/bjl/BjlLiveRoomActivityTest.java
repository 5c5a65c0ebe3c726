package com.torrabex.app.mlc.bjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.adapter.baijia.ChatRecyclerAdapter;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The live classroom: room data, countdown and booking, entering the room and its own room UI. */
@RunWith(RobolectricTestRunner.class)
public class BjlLiveRoomActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<BjlLiveRoomActivity>> opened = new ArrayList<>();
	private Store store;
	private LoginUserInfo me;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		me = new LoginUserInfo();
		me.zttid = "10001";
		me.nickname = "Ann";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
	}

	/** The rooms are left, so that the next test finds no class started in them. */
	@After
	public void leaveRooms() {
		for (ActivityController<BjlLiveRoomActivity> c : opened) c.pause().stop().destroy();
	}

	private BjlLiveRoomActivity open(int liveId) throws Exception {
		Intent intent = new Intent(app, BjlLiveRoomActivity.class).putExtra("liveId", liveId);
		ActivityController<BjlLiveRoomActivity> controller = Robolectric.buildActivity(BjlLiveRoomActivity.class, intent).setup();
		opened.add(controller);
		BjlLiveRoomActivity room = controller.get();
		TestServers.waitFor("the room", () -> room.isFinishing() || room.findViewById(R.id.vp_bjl_live_room_content) != null
				&& ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.vp_bjl_live_room_content)).getAdapter() != null);
		return room;
	}

	@Test
	public void anUpcomingLiveCountsDownAndIsBooked() throws Exception {
		BjlLiveRoomActivity room = open(3);
		TestServers.waitFor("the countdown", () -> "02".equals(((TextView) room.findViewById(R.id.tv_bjl_cd_live_day)).getText().toString()));
		CheckBox book = room.findViewById(R.id.cb_bjl_cd_live_run_book);
		assertEquals("3 booked", book.getText().toString());
		book.performClick();
		TestServers.waitFor("the booking", () -> store.marked("liveSub", "3", "10001"));
		TestServers.waitFor("the booked label", () -> "Booked".equals(book.getText().toString()));
	}

	@Test
	public void aRunningLiveIsEnteredAndShowsItsBriefAndChat() throws Exception {
		BjlLiveRoomActivity room = open(2);
		assertTrue(!room.isFinishing());
		assertEquals("10001", room.getLiveRoom().getCurrentUser().getNumber());
		assertEquals(9002L, room.getLiveRoom().getRoomId());
		// Ann teaches this live: she sees the start button, and it starts the class
		View start = room.findViewById(R.id.btn_bjl_live_room_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(room.getLiveRoom().isClassStarted());
		assertEquals("Live clinic 2", ((TextView) room.findViewById(R.id.tv_fragment_bjl_an_title)).getText().toString());
		// favourite from the top bar
		room.findViewById(R.id.iv_bjl_top_bar_collect).performClick();
		TestServers.waitFor("the favourite", () -> store.records("favorites", f -> "2".equals(f.getString("itemid"))
				&& f.getIntValue("type") == 40300 && "10001".equals(f.getString("zttid"))).size() == 1);
		// a chat message typed in the hand menu's input is listed in the interaction tab
		room.findViewById(R.id.iv_bjl_live_room_rb_inform).performClick();
		ShadowLooper.idleMainLooper();
		Dialog input = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && firstOf(d.getWindow().getDecorView(), EditText.class) != null) input = d;
		EditText text = firstOf(input.getWindow().getDecorView(), EditText.class);
		text.setText("Hello class");
		firstOf(input.getWindow().getDecorView(), Button.class).performClick();
		ShadowLooper.idleMainLooper();
		((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.vp_bjl_live_room_content)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		RecyclerView chat = room.findViewById(R.id.message_list);
		assertEquals(1, chat.getAdapter().getItemCount());
		chat.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		chat.layout(0, 0, 480, 800);
		assertEquals("Hello class", ((TextView) chat.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T firstOf(View v, Class<T> type) {
		if (type.isInstance(v)) return (T) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = firstOf(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void itsTeacherStartsAnUpcomingLiveAndThePptIsShown() throws Exception {
		loginBob();
		BjlLiveRoomActivity room = open(3);
		View start = room.findViewById(R.id.btn_bjl_live_room_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(room.getLiveRoom().isClassStarted());
		assertEquals(null, room.findViewById(R.id.cb_bjl_cd_live_run_book));
		assertTrue(firstOf(room.findViewById(R.id.fl_bjl_live_room_container), PPTView.class) != null);
	}

	private void loginBob() {
		LoginUserInfo bob = new LoginUserInfo();
		bob.zttid = "10002";
		bob.token = store.login(store.user("10002"));
		LocalStore.getInstance().setUserInfo(app, bob);
	}

	/** Bob, a student, enters the running live 2; the room tells him half a second later that no teacher is in. */
	private BjlLiveRoomActivity enterAsStudent() throws Exception {
		loginBob();
		BjlLiveRoomActivity room = open(2);
		TestServers.waitFor("the room's notice", () -> app.getString(R.string.string_bjl_tc_no_room).equals(ShadowToast.getTextOfLatestToast()));
		return room;
	}

	@Test
	public void aStudentEnteringARunningLiveSeesThePpt() throws Exception {
		BjlLiveRoomActivity room = enterAsStudent();
		assertTrue(firstOf(room.findViewById(R.id.fl_bjl_live_room_container), PPTView.class) != null);
	}

	@Test
	public void aStudentsHandAsksToSpeakAndTheTeacherAgrees() throws Exception {
		BjlLiveRoomActivity room = enterAsStudent();
		View hand = room.findViewById(R.id.iv_bjl_live_room_rb_hand);
		// no teacher has started the class in this room, so the hand is refused
		hand.performClick();
		assertEquals(app.getString(R.string.string_bjl_speak_ch_no_hand), ShadowToast.getTextOfLatestToast());
		View tip = withText(room.getWindow().getDecorView(), app.getString(R.string.string_bjl_tc_no_room));
		assertEquals(View.VISIBLE, tip.getVisibility());
		// Ann, its teacher, enters and starts the class: the speakers' tip goes, Bob's hand now reaches her queue
		LocalStore.getInstance().setUserInfo(app, me);
		BjlLiveRoomActivity teacher = open(2);
		teacher.findViewById(R.id.btn_bjl_live_room_start).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, tip.getVisibility());
		hand.performClick();
		assertEquals(app.getString(R.string.string_bjl_speak_ch_wait_te), ShadowToast.getTextOfLatestToast());
		assertEquals("10002", teacher.getLiveRoom().getSpeakQueueVM().getApplyList().get(0).getUserId());
		TestServers.waitFor("the countdown ring", () -> room.findViewById(R.id.iv_bjl_live_room_rb_hand_countdown).getVisibility() == View.VISIBLE);
		teacher.getLiveRoom().getSpeakQueueVM().replySpeakApply("10002", true);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.string_bjl_speak_ts_agree), ShadowToast.getTextOfLatestToast());
		assertEquals(2, room.getSpeakApplyStatus());
		assertTrue(teacher.getLiveRoom().getSpeakQueueVM().getApplyList().isEmpty());
	}

	/** Ann, its teacher, enters the running live 2 and starts the class; then Bob, a student, enters it. */
	private BjlLiveRoomActivity enterAfterTheTeacher() throws Exception {
		open(2).findViewById(R.id.btn_bjl_live_room_start).performClick();
		ShadowLooper.idleMainLooper();
		loginBob();
		return open(2);
	}

	@Test
	public void aStudentEnteringAfterTheTeacherFindsHerInAndSeesHerLeave() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
		enterAfterTheTeacher();
		// half a second after entering, the room closes its progress dialog and looks for the teacher: Ann is in
		TestServers.waitFor("the room's teacher check", () -> !ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowToast.showedToast(app.getString(R.string.string_bjl_tc_no_room)));
		// Ann leaves (her room was opened first): her camera and microphone go off, then she is out
		opened.remove(0).pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast(app.getString(R.string.live_force_te_close_live)));
		assertEquals(app.getString(R.string.string_bjl_tc_go_out_room), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTeachersInvitationAsksTheStudentHisYesReachesHerAndSheEndsHisSpeaking() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		BjlLiveRoomActivity room = enterAfterTheTeacher();
		BjlLiveRoomActivity teacher = opened.get(0).get();
		List<LPSpeakInviteConfirmModel> answers = new ArrayList<>();
		teacher.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakInviteRes().subscribe(answers::add);
		List<IMediaModel> media = new ArrayList<>();
		teacher.getLiveRoom().getSpeakQueueVM().getObservableOfMediaChange().subscribe(media::add);
		teacher.getLiveRoom().getSpeakQueueVM().sendSpeakInvite("10002", true);
		ShadowLooper.idleMainLooper();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(withText(dialog, app.getString(R.string.live_force_speak_in_audio)) != null);
		withText(dialog, app.getString(R.string.ztt_friend_status_agree)).performClick();
		assertEquals("10002", answers.get(0).getUserId());
		assertTrue(answers.get(0).isAgreed());
		assertEquals(2, room.getSpeakApplyStatus());
		// he speaks: his microphone is published, and her room learns it
		assertTrue(room.getLiveRoom().getRecorder().isPublishing());
		assertEquals("10002", media.get(0).getUser().getUserId());
		assertTrue(media.get(0).isAudioOn());
		// Ann closes his microphone: his speaking ends
		teacher.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak("10002", false);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.string_bjl_speak_ts_end), ShadowToast.getTextOfLatestToast());
		assertEquals(0, room.getSpeakApplyStatus());
		assertFalse(room.getLiveRoom().getRecorder().isPublishing());
		assertFalse(media.get(media.size() - 1).isAudioOn());
	}

	@Test
	public void aStudentWhoSpokeKeepsAStudentsMenuAndHisHandComesBack() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		BjlLiveRoomActivity room = enterAfterTheTeacher();
		BjlLiveRoomActivity teacher = opened.get(0).get();
		teacher.getLiveRoom().getSpeakQueueVM().sendSpeakInvite("10002", true);
		ShadowLooper.idleMainLooper();
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ztt_friend_status_agree)).performClick();
		// he draws and stops: the teacher's PPT and publish buttons stay hidden from him
		View pen = room.findViewById(R.id.iv_bjl_live_room_rb_pen);
		pen.performClick();
		pen.performClick();
		assertEquals(View.GONE, room.findViewById(R.id.iv_bjl_live_room_rb_ppt).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.iv_bjl_live_room_rb_publish).getVisibility());
		// Ann closes his microphone: his hand is there to raise again
		teacher.getLiveRoom().getSpeakQueueVM().controlRemoteSpeak("10002", false);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, room.findViewById(R.id.iv_bjl_live_room_rb_hand).getVisibility());
	}

	@Test
	public void aChatBanRefusesTheStudentsMessageAndHandUntilLifted() throws Exception {
		BjlLiveRoomActivity room = enterAfterTheTeacher();
		BjlLiveRoomActivity teacher = opened.get(0).get();
		teacher.getLiveRoom().requestForbidAllChat(true);
		ShadowLooper.idleMainLooper();
		assertFalse(room.findViewById(R.id.iv_bjl_live_room_rb_hand).isEnabled());
		// Bob leaves and enters again during the ban: his new room starts under it
		opened.remove(1).pause().stop().destroy();
		room = open(2);
		ShadowLooper.idleMainLooper();
		View hand = room.findViewById(R.id.iv_bjl_live_room_rb_hand);
		assertFalse(hand.isEnabled());
		room.findViewById(R.id.iv_bjl_live_room_rb_inform).performClick();
		assertEquals(app.getString(R.string.string_bjl_speak_ts_fb), ShadowToast.getTextOfLatestToast());
		teacher.getLiveRoom().requestForbidAllChat(false);
		ShadowLooper.idleMainLooper();
		assertTrue(hand.isEnabled());
		room.findViewById(R.id.iv_bjl_live_room_rb_inform).performClick();
		ShadowLooper.idleMainLooper();
		boolean input = false;
		for (Dialog d : ShadowDialog.getShownDialogs()) input |= d.isShowing() && firstOf(d.getWindow().getDecorView(), EditText.class) != null;
		assertTrue(input);
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = withText(((ViewGroup) v).getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The hand menu's message input, opened as the user does. */
	private View messageInput(BjlLiveRoomActivity room) {
		room.findViewById(R.id.iv_bjl_live_room_rb_inform).performClick();
		ShadowLooper.idleMainLooper();
		View input = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.iv_bj_say_two_exp) != null) input = d.getWindow().getDecorView();
		return input;
	}

	@Test
	public void aStudentSendsAnEmojiAndAPictureFromTheMessageInput() throws Exception {
		BjlLiveRoomActivity room = enterAsStudent();
		View input = messageInput(room);
		input.findViewById(R.id.iv_bj_say_two_exp).performClick();
		ShadowLooper.idleMainLooper();
		RecyclerView emoji = input.findViewById(R.id.rv_bj_say_two_exp);
		emoji.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		emoji.layout(0, 0, 480, 800);
		IExpressionModel chosen = room.getLiveRoom().getChatVM().getExpressions().get(1);
		emoji.getChildAt(1).findViewById(R.id.iv_item_exp_input).performClick();
		ShadowLooper.idleMainLooper();
		// a picture picked from the device
		File picture = new File(app.getCacheDir(), "board.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		messageInput(room).findViewById(R.id.iv_bj_say_two_image).performClick();
		Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowLooper.idleMainLooper();
		((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.vp_bjl_live_room_content)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		RecyclerView chat = room.findViewById(R.id.message_list);
		assertEquals(2, chat.getAdapter().getItemCount());
		assertEquals(ChatRecyclerAdapter.EMOJI, chat.getAdapter().getItemViewType(0));
		assertEquals(ChatRecyclerAdapter.IMAGE, chat.getAdapter().getItemViewType(1));
		IMessageModel sentEmoji = room.getLiveRoom().getChatVM().getMessage(0);
		assertEquals("[" + chosen.getKey() + "]", sentEmoji.getContent());
		assertEquals(chosen.getUrl(), sentEmoji.getUrl());
		assertEquals(Uri.fromFile(picture).toString(), room.getLiveRoom().getChatVM().getMessage(1).getUrl());
		chat.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		chat.layout(0, 0, 480, 800);
		String bob = "学员:" + room.getLiveRoom().getCurrentUser().getName();
		for (int i = 0; i < 2; i++) assertEquals(bob, ((TextView) chat.getChildAt(i).findViewById(R.id.image_name)).getText().toString());
	}

	/** Sends text from the room's message input. */
	private void say(BjlLiveRoomActivity room, String text) {
		View input = messageInput(room);
		firstOf(input, EditText.class).setText(text);
		firstOf(input, Button.class).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aStudentsMessageShowsInTheTeachersChatAndHersInHis() throws Exception {
		BjlLiveRoomActivity room = enterAfterTheTeacher();
		BjlLiveRoomActivity teacher = opened.get(0).get();
		say(room, "Good morning");
		say(teacher, "Welcome, Bob");
		for (BjlLiveRoomActivity each : new BjlLiveRoomActivity[] {room, teacher}) {
			((androidx.viewpager.widget.ViewPager) each.findViewById(R.id.vp_bjl_live_room_content)).setCurrentItem(1);
			ShadowLooper.idleMainLooper();
			RecyclerView chat = each.findViewById(R.id.message_list);
			chat.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			chat.layout(0, 0, 480, 800);
			assertEquals(2, chat.getChildCount());
			assertEquals("学员:" + room.getLiveRoom().getCurrentUser().getName(), ((TextView) chat.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
			assertEquals("Welcome, Bob", ((TextView) chat.getChildAt(1).findViewById(R.id.text_content)).getText().toString());
		}
	}

	@Test
	public void theTeachersPenShowsAndHidesTheClearMenu() throws Exception {
		BjlLiveRoomActivity room = open(2);
		room.findViewById(R.id.btn_bjl_live_room_start).performClick();
		View pen = room.findViewById(R.id.iv_bjl_live_room_rb_pen);
		assertTrue(pen.isShown());
		View clear = room.findViewById(R.id.fl_bjl_live_room_ppt_clear);
		pen.performClick();
		assertEquals(View.VISIBLE, clear.getVisibility());
		pen.performClick();
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void anUnknownLiveShowsTheServersErrorAndLeaves() throws Exception {
		BjlLiveRoomActivity room = open(999);
		assertTrue(room.isFinishing());
		assertEquals("this live room does not exist", ShadowToast.getTextOfLatestToast());
	}
}

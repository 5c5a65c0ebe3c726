package com.torrabex.app.mlc.activities.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.teltevik.download.EasyDownloadManager;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.service.PlayService;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.Store;

/** Audio list, player (PlayService), comments and companion page against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioTest.WindowTokenShadowDialog.class)
public class AudioTest {
	/**
	 * As on a device, a dialog of a non-activity context gets no window token (PlayService's listening
	 * record asks for a loading dialog; the app catches the refusal).
	 */
	@Implements(Dialog.class)
	public static class WindowTokenShadowDialog extends ShadowDialog {
		@RealObject
		private Dialog dialog;

		@Implementation
		@Override
		protected void show() {
			if (!(((android.content.ContextWrapper) dialog.getContext()).getBaseContext() instanceof Activity)
					&& !(dialog.getContext() instanceof Activity)) {
				throw new android.view.WindowManager.BadTokenException("no window token for a non-activity context");
			}
			super.show();
		}
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private Store store;
	private PlayService service;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		// The stand-in serves placeholder bytes: the MediaPlayer shadow takes every source as 5 minutes of audio.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300000, 0));
		// As MainActivity's service connection does.
		service = Robolectric.buildService(PlayService.class).create().get();
		LocalStore.getInstance().setmPlayService(service);
		// Each test is a new app process: AudioListActivity's static copy of the service starts empty.
		Field kept = AudioListActivity.class.getDeclaredField("playService");
		kept.setAccessible(true);
		kept.set(null, null);
	}

	private void login(String zttid) {
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = zttid;
		me.token = store.login(store.user(zttid));
		LocalStore.getInstance().setUserInfo(context, me);
	}

	private static View row(RecyclerView rv, int position) {
		ShadowLooper.idleMainLooper();
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 40000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private AudioListActivity openList() throws Exception {
		AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
		RecyclerView rv = list.findViewById(R.id.rcv_activity_audio_base);
		TestServers.waitFor("the audio list", () -> rv.getAdapter().getItemCount() == 24);
		return list;
	}

	private AudioPlayActivity openPlayerFromRow(AudioListActivity list, int position) throws Exception {
		RecyclerView rv = list.findViewById(R.id.rcv_activity_audio_base);
		row(rv, position).findViewById(R.id.ll_item_audio_all_click).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(AudioPlayActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AudioPlayActivity.class, next).setup().get();
	}

	@Test
	public void listPlaysARowAndQueuesTheSelectedDownloads() throws Exception {
		login("10001");
		AudioListActivity list = openList();
		assertTrue(text(list, R.id.tv_audio_base_update_num).contains("24"));
		RecyclerView rv = list.findViewById(R.id.rcv_activity_audio_base);

		row(rv, 1).findViewById(R.id.rb_item_audio_play).performClick();
		TestServers.waitFor("playback", () -> service.isPlaying());
		assertEquals("a02", service.getPlayingMusic().getAudioId());
		assertEquals("Morning talk 2", text(list, R.id.music_pop_title));

		list.findViewById(R.id.tv_audio_base_all_down).performClick();
		row(rv, 4).findViewById(R.id.ll_audio_down_item_click).performClick();
		row(rv, 5).findViewById(R.id.ll_audio_down_item_click).performClick();
		assertTrue(text(list, R.id.tv_audio_base_had_select_num).contains("9.2M"));
		list.findViewById(R.id.tv_audio_base_down_work).performClick();
		EasyDownloadManager downloads = EasyDownloadManager.getInstance();
		TestServers.waitFor("two finished downloads", () -> downloads.isFinishTask("a05") && downloads.isFinishTask("a06"));
		assertEquals(null, downloads.getTask("a07"));
	}

	@Test
	public void playerPlaysNextPraisesFavouritesDownloadsAndRecordsListening() throws Exception {
		login("10001");
		AudioPlayActivity player = openPlayerFromRow(openList(), 2);
		TestServers.waitFor("playback", () -> service.isPlaying());
		assertEquals("a03", service.getPlayingMusic().getAudioId());
		assertEquals("Morning talk 3", player.audioWindow.getTitle());
		player.sbProgress.setProgress(60000);
		player.onStopTrackingTouch(player.sbProgress);
		assertEquals("01:00", player.tvCurrentTime.getText().toString());

		player.btnPraise.performClick();
		TestServers.waitFor("the praise", () -> "1".equals(player.praiseTips.getText().toString()));
		assertTrue(store.marked("praise", 40401, "a03", "10001"));
		player.btnFavorite.performClick();
		TestServers.waitFor("the favourite", () -> !store.records("favorites", f -> "a03".equals(f.getString("itemid"))).isEmpty());
		player.btnDown.performClick();
		TestServers.waitFor("the download", () -> EasyDownloadManager.getInstance().isFinishTask("a03"));

		player.ivNext.performClick();
		// Leaving a playing audio records its listening; the next one then starts.
		TestServers.waitFor("the next audio", () -> !store.records("audioRecords", r -> "a03".equals(r.getString("audioId"))).isEmpty()
				&& service.isPlaying());
		assertEquals("a04", service.getPlayingMusic().getAudioId());
		assertEquals("Morning talk 4", player.audioWindow.getTitle());
		player.ivPlay.performClick();
		TestServers.waitFor("the listening record", () -> !store.records("audioRecords", r -> "a04".equals(r.getString("audioId"))).isEmpty());
		assertTrue(service.isPausing());
		assertEquals("10001", store.records("audioRecords").get(1).getString("zttid"));
	}

	@Test
	public void guestsAreSentToLoginForDownloadAndComments() throws Exception {
		AudioPlayActivity player = openPlayerFromRow(openList(), 0);
		player.btnDown.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		player.btnComment.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, EasyDownloadManager.getInstance().getTask("a01"));
	}

	@Test
	public void mainScreenOpensThePlayerOfAnAudioLink() throws Exception {
		login("10001");
		Intent in = new Intent(context, MainActivity.class).putExtra("audioId", "a06");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, in).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		while (next != null && (next.getComponent() == null || !AudioPlayActivity.class.getName().equals(next.getComponent().getClassName()))) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertNotNull(next);
		AudioPlayActivity player = Robolectric.buildActivity(AudioPlayActivity.class, next).setup().get();
		// a06 belongs to the Sales columns' album (a05, a06): the player gets the album and plays a06.
		TestServers.waitFor("the album", () -> "Morning talk 6".equals(String.valueOf(player.audioWindow.getTitle())));
		PlayService bound = LocalStore.getInstance().getPlayService();
		TestServers.waitFor("playback", () -> bound.isPlaying());
		assertEquals(2, bound.getMusicList().size());
		assertEquals("a06", bound.getPalyingId());
		// an audio the server does not know closes the player
		AudioPlayActivity unknown = Robolectric.buildActivity(AudioPlayActivity.class, new Intent(next).putExtra("audioId", "a99")).setup().get();
		TestServers.waitFor("the refusal", () -> unknown.isFinishing());
	}

	@Test
	public void commentsArePostedRepliedLikedAndCountedOnThePlayer() throws Exception {
		login("10001");
		AudioPlayActivity player = openPlayerFromRow(openList(), 0);
		player.btnComment.performClick();
		Intent next = shadowOf(player).getNextStartedActivity();
		AudioCommentActivity comments = Robolectric.buildActivity(AudioCommentActivity.class, next).setup().get();
		TestServers.waitFor("the empty list", () -> comments.newsTip.getVisibility() == View.VISIBLE);

		comments.senBtn.performClick();
		assertEquals(context.getString(R.string.talk_emput_msg), ShadowToast.getTextOfLatestToast());
		assertTrue(store.records("audioComments").isEmpty());

		comments.sendEdit.setText("Nice talk");
		shadowOf(comments).setCurrentFocus(comments.sendEdit);
		comments.senBtn.performClick();
		TestServers.waitFor("the posted comment", () -> comments.commentContent.getVisibility() == View.VISIBLE);
		assertEquals("Nice talk", store.records("audioComments").get(0).getString("content"));
		assertTrue(String.valueOf(comments.windowView.getTitle()).contains("(1)"));

		RecyclerView rv = comments.findViewById(R.id.audio_comment_rl);
		View commentRow = row(rv, 1);
		commentRow.findViewById(R.id.audio_comment_ll).performClick();
		TestServers.waitFor("the like", () -> "1".equals(((TextView) row(rv, 1).findViewById(R.id.audio_comment_zans)).getText().toString()));
		assertTrue(store.marked("commentPraise", store.records("audioComments").get(0).getString("id"), "10001"));

		comments.onItemClick(commentRow, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_editText)).setText("Thanks");
		dialog.findViewById(org.brtc.R.id.dialog_button).performClick();
		TestServers.waitFor("the reply", () -> String.valueOf(comments.windowView.getTitle()).contains("(2)"));
		assertEquals("Thanks", store.records("audioComments").get(1).getString("content"));

		comments.windowView.findViewById(R.id.btnLeft).performClick();
		shadowOf(player).receiveResult(next, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
		assertEquals("2", player.audioCommentTips.getText().toString());
	}

	@Test
	public void companionPageShowsTheAudiosFileAndItsPlayBar() throws Exception {
		login("10001");
		AudioPlayActivity player = openPlayerFromRow(openList(), 0);
		TestServers.waitFor("playback", () -> service.isPlaying());
		player.btnReader.performClick();
		Intent next = shadowOf(player).getNextStartedActivity();
		AudioWebActivity web = Robolectric.buildActivity(AudioWebActivity.class, next).setup().get();
		assertTrue(shadowOf(web.audioWebview).getLastLoadedUrl().endsWith("/media/audio/a01.mp3"));
		assertEquals(View.VISIBLE, web.audioBar.getVisibility());
		assertEquals("Morning talk 1", web.audioPopTitle.getText().toString());
		web.audioPlayButton.performClick();
		TestServers.waitFor("the pause", () -> service.isPausing());
	}
}

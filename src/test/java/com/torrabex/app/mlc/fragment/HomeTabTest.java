package com.torrabex.app.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.audio.AudioListActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.PrefUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The home tab (CourseFragment in MainActivity): banner, check-in (4128/4129), shortcuts, course groups (21761), last study, audio bar, pop-up (28676). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		ChatService chat = Robolectric.buildService(ChatService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));
		LocalStore.getInstance().setUserFirstInstall(app, false);
	}

	private void login() {
		JSONObject u = store.user("10001");
		store.login(u);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
	}

	/** The main screen opens on the home tab (as SplashActivity starts it); the server answers once it is laid out, as on a device. */
	private MainActivity home() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("audioId", (String) null));
		synchronized (store) {
			c.setup();
		}
		MainActivity main = c.get();
		RecyclerView list = main.findViewById(R.id.course_rlv);
		TestServers.waitFor("the course groups", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
		return main;
	}

	@Test
	public void homeListsGroupsAndBannerAndChecksIn() throws Exception {
		login();
		MainActivity main = home();
		RecyclerView list = main.findViewById(R.id.course_rlv);
		assertEquals(1 + store.table("groups").size(), list.getAdapter().getItemCount());

		Banner banner = main.findViewById(R.id.banner);
		ViewPager pages = (ViewPager) banner.getChildAt(0);
		TestServers.waitFor("the banner", () -> pages.getAdapter() != null);
		assertEquals(store.table("banners").size(), pages.getAdapter().getCount());
		((View) pages.getAdapter().instantiateItem(pages, 1)).performClick();
		Intent course = shadowOf(main).getNextStartedActivity();
		assertEquals(CourseDetailMediayActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("c01", course.getStringExtra("chapterid"));

		Button checkIn = main.findViewById(R.id.recommend_check_in_button);
		TestServers.waitFor("the check-in state", checkIn::isEnabled);
		checkIn.performClick();
		TestServers.waitFor("the check-in", () -> !checkIn.isEnabled());
		assertTrue(store.marked("checkin", "10001", Store.today()));
		assertEquals(main.getString(R.string.sign_in_over), checkIn.getText().toString());
		assertEquals(main.getString(R.string.sign_in_ok), ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.item_study).performClick();
		assertEquals(AudioListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void popUpAndLastStudyLeadToTheCourse() throws Exception {
		login();
		PrefUtils.setLastStudyCourse(app, "c01-2", "Lesson 2", 95);
		MainActivity main = home();
		TestServers.waitFor("the pop-up", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_join).performClick();
		Intent course = shadowOf(main).getNextStartedActivity();
		assertEquals("c01", course.getStringExtra("chapterid"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_finacial_planning).getVisibility());

		View last = main.findViewById(R.id.laststudy_layout);
		assertEquals(View.VISIBLE, last.getVisibility());
		assertEquals("Lesson 2", ((TextView) last.findViewById(R.id.laststudy_coursetitle_tv)).getText().toString());
		assertEquals(main.getString(R.string.studyto) + "01:35", ((TextView) last.findViewById(R.id.laststudy_time_tv)).getText().toString());
		last.performClick();
		assertEquals("c01-2", shadowOf(main).getNextStartedActivity().getStringExtra("chapterid"));
	}

	@Test
	public void aGuestSeesTheSavedAudioAndMustLogInToCheckIn() throws Exception {
		PrefUtils.setLastStudyCourse(app, "c01-2", "Lesson 2", 95);
		PrefUtils.setPrefString(app, "audio_id", "a1");
		PrefUtils.setPrefString(app, "audio_title", "Morning talk");
		MainActivity main = home();
		assertEquals(View.VISIBLE, main.findViewById(R.id.music_play_item).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.laststudy_layout).getVisibility());
		assertEquals("Morning talk", ((TextView) main.findViewById(R.id.music_pop_title)).getText().toString());

		// closing the bar forgets the audio and brings back the last course
		main.findViewById(R.id.music_iv_close).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.music_play_item).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.laststudy_layout).getVisibility());
		assertEquals("", PrefUtils.getPrefString(app, "audio_id", ""));

		Button checkIn = main.findViewById(R.id.recommend_check_in_button);
		assertTrue(checkIn.isEnabled());
		checkIn.performClick();
		TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text);
		assertEquals(main.getString(R.string.dialog_content_ranking_login), said.getText().toString());
		assertFalse(store.marked("checkin", "10001", Store.today()));
	}
}

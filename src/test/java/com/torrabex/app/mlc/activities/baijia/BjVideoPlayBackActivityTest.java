package com.torrabex.app.mlc.activities.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.baijiayun.playback.ppt.PPTView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** A live's replay: room data, the intro with its chapters, PPT and chat tabs. */
@RunWith(RobolectricTestRunner.class)
public class BjVideoPlayBackActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.nickname = "Ann";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
	}

	@Test
	public void aReplayShowsItsIntroAndChaptersAndTabs() throws Exception {
		LiveListItemBean item = new LiveListItemBean();
		item.setId(1);
		Intent intent = new Intent(app, BjVideoPlayBackActivity.class).putExtra("liveListItemBean", item);
		BjVideoPlayBackActivity replay = Robolectric.buildActivity(BjVideoPlayBackActivity.class, intent).setup().get();
		ViewPager pager = replay.findViewById(R.id.viewPager);
		TestServers.waitFor("the replay tabs", () -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Market review 1", ((TextView) replay.findViewById(R.id.item_title)).getText().toString());
		assertEquals("A look back at the week.", ((TextView) replay.findViewById(R.id.item_content)).getText().toString());
		// a single recording lists no chapters
		assertEquals(View.GONE, replay.findViewById(R.id.chapter_gridView).getVisibility());
	}

	@Test
	@Config(qualifiers = "land")
	public void aReplayOpensInLandscape() throws Exception {
		LiveListItemBean item = new LiveListItemBean();
		item.setId(1);
		Intent intent = new Intent(app, BjVideoPlayBackActivity.class).putExtra("liveListItemBean", item);
		BjVideoPlayBackActivity replay = Robolectric.buildActivity(BjVideoPlayBackActivity.class, intent).setup().get();
		TestServers.waitFor("the replay tabs", () -> ((ViewPager) replay.findViewById(R.id.viewPager)).getAdapter() != null);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, replay.findViewById(R.id.fl_pb_container_big).getLayoutParams().height);
	}

	@Test
	public void anotherChapterIsPlayedWithThePptKept() throws Exception {
		JSONObject second = new JSONObject();
		second.put("session_id", "7012");
		second.put("video_id", "rv012");
		second.put("create_time", store.find("lives", "id", 1).getJSONArray("replays").getJSONObject(0).getString("create_time"));
		store.find("lives", "id", 1).getJSONArray("replays").add(second);
		Intent intent = new Intent(app, BjVideoPlayBackActivity.class).putExtra("id", 1).putExtra("title", "Market review 1");
		BjVideoPlayBackActivity replay = Robolectric.buildActivity(BjVideoPlayBackActivity.class, intent).setup().get();
		TestServers.waitFor("the replay tabs", () -> ((ViewPager) replay.findViewById(R.id.viewPager)).getAdapter() != null);
		GridView chapters = replay.findViewById(R.id.chapter_gridView);
		chapters.getAdapter().getView(1, null, chapters).findViewById(R.id.item_txt).performClick();
		ViewGroup big = replay.findViewById(R.id.fl_pb_container_big);
		int ppts = 0;
		for (int i = 0; i < big.getChildCount(); i++) if (big.getChildAt(i) instanceof PPTView) ppts++;
		assertEquals(1, ppts);
	}

	@Test
	public void aLiveWithoutRecordingIsReportedFaulty() throws Exception {
		Intent intent = new Intent(app, BjVideoPlayBackActivity.class).putExtra("id", 2).putExtra("title", "Live clinic 2");
		BjVideoPlayBackActivity replay = Robolectric.buildActivity(BjVideoPlayBackActivity.class, intent).setup().get();
		TestServers.waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("课程有误，请联系管理员", ShadowToast.getTextOfLatestToast());
		assertEquals(null, replay.findViewById(R.id.fl_pb_container_big));
	}
}

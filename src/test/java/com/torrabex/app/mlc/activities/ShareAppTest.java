package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import stubserver.Store;

/** Sharing the app: the share sheet, into one's own circle (4176) and to QQ / WeChat through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	private Dialog openSheet(ShareAppActivity a) {
		a.findViewById(R.id.btnRight).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void sharingIntoMyCircleStoresAPost() throws Exception {
		MineLogin.as("10001");
		ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
		openSheet(a).findViewById(R.id.shar_ztt).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.ztt_share_msgedit)).setText("A good app");
		edit.findViewById(R.id.ztt_share_dialog_ok).performClick();
		TestServers.waitFor("the post", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> posts = TestServers.backend().getStore().records("circle", p -> "10001".equals(p.getString("zttid")));
		JSONObject post = posts.get(posts.size() - 1);
		assertEquals("A good app", new String(Base64.getDecoder().decode(post.getString("content")), StandardCharsets.UTF_8));
		assertEquals(a.getString(R.string.app_name), post.getJSONArray("attachs").getJSONObject(0).getString("title"));
	}

	@Test
	public void outsideAppsAreNotInstalledAndTheCircleNeedsALogin() throws Exception {
		TestServers.backend();
		LocalStore.getInstance().logout(RuntimeEnvironment.getApplication());
		ZttUtils.config.isShow3pLogin = true;
		try {
			ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
			openSheet(a).findViewById(R.id.shar_qq).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
			openSheet(a).findViewById(R.id.shar_wx).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(a.getString(R.string.login_no_wx), ShadowToast.getTextOfLatestToast());
			openSheet(a).findViewById(R.id.shar_wb).performClick();
			assertEquals("未安装微博客户端", ShadowToast.getTextOfLatestToast());
			Dialog sheet = openSheet(a);
			sheet.findViewById(R.id.shar_ztt).performClick();
			Dialog login = ShadowDialog.getLatestDialog();
			assertTrue(login != sheet && login.isShowing());
			assertTrue(login.findViewById(R.id.ztt_share_msgedit) == null);
		} finally {
			ZttUtils.config.isShow3pLogin = false;
		}
	}

	@Test
	public void aCourseSharedWithoutWordsCarriesTheCourseAndTheDefaultText() throws Exception {
		MineLogin.as("10001");
		Store store = TestServers.backend().getStore();
		ActivityController<CourseDetailMediayActivity> c = Robolectric.buildActivity(CourseDetailMediayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CourseDetailMediayActivity.class).putExtra(CourseDetailMediayActivity.CHAPTERID, "c01-1"));
		synchronized (store) {
			c.setup();
		}
		CourseDetailMediayActivity a = c.get();
		TestServers.waitFor("the share editor", () -> {
			a.findViewById(R.id.topbar_share).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.shar_ztt).performClick();
			return ShadowDialog.getLatestDialog().findViewById(R.id.ztt_share_msgedit) != null;
		});
		int before = store.records("circle").size();
		ShadowDialog.getLatestDialog().findViewById(R.id.ztt_share_dialog_ok).performClick();
		TestServers.waitFor("the post", () -> store.records("circle").size() > before);
		List<JSONObject> posts = store.records("circle", p -> "10001".equals(p.getString("zttid")));
		JSONObject post = posts.get(posts.size() - 1);
		assertEquals(a.getString(R.string.share_course_default), new String(Base64.getDecoder().decode(post.getString("content")), StandardCharsets.UTF_8));
		assertEquals("c01-1", post.getJSONArray("attachs").getJSONObject(0).getString("courseid"));
	}
}

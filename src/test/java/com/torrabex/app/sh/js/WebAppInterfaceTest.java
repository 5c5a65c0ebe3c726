package com.torrabex.app.sh.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.ralretec.view.pager.WebPagerView;
import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.LibCourseActivity;
import com.torrabex.app.mlc.activities.LibProjectActivity;
import com.torrabex.app.mlc.activities.LibShalongActivity;
import com.torrabex.app.mlc.activities.LiveRoomWebActivity;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.ProjectDetailActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ShowPDFActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sc.activity.UserDetailInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/** The ZttApp bridge, called the way the pages call it, from a web screen. */
@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	private ZttWebActivity page;
	private WebAppInterface bridge;

	@Before
	public void setUp() throws Exception {
		store = TestServers.backend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
		Intent found = new Intent(app, ZttWebActivity.class).putExtra(ZttWebActivity.URL, URLRecord.MH5_FOUND);
		page = Robolectric.buildActivity(ZttWebActivity.class, found).setup().get();
		bridge = bridgeOf(page.findViewById(R.id.webView1));
	}

	private static WebAppInterface bridgeOf(WebView web) {
		return (WebAppInterface) shadowOf(web).getJavascriptInterface("ZttApp");
	}

	private Intent opens(Runnable call, Class<? extends Activity> screen) {
		call.run();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void pageCallsOpenTheirScreens() {
		assertEquals("101", opens(() -> bridge.showCourse("101", 40400), CourseDetailMediayActivity.class).getStringExtra(CourseDetailMediayActivity.CHAPTERID));
		assertEquals(7, opens(() -> bridge.showCourse("7", 40300), LiveRoomWebActivity.class).getIntExtra("liveid", 0));
		assertEquals(3, opens(() -> bridge.showCourse("3", 40200), ShalongDetailActivity.class).getIntExtra("shalongid", 0));
		opens(() -> bridge.showCourse("2", 40100), ProjectDetailActivity.class);
		opens(bridge::showStudyLib, LibCourseActivity.class);
		assertEquals(URLRecord.MH5_LIVE_LIST, opens(bridge::showLiveLib, ZttWebActivity.class).getStringExtra(ZttWebActivity.URL));
		opens(bridge::showShalongLib, LibShalongActivity.class);
		opens(bridge::showProjectLib, LibProjectActivity.class);
		opens(bridge::showlogin, LoginActivity.class);
		assertEquals("http://x/a.pdf", opens(() -> bridge.lcActivityPdfPath("http://x/a.pdf", "Plan"), ShowPDFActivity.class).getStringExtra("pdfUrl"));
		opens(() -> bridge.jumpToSpecialModule("5"), SpecialColumnDetailsExpandActivity.class);
		assertEquals("10002", opens(() -> bridge.showUserInfo("10002"), UserDetailInfoActivity.class).getStringExtra("zttid"));

		// a page pager hands its host to the bridge as well
		WebPagerView pager = new WebPagerView(page, R.string.question, URLRecord.MH5_QUESTION);
		pager.initData();
		WebView web = pager.findViewById(R.id.webView1);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URLRecord.MH5_QUESTION + "?appkey="));
		assertEquals("9", opens(() -> bridgeOf(web).showCourseInfo("9"), CourseDetailMediayActivity.class).getStringExtra(CourseDetailMediayActivity.CHAPTERID));
	}

	@Test
	public void sharingNewsToTheCirclePostsItOnlyWhenLoggedIn() throws Exception {
		bridge.shareNews("42", "1", "Big%20news", "All%20about%20it", URLRecord.HOME_ROOT_URL + "/img/news/42.png");
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.ztt_share_msgedit)).setText("Read this");
		editor.findViewById(R.id.ztt_share_dialog_ok).performClick();
		TestServers.waitFor("the shared post", () -> store.records("circle", p -> "10001".equals(p.getString("zttid"))
				&& "Read this".equals(Base64.decode(p.getString("content")))).size() == 1);
		JSONObject post = store.records("circle", p -> "Read this".equals(Base64.decode(p.getString("content")))).get(0);
		assertEquals(3, post.getIntValue("type"));
		JSONObject attach = post.getJSONArray("attachs").getJSONObject(0);
		assertEquals("Big news", attach.getString("title"));
		assertEquals("42", attach.getString("courseid"));

		// logged out, the page's share asks to log in instead
		LocalStore.getInstance().logout(app);
		bridge.shareNews("43", "1", "More", "News", "");
		TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text);
		assertEquals(app.getString(R.string.dialog_content_ranking_login), tip.getText().toString());
	}

	@Test
	public void savingAnImageStoresItInThePictures() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		bridge.down(URLRecord.HOME_ROOT_URL + "/img/news/42.png");
		File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		TestServers.waitFor("the saved picture", () -> dir.listFiles() != null && dir.listFiles().length == 1 && ShadowToast.getTextOfLatestToast() != null);
		File saved = dir.listFiles()[0];
		assertTrue(saved.getName(), saved.getName().matches("iglobalview_\\d{14}\\.jpg"));
		assertTrue(saved.length() > 0);
		assertEquals(saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
	}
}

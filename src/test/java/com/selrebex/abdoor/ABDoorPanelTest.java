package com.selrebex.abdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selrebex.abdoor.animation.ABDoorAnimation;
import com.selrebex.abdoor.dto.AppConfig;
import com.selrebex.abdoor.dto.LocalConfig;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.service.MessengerService;
import com.selrebex.abdoor.ui.frame.ABDoorMainFrame;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity;
import com.selrebex.abdoor.webview.ABDoorWebViewActivity2;
import com.selrebex.abdoor.webview.SafeWebView;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.LoginActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.SettingsActivity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.JidUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The panel on the live tab: start and show, its three pages, product routing and the panel session. */
@RunWith(RobolectricTestRunner.class)
public class ABDoorPanelTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.nickname = "Ann";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
		LocalStore.getInstance().setUserFirstInstall(app, false);
		ChatService chat = Robolectric.buildService(ChatService.class).create().get();
		Intent chatIntent = new Intent(app, ChatService.class).setData(Uri.parse(JidUtil.getJid("10001")));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chatIntent, new ComponentName(app, ChatService.class), chat.onBind(chatIntent));
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessengerService.class),
				Robolectric.buildService(MessengerService.class).create().get().onBind(new Intent(app, MessengerService.class)));
		controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "test")).setup();
		main = controller.get();
		main.findViewById(com.iglobalview.app.mlc.R.id.menuLive).performClick();
		TestServers.waitFor("the panel", () -> frame() != null && frame().getParent() != null && !store.records("abdoorTokens").isEmpty()
				&& frame().findViewById(R.id.center_content_1_image) != null);
		TestServers.waitFor("the panel session", () -> !LocalConfig.getInstance().getAPP_AccountCode().isEmpty());
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private static ABDoorMainFrame frame() {
		return ABDoorManager.getInstance().getMainFrame();
	}

	/** Clicks past the panel's 800 ms double-click guard. */
	private static void click(View v) throws Exception {
		Thread.sleep(850);
		v.performClick();
	}

	private Intent next(String what) throws Exception {
		Intent[] next = new Intent[1];
		TestServers.waitFor(what, () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	private boolean recorded(String event, String subEvent) {
		return store.records("abdoorRecords").stream().anyMatch(r -> event.equals(r.getString("event")) && subEvent.equals(r.getString("subEvent")));
	}

	@Test
	public void startsOnTheLiveTabWithAPanelSessionAndShowsOnlyThere() throws Exception {
		assertEquals("10001", store.records("abdoorTokens").get(0).getString("zttid"));
		assertEquals(store.records("abdoorTokens").get(0).getString("tokenId"), LocalConfig.getInstance().getPlugin_Token());
		assertTrue(ABDoorManager.getInstance().isMainFrameExpanding());
		assertEquals(View.VISIBLE, frame().getVisibility());
		TestServers.waitFor("the start stat", () -> recorded("APP_START", "") && recorded("CLICK", "ENTRY"));

		main.findViewById(com.iglobalview.app.mlc.R.id.menuClassRoom).performClick();
		assertEquals(View.INVISIBLE, frame().getVisibility());
		main.findViewById(com.iglobalview.app.mlc.R.id.menuLive).performClick();
		assertEquals(View.VISIBLE, frame().getVisibility());

		click(frame());
		ABDoorManager.getInstance().collapseABDoorMainFrame();
		assertFalse(ABDoorManager.getInstance().isMainFrameExpanding());
		TestServers.waitFor("the collapse stat", () -> recorded("COLLAPSE", "CENTER"));
		frame().findViewById(R.id.bottomEntryLayout).performClick();
		assertTrue(ABDoorManager.getInstance().isMainFrameExpanding());
	}

	@Test
	public void leftPageTabsFollowSectionOrderAndOpenTheirProducts() throws Exception {
		assertEquals("Apps", ((TextView) frame().findViewById(R.id.app_text)).getText().toString());
		assertEquals("Accounts", ((TextView) frame().findViewById(R.id.weixin_text)).getText().toString());
		assertEquals("Sites", ((TextView) frame().findViewById(R.id.oweb_text)).getText().toString());
		// the panel is drawn again once its session arrives
		TestServers.waitFor("the user bar", () -> "A**, 您好!".equals(((TextView) frame().findViewById(R.id.user_content)).getText().toString()));

		click(frame().findViewById(R.id.left_weixin_tab));
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		Intent web = next("the account page");
		assertEquals(ABDoorWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("P201", ((ProductFront) web.getParcelableExtra("ProductFront")).getProdId());
		assertEquals(LocalStore.getToken(), ((java.util.HashMap<?, ?>) web.getSerializableExtra("jumpParameters")).get("token"));

		click(frame().findViewById(R.id.user_more_content));
		assertEquals("P501", ((ProductFront) next("the more page").getParcelableExtra("ProductFront")).getProdId());
	}

	@Test
	public void centreTabsSwitchContentsAndNativeProductsOpenTheAppsScreens() throws Exception {
		click(frame().findViewById(R.id.center_button_2));
		View centre = frame().findViewById(R.id.centerTopFrame);
		TestServers.waitFor("the second tab", () -> centre.findViewById(R.id.topTitle) != null);
		click(centre.findViewById(R.id.center_content_1_image));
		Intent audio = next("the audio screen");
		assertEquals(AudioPlayActivity.class.getName(), audio.getComponent().getClassName());

		click(frame().findViewById(R.id.msgLayout));
		Intent msg = next("the message page");
		assertTrue(msg.getStringExtra("url"), msg.getStringExtra("url").endsWith("/mh5/abdoor/f1"));
	}

	@Test
	public void aCentreSectionWithOneProductIgnoresTapsOnItsEmptySlots() throws Exception {
		AppConfig.getInstance().getCenterViewInfo().getAppViewSectionInfos().get(1).setSectionStyle("C-04");
		click(frame().findViewById(R.id.center_button_2));
		View centre = frame().findViewById(R.id.centerTopFrame);
		click(centre.findViewById(R.id.itemLayout1));
		click(centre.findViewById(R.id.moreImg));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rightTilesRouteByAuthority() throws Exception {
		click(frame().findViewById(R.id.recommendLayout2));
		Intent next = next("the column screen");
		assertEquals(SpecialColumnDetailsExpandActivity.class.getName(), next.getComponent().getClassName());

		// A ForceLogin product without a panel session asks the app to log in: a logged-out user gets the login screen.
		LocalConfig.getInstance().setPlugin_Token("");
		LocalStore.getInstance().setUserInfo(app, new LoginUserInfo());
		click(frame().findViewById(R.id.recommendLayout4));
		assertEquals(LoginActivity.class.getName(), next("the login screen").getComponent().getClassName());
	}

	@Test
	public void theBrowserLoadsTheProductThenCollectsAndLikesIt() throws Exception {
		click(frame().findViewById(R.id.left_weixin_tab));
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the account page")).setup().get();
		WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webviewContainer)).getChildAt(0);
		TestServers.waitFor("the product page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/mh5/abdoor/p201"));
		TestServers.waitFor("the like bar", () -> web.findViewById(R.id.likeLayout) != null);

		click(web.findViewById(R.id.collectLinearLayout));
		TestServers.waitFor("the collection", () -> store.marked("abdoorCollect", "10001", "P201"));
		click(web.findViewById(R.id.likeLayout));
		TestServers.waitFor("the like", () -> store.countMarks("abdoorLike", "P201") == 1);
		TestServers.waitFor("the count shown", () -> "1".equals(((TextView) web.findViewById(R.id.likeNumber)).getText().toString()));
	}

	@Test
	public void theBrowsersShareSheetSharesThroughTheApp() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		View share = web.findViewById(R.id.shareLinearLayout);
		TestServers.waitFor("the share button", () -> share.getVisibility() == View.VISIBLE);
		click(share);
		View sheet = web.findViewById(R.id.bottomShareLayout);
		assertEquals(View.VISIBLE, sheet.getVisibility());
		assertEquals("QQ", ((TextView) sheet.findViewById(R.id.textRecommend3)).getText().toString());
		click(sheet.findViewById(R.id.recommendLayout3));
		TestServers.waitFor("the app's QQ share", () -> "分享失败：QQ客户端未安装".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("P101", store.records("abdoorShares").get(0).getString("prodId"));
	}

	@Test
	public void aFilePickedForThePageGoesBackToIt() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		SafeWebView page = (SafeWebView) ((ViewGroup) web.findViewById(R.id.webviewContainer)).getChildAt(0);
		List<Object> got = new ArrayList<>();
		page.getWebChromeClientEx().onShowFileChooser(page, got::add, null);
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) sheet.getChildAt(0)).getChildAt(2).performClick(); // the gallery row
		ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("photo".getBytes()));
		shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Uri file = ((Uri[]) got.get(0))[0];
		assertEquals("photo", new String(Files.readAllBytes(new File(file.getPath()).toPath())));

		// the sheet's cancel row hands the page no file
		page.getWebChromeClientEx().onShowFileChooser(page, got::add, null);
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(2, got.size());
		assertNull(got.get(1));
	}

	@Test
	public void theBrowserShowsItsErrorPageWhenTheServerRefusesTheProduct() throws Exception {
		store.records("abdoorTokens").clear();
		click(frame().findViewById(R.id.recommendLayout4));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the orders page")).setup().get();
		TestServers.waitFor("the error page", () -> web.findViewById(R.id.webViewErrorLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void thePagesRefreshReachesThePanelThroughTheMessengerService() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		((JSONObject) store.table("abdoorHome").get(0).getJSONArray("viewPageInfos").getJSONObject(0).getJSONArray("appViewSectionInfos").get(1)).put("sectionTitle", "Channels");
		web.refreshPlugin();
		TestServers.waitFor("the refreshed panel", () -> "Channels".equals(((TextView) frame().findViewById(R.id.weixin_text)).getText().toString()));
	}

	@Test
	public void aLeftPageWithOnlyItsMoreSectionComesUp() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		store.table("abdoorHome").get(0).getJSONArray("viewPageInfos").getJSONObject(0).getJSONArray("appViewSectionInfos").subList(0, 3).clear();
		web.refreshPlugin();
		TestServers.waitFor("the one-section left page", () -> frame().findViewById(R.id.include_three) != null
				&& frame().findViewById(R.id.include_three).getVisibility() == View.GONE && frame().findViewById(R.id.user_more_content) != null);
	}

	@Test
	public void recommendationsOpenInTheSecondBrowser() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		ViewGroup list = web.findViewById(R.id.bottomRecommendation);
		TestServers.waitFor("the recommendations", () -> list.getChildCount() > 0);
		click(list.getChildAt(0).findViewById(R.id.itemLayout));
		Intent sub = shadowOf(web).getNextStartedActivity();
		assertEquals(ABDoorWebViewActivity2.class.getName(), sub.getComponent().getClassName());
		ABDoorWebViewActivity2 second = Robolectric.buildActivity(ABDoorWebViewActivity2.class, sub).setup().get();
		WebView page = (WebView) ((ViewGroup) second.findViewById(R.id.webviewContainer)).getChildAt(0);
		TestServers.waitFor("the recommended page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/mh5/abdoor/p102"));
	}

	@Test
	public void longPressingAnImageOffersToSaveIt() throws Exception {
		click(((ViewGroup) frame().findViewById(R.id.itemLayout1)).getChildAt(0));
		ABDoorWebViewActivity web = Robolectric.buildActivity(ABDoorWebViewActivity.class, next("the calculator page")).setup().get();
		WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webviewContainer)).getChildAt(0);
		String img = "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/img/abdoor/p101.png";
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
		shadowOf(page).getOnLongClickListener().onLongClick(page);
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
		assertEquals("保存到手机", choices.getAdapter().getItem(0));
		shadowOf(choices).performItemClick(0);
		TestServers.waitFor("the save stat", () -> store.records("abdoorRecords").stream().anyMatch(r -> "SAVE_PIC".equals(r.getString("subEvent")) && img.equals(r.getString("url"))));
	}

	@Test
	public void aScaleAndMoveStartedOverARunningMoveCanBeStopped() throws Exception {
		FrameLayout root = new FrameLayout(main);
		View v = new View(main);
		root.addView(v, new FrameLayout.LayoutParams(50, 50));
		main.addContentView(root, new ViewGroup.LayoutParams(100, 100));
		shadowOf(Looper.getMainLooper()).idle();
		Canvas frame = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ShadowView.setUseRealViewAnimations(true);
		try {
			ABDoorAnimation.getInstance().playAnimation_Move(v, new Point(0, 0), new Point(100, 100));
			root.draw(frame); // the move's first frame
			ABDoorAnimation.getInstance().playAnimation_ScaleAndMove(v, new Point(30, 30), new Point(60, 60), 50, 50, new Point(0, 0));
			Animation scale = v.getAnimation();
			shadowOf(Looper.getMainLooper()).idle(); // the replaced move's end callback
			root.draw(frame);
			ABDoorAnimation.getInstance().stopAnimation();
			assertTrue(scale.hasEnded());
			assertEquals(30f, v.getX(), 0);
		} finally {
			ShadowView.setUseRealViewAnimations(false);
		}
	}

	@Test
	public void logoutClearsThePanelSession() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(com.iglobalview.app.mlc.R.id.logout_btn).performClick();
		assertEquals("", LocalConfig.getInstance().getPlugin_Token());
		TestServers.waitFor("the server logout", () -> store.records("abdoorTokens").isEmpty());
	}
}

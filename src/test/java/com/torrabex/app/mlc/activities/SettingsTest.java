package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.selrebex.abdoor.dto.LocalConfig;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LanguageUtils;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.widget.WindowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
	}

	private JSONObject loginAs(String name) {
		JSONObject u = store.userByName(name);
		store.login(u);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
		return u;
	}

	private static String opens(SettingsActivity a, int row) {
		a.findViewById(row).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Log out (4433, sapFlag 1): the server session ends, local login and panel account are wiped, Login opens. */
	@Test
	public void logoutEndsSessionAndWipesLocalData() throws Exception {
		JSONObject carol = loginAs("carol@example.com");
		LocalConfig.getInstance().setAPP_AccountCode("10003");
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		a.findViewById(R.id.logout_btn).performClick();
		TestServers.waitFor("server logout", () -> !store.isTokenLive(carol.getString("token")));
		assertFalse(LocalStore.isLogin());
		assertEquals("", LocalConfig.getInstance().getAPP_AccountCode());
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra(LoginActivity.IS_RELOGIN, false));
		assertTrue(a.isFinishing());
	}

	/** Delete account (4435, sapFlag 0): shown, confirmed, the stand-in drops the user, Login opens. */
	@Test
	public void deleteAccountAfterConfirm() throws Exception {
		loginAs("13800000002");
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.setting_del_account).getVisibility());
		a.findViewById(R.id.setting_del_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSaved).performClick();
		TestServers.waitFor("account removed", () -> store.user("10002") == null);
		TestServers.waitFor("login screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(LocalStore.isLogin());
	}

	@Test
	public void rowsOpenTheirScreens() {
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.bottombar).getVisibility());
		assertEquals(AboutActivity.class.getName(), opens(a, R.id.setting_about));
		assertEquals(LanguageActivity.class.getName(), opens(a, R.id.setting_language));
		assertEquals(UserPrivacyPolicyActivity.class.getName(), opens(a, R.id.privacy_Policy));
		assertEquals(FeedbackActivity.class.getName(), opens(a, R.id.setting_feedback));
		assertEquals(ForgetPwdActivity.class.getName(), opens(a, R.id.setting_alterpassword));
	}

	/** About shows name and version; the 简体中文 row stores "zh", restarts the app from its launcher, and screens then show Chinese. */
	@Test
	public void aboutAndLanguage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.appName_tv)).getText().toString().endsWith(" 1.0"));

		LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		ViewGroup rows = lang.findViewById(R.id.windowView);
		View zh = rows.getChildAt(rows.getChildCount() - 2);
		assertEquals("简体中文", ((TextView) zh.findViewById(R.id.txt)).getText().toString());
		zh.performClick();
		assertEquals("zh", LanguageUtils.getLanguage(lang));
		Intent restart = shadowOf(lang).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		Robolectric.buildActivity(SplashActivity.class, restart).setup();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("设置", ((WindowView) settings.findViewById(R.id.windowView)).getTitle());
		assertEquals("检查更新（当前版本 1.0）", ((TextView) settings.findViewById(R.id.setting_update_txt)).getText().toString());
	}

	/** Push switch, clear cache, update check (newest / newer, whose package downloads and is offered to install), share through the QQ stand-in. */
	@Test
	public void switchesAndChecks() throws Exception {
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		a.findViewById(R.id.setting_push_button).performClick();
		assertFalse(UserSharedPerferences.isPush(a));
		assertTrue(JPushInterface.isPushStopped(app));
		a.findViewById(R.id.setting_push_button).performClick();
		assertFalse(JPushInterface.isPushStopped(app));

		File junk = new File(a.getCacheDir(), "junk.bin");
		Files.write(junk.toPath(), new byte[4096]);
		a.findViewById(R.id.setting_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(org.brtc.R.id.dialog_button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		TestServers.waitFor("cache cleared", () -> !junk.exists() && !progress.isShowing());

		a.findViewById(R.id.setting_update).performClick();
		TestServers.waitFor("newest", () -> a.getString(R.string.update_newest).equals(ShadowToast.getTextOfLatestToast()));
		store.table("appUpdate").get(0).put("ver", "9.9");
		store.table("appUpdate").get(0).put("summary", "Version 9.9");
		a.findViewById(R.id.setting_update).performClick();
		TestServers.waitFor("update dialog", () -> {
			View t = ShadowDialog.getLatestDialog().findViewById(R.id.comment_editText);
			return t != null && "Version 9.9".equals(((android.widget.TextView) t).getText().toString());
		});
		Dialog update = ShadowDialog.getLatestDialog();
		update.findViewById(org.brtc.R.id.dialog_button).performClick();
		TestServers.waitFor("the package downloaded", () -> !update.isShowing());
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith(".apk"));

		a.findViewById(R.id.setting_shareapp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_auth).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

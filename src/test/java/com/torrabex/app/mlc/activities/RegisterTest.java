package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private Store store;
	private RegisterActivity a;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	private void text(int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Phone: the SMS code (4098) the stand-in issued, then 4097; the new account is logged in and Login gets 4097. */
	@Test
	public void byPhoneWithSmsCodeLogsIn() throws Exception {
		text(R.id.phone_num, "13712345609");
		a.findViewById(R.id.get_activotion_code).performClick();
		TestServers.waitFor("sms code", () -> store.getSmsCode("1", "13712345609") != null);
		text(R.id.activition_code, store.getSmsCode("1", "13712345609"));
		text(R.id.edit_password, "secret1");
		a.findViewById(R.id.register_button).performClick();
		TestServers.waitFor("registered", () -> a.isFinishing());
		JSONObject u = store.userByName("13712345609");
		assertEquals(u.getString("zttid"), LocalStore.getZttid());
		assertEquals(u.getString("token"), LocalStore.getToken());
		assertEquals(a.getString(R.string.regsuccess), ShadowToast.getTextOfLatestToast());
		// back on the login screen that asked for it, the result 4097 goes on to the main screen
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		Intent asked = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), asked.getComponent().getClassName());
		shadowOf(login).receiveResult(asked, shadowOf(a).getResultCode(), null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Mail (4099): the account is made, the screen closes, nobody is logged in. */
	@Test
	public void byMailMakesAccountWithoutLogin() throws Exception {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		text(R.id.mail, "dave@example.com");
		text(R.id.mail_pwd, "secret1");
		a.findViewById(R.id.register_button).performClick();
		TestServers.waitFor("registered", () -> a.isFinishing());
		assertNotNull(store.userByName("dave@example.com"));
		assertFalse(LocalStore.isLogin());
	}

	@Test
	public void agreementAndCodeAreRequired() throws Exception {
		text(R.id.phone_num, "13712345608");
		text(R.id.activition_code, "000000");
		text(R.id.edit_password, "secret1");
		((CheckBox) a.findViewById(R.id.register_check)).setChecked(false);
		a.findViewById(R.id.register_button).performClick();
		assertEquals(a.getString(R.string.register_agreement), ShadowToast.getTextOfLatestToast());

		((CheckBox) a.findViewById(R.id.register_check)).setChecked(true);
		a.findViewById(R.id.register_button).performClick();
		TestServers.waitFor("refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(store.userByName("13712345608"));
		assertFalse(a.isFinishing());
	}

	/** The agreement and privacy links open their pages from the stand-in. */
	@Test
	public void agreementPagesOpen() {
		a.findViewById(R.id.user_agreement2).performClick();
		Intent treaty = shadowOf(a).getNextStartedActivity();
		WebView w = Robolectric.buildActivity(RegisterUserAgreementActivity.class, treaty).setup().get().findViewById(R.id.webview);
		assertEquals(ZttUtils.config.HOME_ROOT_URL + "/mh5/treaty", shadowOf(w).getLastLoadedUrl());
		a.findViewById(R.id.user_privacyPolicy).performClick();
		Intent privacy = shadowOf(a).getNextStartedActivity();
		w = Robolectric.buildActivity(UserPrivacyPolicyActivity.class, privacy).setup().get().findViewById(R.id.webview);
		assertEquals(ZttUtils.config.HOME_ROOT_URL + "/resources/appPrivacyPolicy.html", shadowOf(w).getLastLoadedUrl());
	}
}

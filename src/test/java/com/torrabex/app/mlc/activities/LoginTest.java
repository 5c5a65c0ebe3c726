package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		TestServers.freshBackend();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	private static LoginActivity type(String name, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.user_name)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(pwd);
		return a;
	}

	/** Splash fetches the aux servers (12289), then a wrong and a right password through XUtilsHttpUtil. */
	@Test
	public void auxServersThenWrongThenRightPassword() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		TestServers.waitFor("aux servers", () -> LocalStore.getAuxServerUrl().ofport == TestServers.XMPP_PORT);
		assertEquals("localhost", LocalStore.getAuxServerUrl().ofserver);

		LoginActivity a = type("13800000001", "654321");
		a.findViewById(R.id.submit).performClick();
		TestServers.waitFor("refusal", () -> "wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(LocalStore.isLogin());
		assertNull(shadowOf(a).getNextStartedActivity());

		((EditText) a.findViewById(R.id.password)).setText("123456");
		a.findViewById(R.id.item_remember_password_tv).performClick();
		a.findViewById(R.id.submit).performClick();
		TestServers.waitFor("login", LocalStore::isLogin);
		LoginUserInfo u = LocalStore.getInstance().getUserInfo();
		assertEquals("Ann", u.nickname);
		assertEquals(u.zttid, TestServers.backend().getStore().userByToken(u.token).getString("zttid"));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// the remembered password comes back when the name is typed again
		LoginActivity again = type("", "");
		((EditText) again.findViewById(R.id.user_name)).setText("13800000001");
		assertEquals("123456", ((EditText) again.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		LoginActivity a = type("", "123456");
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.login_input_user_name), ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.user_name)).setText("13800000001");
		((EditText) a.findViewById(R.id.password)).setText("");
		a.findViewById(R.id.submit).performClick();
		assertEquals(a.getString(R.string.register_check_pwd_is_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(LocalStore.isLogin());
	}

	/** An expired token on any request logs out and opens the login screen with is_relogin; back goes home. */
	@Test
	public void expiredTokenLeadsToReLogin() throws Exception {
		LoginUserInfo stale = new LoginUserInfo();
		stale.token = "expired";
		stale.zttid = "10001";
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), stale);
		CenterPersonalEditActivity edit = Robolectric.buildActivity(CenterPersonalEditActivity.class).setup().get();
		TestServers.waitFor("re-login", () -> shadowOf(edit).peekNextStartedActivity() != null);
		Intent relogin = shadowOf(edit).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
		assertTrue(relogin.getBooleanExtra(LoginActivity.IS_RELOGIN, false));
		assertFalse(LocalStore.isLogin());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** QQ, WeChat and Weibo reach their stand-ins, which report no app installed: no login, the screen stays. */
	@Test
	public void thirdPartyButtonsComeBackWithoutLogin() {
		ZttUtils.config.isShow3pLogin = true;
		try {
			LoginActivity a = type("", "");
			a.findViewById(R.id.qq_auth).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QQ"));
			a.findViewById(R.id.wx_auth).performClick();
			assertEquals(a.getString(R.string.login_no_wx), ShadowToast.getTextOfLatestToast());
			a.findViewById(R.id.weibo_auth).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().contains("微博"));
			assertFalse(LocalStore.isLogin());
			assertNull(shadowOf(a).getNextStartedActivity());
			assertFalse(a.isFinishing());
		} finally {
			ZttUtils.config.isShow3pLogin = false;
		}
	}
}

package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.fragment.ForgetMailFragment;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
	private Store store;
	private ForgetPwdActivity a;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
	}

	private void text(int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Phone: code for scene 2, then 4162 with the new password; the stand-in keeps it. */
	@Test
	public void byPhoneCodeSetsNewPassword() throws Exception {
		text(R.id.phone_num, "13800000002");
		a.findViewById(R.id.get_activotion_code).performClick();
		TestServers.waitFor("sms code", () -> store.getSmsCode("2", "13800000002") != null);
		text(R.id.activition_code, store.getSmsCode("2", "13800000002"));
		text(R.id.edit_password, "newpass1");
		a.findViewById(R.id.regist_forget_button).performClick();
		TestServers.waitFor("changed", () -> a.getString(R.string.altered_password).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("newpass1", store.userByName("13800000002").getString("password"));
	}

	/** Mail (4163): an unknown mail is refused, a known one gets the mail. */
	@Test
	public void byMailSendsMailToKnownAccountOnly() throws Exception {
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		View mailView = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof ForgetMailFragment) mailView = f.getView();
		}
		((EditText) mailView.findViewById(R.id.mail)).setText("nobody@example.com");
		mailView.findViewById(R.id.regist_forget_button).performClick();
		TestServers.waitFor("refusal", () -> "no account with this mail".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) mailView.findViewById(R.id.mail)).setText("carol@example.com");
		mailView.findViewById(R.id.regist_forget_button).performClick();
		TestServers.waitFor("mail sent", () -> store.getMailsSent().contains("carol@example.com"));
		TestServers.waitFor("toast", () -> a.getString(R.string.mailsend).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** From find-password with a stored sapFlag 1 user the phone page is mode 2 (password tip shown), also after recreation. */
	@Test
	public void phonePageKeepsItsModeWhenRecreated() throws Exception {
		LoginUserInfo u = new LoginUserInfo();
		u.sapFlag = 1;
		LocalStore.getInstance().setUserInfo(a, u);
		ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class,
				new Intent().putExtra("from_type", "find_pwd")).setup();
		c.recreate();
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.password_tip_tv).getVisibility());
	}
}

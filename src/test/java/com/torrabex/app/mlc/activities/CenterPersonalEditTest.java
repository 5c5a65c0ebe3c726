package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CenterPersonalEditTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	private JSONObject ann;
	private CenterPersonalEditActivity a;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		ann = store.userByName("13800000001");
		store.login(ann);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(ann.toJSONString(), LoginUserInfo.class));
		a = Robolectric.buildActivity(CenterPersonalEditActivity.class).setup().get();
		TestServers.waitFor("profile (4102)", () -> "Ann".equals(text(R.id.center_personal_edit_name_edit)));
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** New nickname and a new mobile with its SMS code (scene 3), saved by 4166 and shown. */
	@Test
	public void editNicknameAndMobileWithCode() throws Exception {
		type(R.id.center_personal_edit_name_edit, "Annie");
		type(R.id.center_personal_edit_mobile_edit, "13712345607");
		a.findViewById(R.id.mobile_auth_code_btTv).performClick();
		TestServers.waitFor("sms code", () -> store.getSmsCode("3", "13712345607") != null);
		type(R.id.center_personal_edit_mobile_auth_code_edit, store.getSmsCode("3", "13712345607"));
		a.findViewById(R.id.RightLayout).performClick();
		TestServers.waitFor("saved", () -> "Annie".equals(ann.getString("nickname")));
		assertEquals("13712345607", ann.getString("mobile"));
		TestServers.waitFor("shown", () -> "Annie".equals(text(R.id.center_personal_edit_name)));
		assertEquals("13712345607", text(R.id.mobile_num));
		assertEquals(View.GONE, a.findViewById(R.id.center_personal_edit_name_edit_view).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.line_1).getVisibility());
		assertEquals("Annie", LocalStore.getNickname());
	}

	/** A one-letter nickname is refused on the phone; a wrong code by the stand-in. */
	@Test
	public void badNicknameAndWrongCodeAreRefused() throws Exception {
		type(R.id.center_personal_edit_name_edit, "A");
		a.findViewById(R.id.RightLayout).performClick();
		assertEquals(a.getString(R.string.input_correct_nickname), ShadowToast.getTextOfLatestToast());

		type(R.id.center_personal_edit_name_edit, "Annie");
		type(R.id.center_personal_edit_mobile_edit, "13712345606");
		type(R.id.center_personal_edit_mobile_auth_code_edit, "000000");
		a.findViewById(R.id.RightLayout).performClick();
		TestServers.waitFor("refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Ann", ann.getString("nickname"));
	}

	/** Avatar: pick from the gallery, crop, upload (4145); the stand-in keeps the picture. */
	@Test
	public void changeAvatar() throws Exception {
		a.findViewById(R.id.head_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_photo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap face = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		TestServers.waitFor("uploaded", () -> ann.getString("headpic") != null && ann.getString("headpic").contains("/files/"));
		TestServers.waitFor("stored", () -> a.getString(R.string.update_head_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(LocalStore.getInstance().getUserInfo(app).headimgurl.contains("/files/"));
	}
}

package com.torrabex.app.mlc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.torrabex.app.ZttUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void durationsAndSizesForPeople() {
		assertEquals("01:05", Util.getDurFormat(65));
		assertEquals("01:01:05", Util.getDurFormat(3665));
		assertEquals("01:05", Util.formatTime("mm:ss", 65000L));
		assertEquals("2017-03-01", Util.formatTime("2017-03-01 10:20:30"));
		assertEquals("512B", Util.getDataSize(512));
		assertEquals("1.50KB", Util.getDataSize(1536));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Util.md5("123456"));
	}

	@Test
	public void serverRootComesFromTheTestServerSetting() {
		assertEquals(ZttUtils.config.HOME_ROOT_URL, ZttUtils.getHOME_ROOT_URL());
		UserSharedPerferences.setUrlTest(context, "http://10.0.2.2:9000/");
		assertEquals("http://10.0.2.2:9000", ZttUtils.getHOME_ROOT_URL());
		assertTrue(ZttUtils.config.isSafeUrl("http://10.0.2.2:9000/mh5/found?x=1"));
		assertFalse(ZttUtils.config.isSafeUrl("https://h5.example/h5_app"));
	}

	@Test
	public void formFieldsAreCheckedByTheirTag() {
		EditText phone = new EditText(context);
		phone.setTag("phone_num_tag");
		phone.setText("13800138000");
		assertTrue(VerificationUtil.checkEditText(phone));
		phone.setText("1380013800");
		assertFalse(VerificationUtil.checkEditText(phone));

		EditText pwd = new EditText(context);
		pwd.setTag("pass_word_tag");
		pwd.setText("12345");
		assertFalse(VerificationUtil.checkEditText(pwd));
		pwd.setText("123456");
		assertTrue(VerificationUtil.checkEditText(pwd));

		EditText mail = new EditText(context);
		mail.setTag("mail_tag");
		mail.setText("a@b.cn");
		assertTrue(VerificationUtil.checkEditText(mail));
	}

	@Test
	public void rememberedPasswordIsStoredEncrypted() {
		DESUtil util = new DESUtil("YOUR_PASSWORD_ENCRYPT_KEY");
		String stored = util.encrypt("secret1");
		assertFalse("secret1".equals(stored));
		assertEquals("secret1", util.decrypt(stored));
		assertEquals("", util.decrypt(""));
	}
}

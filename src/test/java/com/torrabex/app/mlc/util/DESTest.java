package com.torrabex.app.mlc.util;

import static org.junit.Assert.assertEquals;

import com.torrabex.app.ZttUtils;

import org.junit.Test;

public class DESTest {

	@Test
	public void loginFieldsRoundTripWithTheAppKey() throws Exception {
		String key = ZttUtils.config.LOGIN_DES;
		String cipher = DES.encode("13800138000", key);
		assertEquals("13800138000", DES.decode(cipher, key));
	}

	@Test
	public void cipherTextIsDesEcbPkcs5InBase64() throws Exception {
		// Fixed vector: the server stand-in decrypts exactly this form.
		assertEquals("jCEuoOx60mdeWYzKSmtXng==", DES.encode("13800138000", "YOUR_LOGIN_DES_KEY"));
		assertEquals("HQr0Oij2kbo=", DES.encode("hello", "abc"));
		assertEquals("hello", DES.decode("HQr0Oij2kbo=\n", "abc"));
	}

	@Test
	public void onlyTheFirstEightKeyBytesCount() throws Exception {
		String cipher = DES.encode("中文 text", "12345678-ignored");
		assertEquals("中文 text", DES.decode(cipher, "12345678"));
	}

	@Test
	public void passwordHashIsSentInUpperCase() {
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E",
				DESUtil.getFrontMd5Password("e10adc3949ba59abbe56e057f20f883e"));
	}
}

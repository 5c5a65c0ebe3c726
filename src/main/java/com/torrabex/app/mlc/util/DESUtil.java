package com.torrabex.app.mlc.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * DES with a fixed key for values kept on the device (the remembered password), plus the form in
 * which a password hash is sent to the server.
 */
public class DESUtil {

	private final String key;

	public DESUtil(String key) {
		this.key = key;
	}

	/** Cipher text of str; "" when str is empty or cannot be encrypted. */
	public String encrypt(String str) {
		if (TextUtils.isEmpty(str)) return "";
		try {
			return DES.encode(str, key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Plain text of str; "" when str is empty or cannot be decrypted. */
	public String decrypt(String str) {
		if (TextUtils.isEmpty(str)) return "";
		try {
			return DES.decode(str, key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** The password hash as the server stores it: the MD5 hex in upper case. */
	public static String getFrontMd5Password(String md5) {
		if (md5 == null) return "";
		return md5.toUpperCase(Locale.US);
	}
}

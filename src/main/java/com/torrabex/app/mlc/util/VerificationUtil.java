package com.torrabex.app.mlc.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/** Format checks for the register, profile and forgot-password forms. */
public class VerificationUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,11}$");

	/** Mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	public static boolean isEmail(String mail) {
		return mail != null && EMAIL.matcher(mail.trim()).matches();
	}

	/** QQ number: 5 to 12 digits, not starting with 0. */
	public static boolean isQQ(String qq) {
		return qq != null && QQ.matcher(qq.trim()).matches();
	}

	/** Passwords are 6 to 16 characters. */
	private static boolean isPassword(String pwd) {
		return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
	}

	/**
	 * Checks a form field by its tag: "phone_num_tag" a mobile number, "mail_tag" a mail address,
	 * "pass_word_tag" a password; any other field only needs to be filled in.
	 */
	public static boolean checkEditText(EditText editText) {
		if (editText == null) return false;
		String text = editText.getText().toString();
		Object tag = editText.getTag();
		if ("phone_num_tag".equals(tag)) return isMobileNO(text);
		if ("mail_tag".equals(tag)) return isEmail(text);
		if ("pass_word_tag".equals(tag)) return isPassword(text);
		return !TextUtils.isEmpty(text.trim());
	}
}

package com.torrabex.app.encript;

import java.nio.charset.StandardCharsets;

/** Base64 of UTF-8 text, as chat messages and circle posts carry their content. */
public class Base64 {

	public static String encode(String text) {
		if (text == null) return null;
		return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
	}

	/** The text back; a value that is not Base64 comes back unchanged. */
	public static String decode(String text) {
		if (text == null) return null;
		try {
			return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}
}

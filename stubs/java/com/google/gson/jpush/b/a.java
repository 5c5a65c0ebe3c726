/* Stand-in for the Gson copy shaded and renamed inside the push SDK (not served by a registry): b.a, a reader of JSON values.
 * This one reads a JSON string or null literal from the text it is given, the one value the copied adapters read. */
package com.google.gson.jpush.b;

public class a {
	private final String text;

	public a(String text) {
		this.text = text == null ? "null" : text.trim();
	}

	/** c_2.i for the null literal, otherwise null (a value token). */
	public c_2 f() {
		return "null".equals(text) ? c_2.i : null;
	}

	public void j() {
		if (f() != c_2.i) throw new IllegalStateException("expected null but was " + text);
	}

	public String h() {
		if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) return text.substring(1, text.length() - 1);
		return text;
	}
}

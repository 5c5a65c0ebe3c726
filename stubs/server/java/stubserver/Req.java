/* Stand-in for the app's backend (none can be had): one decoded request. GET query, POST JSON body
 * and DES-encrypted bodies (user key of the token in the query) all end up in one parameter map. */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Req {

	/** Refusal answered in the envelope with the given code. */
	public static class Fail extends RuntimeException {
		public final int code;

		public Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public final String method;
	public final String path;
	public final String root;
	public final Map<String, String> query = new LinkedHashMap<>();
	public final Map<String, String> headers = new LinkedHashMap<>();
	public final byte[] body;
	public final JSONObject params = new JSONObject(true);
	public final Store store;
	/** True when the body came DES-encrypted with the user key. */
	public boolean encrypted;

	public Req(Store store, String method, String path, String rawQuery, Map<String, String> headers, byte[] body, String root) {
		this.store = store;
		this.method = method;
		this.path = path;
		this.root = root;
		this.body = body;
		this.headers.putAll(headers);
		if (rawQuery != null) {
			for (String kv : rawQuery.split("&")) {
				if (kv.isEmpty()) continue;
				int eq = kv.indexOf('=');
				String k = eq < 0 ? kv : kv.substring(0, eq);
				String v = eq < 0 ? "" : kv.substring(eq + 1);
				k = decode(k, false);
				// The app URL-encodes only "title"; other values go raw, so a "+" there is a plus.
				query.put(k, decode(v, "title".equals(k)));
			}
		}
		params.putAll(query);
		String ct = header("content-type");
		if (body != null && body.length > 0 && (ct == null || !ct.startsWith("multipart/"))) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (!text.startsWith("{")) {
				// POST-by-string: DES(json, userkey) of the user whose token is in the query.
				String token = query.get("token");
				if (token == null || token.isEmpty()) throw new Fail(10003, "please log in");
				JSONObject user = store.checkToken(token);
				String plain = Des.decode(text, user.getString("userkey"));
				if (plain == null) throw new Fail(20003, "body not readable");
				text = plain.trim();
				encrypted = true;
			}
			if (text.startsWith("{")) params.putAll(JSON.parseObject(text));
		}
	}

	private static String decode(String s, boolean plusIsSpace) {
		try {
			return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	public String header(String name) {
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
		}
		return null;
	}

	public String str(String k) {
		Object v = params.get(k);
		return v == null ? null : v.toString();
	}

	public String str(String k, String def) {
		String v = str(k);
		return v == null || v.isEmpty() ? def : v;
	}

	public int integer(String k, int def) {
		String v = str(k);
		if (v == null || v.trim().isEmpty()) return def;
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public JSONArray array(String k) {
		Object v = params.get(k);
		if (v instanceof JSONArray) return (JSONArray) v;
		if (v instanceof String && ((String) v).startsWith("[")) return JSON.parseArray((String) v);
		return new JSONArray();
	}

	/** A field the app sends DES-encrypted with the login key when isEncry is "1". */
	public String loginField(String k) {
		String v = str(k);
		if (v == null || v.isEmpty()) return v;
		if ("1".equals(str("isEncry"))) {
			String plain = Des.decode(v, store.loginKey());
			if (plain == null) throw new Fail(20003, k + " not readable");
			return plain;
		}
		return v;
	}

	/** The device id the app sends DES-encrypted in the mkey header ("" when absent or unreadable). */
	public String imei() {
		String mkey = header("mkey");
		String plain = mkey == null || mkey.isEmpty() ? null : Des.decode(mkey, store.config().getString("headerDesKey"));
		return plain == null ? "" : plain;
	}

	/** The logged-in user; an unknown token answers 10003, a token ended by logout or a newer login 20002. */
	public JSONObject user() {
		String token = str("token");
		if (token == null || token.isEmpty()) throw new Fail(10003, "please log in");
		return store.checkToken(token);
	}

	/** The user when a token is sent, null for a guest; a bad token is refused like user(). */
	public JSONObject optUser() {
		String token = str("token");
		if (token == null || token.isEmpty()) return null;
		return store.checkToken(token);
	}

	/** Whose list is asked for: the user in the zttid field when one is sent and known, else the logged-in user. */
	public String targetZttid() {
		String self = user().getString("zttid");
		String other = str("zttid");
		return other != null && !other.equals("0") && store.user(other) != null ? other : self;
	}

	public String zttid() {
		JSONObject u = optUser();
		return u == null ? "" : u.getString("zttid");
	}
}

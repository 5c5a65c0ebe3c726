/* Stand-in for the app's backend (none can be had): the state kept while the server runs. Seed
 * tables come from one plain data file (seed.json); users, tokens, favourites, praise, comments,
 * subscriptions, study records and the rest are changed by the requests. Tests read it through the
 * public getters. */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class Store {

	private static final long START = System.currentTimeMillis() / 3600000L * 3600000L;
	private final SecureRandom random = new SecureRandom();
	private final JSONObject config;
	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

	/** Users by zttid (String). */
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** token -> zttid; a token in expired was ended by logout, unregister or a newer login. */
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, String> tokensUC = new HashMap<>();
	private final Set<String> expired = new HashSet<>();
	/** SMS codes issued by /m/sms/activecode: "scene:mobile" -> code. */
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<String> mailsSent = new ArrayList<>();
	/** Named lists of rows that requests add (favourites, discussions, records...). */
	private final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
	/** Named sets of keys (praise, subscriptions, check-ins...). */
	private final Map<String, Set<String>> marks = new LinkedHashMap<>();
	/** Uploaded files by name. */
	private final Map<String, byte[]> files = new HashMap<>();
	private int nextId = 100000;

	public Store(Path seedFile) throws Exception {
		String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
		JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
		config = seed.getJSONObject("config");
		for (String name : seed.keySet()) {
			if (name.equals("config")) continue;
			tables.put(name, expand(seed.get(name)));
		}
		List<JSONObject> seedUsers = new ArrayList<>(table("users"));
		seedUsers.addAll(table("colleagues"));
		for (JSONObject u : seedUsers) {
			JSONObject user = newUser(u);
			users.put(user.getString("zttid"), user);
		}
		// Rows with a start time and a length in hours get their end time.
		for (List<JSONObject> rows : tables.values()) {
			for (JSONObject row : rows) {
				if (row.containsKey("starttime") && row.containsKey("hours") && !row.containsKey("endtime")) {
					Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getString("starttime"), new java.text.ParsePosition(0));
					row.put("endtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start.getTime() + row.getIntValue("hours") * 3600000L)));
					row.remove("hours");
				}
			}
		}
	}

	/** A table is a plain array, or {"count": N, "template": [...]} cycled N times with {n}/{nn}/{nnn} put in. */
	private List<JSONObject> expand(Object spec) {
		List<JSONObject> out = new ArrayList<>();
		if (spec instanceof JSONArray) {
			for (Object o : (JSONArray) spec) out.add((JSONObject) numbers(o));
		} else if (spec instanceof JSONObject && ((JSONObject) spec).containsKey("template")) {
			JSONObject s = (JSONObject) spec;
			JSONArray tpl = s.getJSONArray("template");
			int count = s.getIntValue("count");
			for (int n = 1; n <= count; n++) {
				String row = tpl.getJSONObject((n - 1) % tpl.size()).toJSONString();
				row = row.replace("{nnn}", String.format("%03d", n)).replace("{nn}", String.format("%02d", n)).replace("{n}", String.valueOf(n));
				out.add((JSONObject) numbers(JSON.parseObject(row, Feature.OrderedField)));
			}
		} else if (spec instanceof JSONObject) {
			out.add((JSONObject) numbers(spec));
		}
		return out;
	}

	/** Strings "#123" become numbers; "@+36h" / "@-2d" become the time that far from the start ("yyyy-MM-dd HH:mm:ss"). */
	private static Object numbers(Object o) {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			for (String k : j.keySet()) j.put(k, numbers(j.get(k)));
		} else if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			for (int i = 0; i < a.size(); i++) a.set(i, numbers(a.get(i)));
		} else if (o instanceof String && ((String) o).matches("#-?\\d+")) {
			return Long.parseLong(((String) o).substring(1));
		} else if (o instanceof String && ((String) o).matches("@[+-]\\d+[hd]")) {
			String t = (String) o;
			long n = Long.parseLong(t.substring(1, t.length() - 1).replace("+", ""));
			long ms = n * (t.endsWith("d") ? 86400000L : 3600000L);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(START + ms));
		}
		return o;
	}

	// ---- config and seed tables ----

	public String loginKey() {
		return config.getString("loginDesKey");
	}

	public JSONObject config() {
		return config;
	}

	public List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public JSONObject find(String table, String key, Object value) {
		if (value == null) return null;
		for (JSONObject row : table(table)) {
			if (value.toString().equals(row.getString(key))) return row;
		}
		return null;
	}

	public List<JSONObject> filter(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : table(table)) if (p.test(row)) out.add(row);
		return out;
	}

	// ---- users and tokens ----

	private JSONObject newUser(JSONObject src) {
		JSONObject u = new JSONObject(true);
		u.put("zttid", String.valueOf(src.containsKey("zttid") ? src.get("zttid") : ++nextId));
		u.put("nickname", "");
		u.put("sex", 0);
		u.put("lv", 1);
		u.put("exp", 0);
		u.put("coin", 0);
		u.put("star", 0);
		u.put("service", 1);
		u.put("servicetype", 0);
		u.put("type", 1);
		u.put("cert", 0);
		u.put("isteacher", 0);
		u.put("discussright", 1);
		u.put("sapFlag", 0);
		u.put("headpic", "{root}/img/avatar/" + u.getString("zttid") + ".png");
		u.put("vertime", System.currentTimeMillis());
		u.putAll(src);
		u.put("zttid", String.valueOf(u.get("zttid")));
		if (!u.containsKey("userkey")) u.put("userkey", randomText(8));
		if (!u.containsKey("username")) u.put("username", u.getString(u.containsKey("mobile") ? "mobile" : "mail"));
		return u;
	}

	public JSONObject addUser(JSONObject fields) {
		JSONObject u = newUser(fields);
		users.put(u.getString("zttid"), u);
		return u;
	}

	public JSONObject user(String zttid) {
		return zttid == null ? null : users.get(zttid);
	}

	public List<JSONObject> users() {
		return new ArrayList<>(users.values());
	}

	public void removeUser(String zttid) {
		users.remove(zttid);
		for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(zttid)) expired.add(e.getKey());
	}

	/** The user whose user name, mobile or mail is the name given. */
	public JSONObject userByName(String name) {
		if (name == null) return null;
		for (JSONObject u : users.values()) {
			if (name.equalsIgnoreCase(u.getString("username")) || name.equals(u.getString("mobile")) || name.equalsIgnoreCase(u.getString("mail"))) return u;
		}
		return null;
	}

	public JSONObject userByToken(String token) {
		if (token == null || expired.contains(token)) return null;
		return users.get(tokens.get(token));
	}

	public JSONObject checkToken(String token) {
		if (expired.contains(token)) throw new Req.Fail(20002, "login expired, please log in again");
		JSONObject u = users.get(tokens.get(token));
		if (u == null) throw new Req.Fail(10003, "please log in");
		return u;
	}

	/** Starts a session: earlier tokens of the user end (one device at a time). */
	public String login(JSONObject user) {
		String zttid = user.getString("zttid");
		for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(zttid)) expired.add(e.getKey());
		String token = randomText(32);
		String tokenUC = randomText(32);
		tokens.put(token, zttid);
		tokensUC.put(tokenUC, token);
		user.put("token", token);
		user.put("tokenUC", tokenUC);
		return token;
	}

	/** The live token of a tokenUC, or null. */
	public String tokenOfUC(String tokenUC) {
		String t = tokenUC == null ? null : tokensUC.get(tokenUC);
		return t == null || expired.contains(t) ? null : t;
	}

	public void logout(String token) {
		if (token != null && tokens.containsKey(token)) expired.add(token);
	}

	public boolean isTokenLive(String token) {
		return token != null && tokens.containsKey(token) && !expired.contains(token);
	}

	/** Password check: the MD5 hex the app sends (upper case), else the plain one it sends DES-encrypted in passwordUC. */
	public boolean passwordMatches(JSONObject user, String sentHash, String sentPlain) {
		String hash = user.getString("pwhash");
		String plain = user.getString("password");
		if (hash == null && plain != null) hash = md5(plain);
		if (hash != null && sentHash != null && hash.equalsIgnoreCase(sentHash)) return true;
		return plain != null && sentPlain != null && plain.equals(sentPlain);
	}

	public void setPassword(JSONObject user, String hash, String plain) {
		user.put("pwhash", hash == null ? null : hash.toUpperCase());
		user.put("password", plain);
	}

	// ---- SMS codes and mail ----

	public String issueSmsCode(String scene, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(scene + ":" + mobile, code);
		return code;
	}

	/** The code last sent to the mobile for the scene (1 register, 2 forgotten password, 3 profile), or null. */
	public String getSmsCode(String scene, String mobile) {
		return smsCodes.get(scene + ":" + mobile);
	}

	public boolean useSmsCode(String scene, String mobile, String code) {
		String want = smsCodes.get(scene + ":" + mobile);
		if (want == null || !want.equals(code)) return false;
		smsCodes.remove(scene + ":" + mobile);
		return true;
	}

	public void mailSent(String mail) {
		mailsSent.add(mail);
	}

	public List<String> getMailsSent() {
		return new ArrayList<>(mailsSent);
	}

	// ---- records and marks kept while running ----

	public List<JSONObject> records(String name) {
		return records.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public JSONObject addRecord(String name, JSONObject row) {
		if (!row.containsKey("id")) row.put("id", ++nextId);
		if (!row.containsKey("indate")) row.put("indate", now());
		records(name).add(row);
		return row;
	}

	public List<JSONObject> records(String name, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : records(name)) if (p.test(row)) out.add(row);
		return out;
	}

	public Set<String> marks(String name) {
		return marks.computeIfAbsent(name, k -> new HashSet<>());
	}

	public boolean marked(String name, Object... key) {
		return marks(name).contains(join(key));
	}

	/** Adds the mark; false when it was there already. */
	public boolean mark(String name, Object... key) {
		return marks(name).add(join(key));
	}

	public boolean unmark(String name, Object... key) {
		return marks(name).remove(join(key));
	}

	/** How many marks of the set start with the given key parts. */
	public int countMarks(String name, Object... prefix) {
		String p = join(prefix) + ":";
		int n = 0;
		for (String m : marks(name)) if (m.startsWith(p)) n++;
		return n;
	}

	private static String join(Object... key) {
		StringBuilder sb = new StringBuilder();
		for (Object k : key) {
			if (sb.length() > 0) sb.append(':');
			sb.append(k);
		}
		return sb.toString();
	}

	public int nextId() {
		return ++nextId;
	}

	// ---- files ----

	public String putFile(String ext, byte[] data) {
		String name = randomText(16) + "." + (ext == null || ext.isEmpty() ? "bin" : ext);
		files.put(name, data);
		return name;
	}

	public byte[] getFile(String name) {
		return files.get(name);
	}

	// ---- helpers ----

	public String randomText(int len) {
		String chars = "0123456789abcdef";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
		return sb.toString();
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

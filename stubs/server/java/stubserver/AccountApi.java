/* Stand-in for the app's backend (none can be had): accounts. SMS codes, registration by phone or
 * mail, login with the password the app sends, tokens, logout, token check, unregister, profile and
 * avatar, check-in, service status, payment orders, teacher applications and the aux-server setting. */
package stubserver;

import java.util.Base64;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Req.Fail;

public class AccountApi {

	static void register(StubServer s) {
		Store st = s.getStore();
		s.route("/m/sms/activecode", r -> smsCode(r));
		s.route("/m/reg/mobile", r -> registerMobile(r));
		s.route("/m/reg/mail", r -> registerMail(r));
		s.route("/m/login", r -> login(r));
		s.route("/m/login/logoutuc", r -> logout(r));
		s.route("/m/login/checktokenuc", r -> checkToken(r));
		s.route("/m/userinfo/unreg", r -> {
			JSONObject u = r.user();
			st.removeUser(u.getString("zttid"));
			return StubServer.okMsg("account removed");
		});
		s.route("/m/findpw/mobile", r -> forgetByPhone(r));
		s.route("/m/findpw/mail", r -> {
			String mail = r.loginField("mail");
			if (mail == null || st.userByName(mail) == null) throw new Fail(20003, "no account with this mail");
			st.mailSent(mail);
			return StubServer.okMsg("a mail was sent to " + mail);
		});
		s.route("/m/userinfo", r -> StubServer.ok(userInfo(r.user()), null));
		s.route("/m/userinfo/alter", r -> alterUser(r));
		s.route("/m/user/alterheadpic", r -> {
			JSONObject u = r.user();
			byte[] img = Base64.getMimeDecoder().decode(r.str("data", ""));
			if (img.length == 0) throw new Fail(20003, "no picture");
			String name = st.putFile(r.str("ext", "png"), img);
			u.put("headpic", "{root}/files/" + name);
			JSONObject d = new JSONObject();
			d.put("headpic", u.getString("headpic"));
			return StubServer.ok(d, null);
		});
		s.route("/m/user/service", r -> {
			JSONObject d = new JSONObject();
			d.put("service", r.user().getIntValue("service"));
			return StubServer.ok(d, null);
		});
		s.route("/m/myservice", r -> {
			JSONObject u = r.user();
			JSONObject d = new JSONObject();
			d.put("enddate", u.getString("serviceEnd") == null ? "" : u.getString("serviceEnd"));
			return StubServer.ok(d, null);
		});
		s.route("/m/checkin/status", r -> {
			JSONObject u = r.user();
			JSONObject d = new JSONObject();
			d.put("checkin", st.marked("checkin", u.getString("zttid"), Store.today()) ? 0 : 1);
			d.put("coin", u.getIntValue("coin"));
			return StubServer.ok(d, null);
		});
		s.route("/m/checkin", r -> {
			JSONObject u = r.user();
			if (!st.mark("checkin", u.getString("zttid"), Store.today())) throw new Fail(20003, "already checked in today");
			JSONObject res = gain(u, st.config().getIntValue("checkinExp"), st.config().getIntValue("checkinCoin"));
			res.put("checkin", 0);
			return StubServer.ok(res, null);
		});
		s.route("/m/pay/order", r -> {
			r.user();
			JSONObject order = StubServer.copy(st.table("payOrder").get(0));
			order.put("orderno", "NO" + System.currentTimeMillis() + st.nextId());
			st.addRecord("orders", StubServer.copy(order));
			return StubServer.ok(order, null);
		});
		s.route("/m/pay/order/weixin/pre", r -> {
			JSONObject u = r.user();
			JSONObject order = st.records("orders", o -> o.getString("orderno").equals(r.str("orderno"))).stream().findFirst().orElse(null);
			if (order == null) throw new Fail(20003, "unknown order");
			order.put("zttid", u.getString("zttid"));
			JSONObject d = new JSONObject(true);
			d.put("partnerid", "stand-in");
			d.put("prepayid", "prepay" + order.getString("orderno"));
			d.put("package", "Sign=WXPay");
			d.put("noncestr", st.randomText(16));
			d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			d.put("sign", Store.md5(d.toJSONString()).toUpperCase());
			return StubServer.ok(d, null);
		});
		s.route("/m/pay/order/submit", r -> {
			r.user();
			// No payment provider can confirm a payment here, so the order stays unpaid.
			throw new Fail(20003, "payment not confirmed");
		});
		s.route("/m/teacher/apply", r -> {
			JSONObject u = r.user();
			JSONObject app = StubServer.copy(r.params, "token", "action");
			app.put("zttid", u.getString("zttid"));
			st.addRecord("teacherApplications", app);
			u.put("isteacher", 2);
			return StubServer.okMsg("application received");
		});
		s.route("/m/teacher/status", r -> StubServer.ok(r.user().getIntValue("isteacher"), null));
		s.route("/m/auxserverurl", r -> {
			JSONObject c = st.config();
			JSONObject d = new JSONObject(true);
			d.put("ofurl", c.getString("xmppHost"));
			d.put("ofhost", c.getString("xmppHost"));
			d.put("ofport", c.getIntValue("xmppPort"));
			d.put("ofserver", c.getString("xmppDomain"));
			d.put("fileserverurl", "{root}");
			return StubServer.ok(d, null);
		});
		s.route("/m/update", r -> StubServer.ok(st.table("appUpdate").get(0), null));
		s.route("/m/startpic", r -> StubServer.ok(st.table("startPic").get(0), null));
		s.route("/m/push/channel", r -> {
			st.addRecord("pushChannels", StubServer.copy(r.params, "action"));
			return StubServer.ok();
		});
		// Third-party logins: no such account can be verified here.
		for (String p : new String[] { "/m/login/qq", "/m/login/xinlangweibo", "/m/login/weixin" }) {
			s.route(p, r -> {
				throw new Fail(20003, "third-party login is not available");
			});
		}
	}

	private static Object smsCode(Req r) {
		Store st = r.store;
		String mobile = r.loginField("mobile");
		String scene = r.str("scene", "1");
		if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(20003, "wrong mobile number");
		JSONObject owner = st.userByName(mobile);
		if ("1".equals(scene) && owner != null) throw new Fail(20003, "this mobile is already registered");
		if ("2".equals(scene) && owner == null) throw new Fail(20003, "no account with this mobile");
		st.issueSmsCode(scene, mobile);
		return StubServer.okMsg("code sent");
	}

	private static JSONObject newAccount(Req r, String key, String value) {
		Store st = r.store;
		String pw = r.str("password");
		if (pw == null || pw.isEmpty()) throw new Fail(20003, "password missing");
		JSONObject f = new JSONObject(true);
		f.put(key, value);
		f.put("username", value);
		f.put("nickname", r.str("name", value));
		for (String k : new String[] { "company", "department", "name", "position" }) f.put(k, r.str(k, ""));
		f.put("type", r.integer("type", 2));
		JSONObject u = st.addUser(f);
		st.setPassword(u, pw, null);
		st.login(u);
		return StubServer.ok(loginInfo(st, u), null);
	}

	private static Object registerMobile(Req r) {
		String mobile = r.loginField("mobile");
		if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(20003, "wrong mobile number");
		if (r.store.userByName(mobile) != null) throw new Fail(20003, "this mobile is already registered");
		if (!r.store.useSmsCode("1", mobile, r.str("activecode"))) throw new Fail(20003, "wrong verification code");
		return newAccount(r, "mobile", mobile);
	}

	private static Object registerMail(Req r) {
		String mail = r.loginField("mail");
		if (mail == null || !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(20003, "wrong mail address");
		if (r.store.userByName(mail) != null) throw new Fail(20003, "this mail is already registered");
		return newAccount(r, "mail", mail);
	}

	private static Object login(Req r) {
		Store st = r.store;
		String name = r.loginField("username");
		JSONObject u = st.userByName(name);
		String plain = r.str("passwordUC") == null ? null : Des.decode(r.str("passwordUC"), st.loginKey());
		if (u == null || !st.passwordMatches(u, r.str("password"), plain)) throw new Fail(20003, "wrong user name or password");
		st.login(u);
		if (r.params.get("mobileinfo") != null) u.put("mobileinfo", r.params.get("mobileinfo"));
		u.put("imei", r.imei());
		return StubServer.ok(loginInfo(st, u), null);
	}

	private static Object logout(Req r) {
		Store st = r.store;
		String t = r.str("token");
		String uc = "1".equals(r.str("isEncry")) ? Des.decode(t, st.loginKey()) : t;
		String token = st.tokenOfUC(uc);
		if (token == null && st.isTokenLive(t)) token = t;
		if (token == null) throw new Fail(20002, "not logged in");
		st.logout(token);
		return StubServer.okMsg("logged out");
	}

	private static Object checkToken(Req r) {
		Store st = r.store;
		String uc = r.loginField("tokenUC");
		String name = r.loginField("username");
		String token = st.tokenOfUC(uc);
		JSONObject u = token == null ? null : st.userByToken(token);
		if (u == null || (name != null && st.userByName(name) != u)) throw new Fail(20002, "login expired, please log in again");
		return StubServer.ok();
	}

	private static Object forgetByPhone(Req r) {
		Store st = r.store;
		String mobile = r.loginField("mobile");
		JSONObject u = st.userByName(mobile);
		if (u == null) throw new Fail(20003, "no account with this mobile");
		if (!st.useSmsCode("2", mobile, r.str("code"))) throw new Fail(20003, "wrong verification code");
		String plain = r.str("newpwdUC") == null ? null : Des.decode(r.str("newpwdUC"), st.loginKey());
		st.setPassword(u, r.str("newpwd"), plain);
		return StubServer.okMsg("password changed");
	}

	private static Object alterUser(Req r) {
		Store st = r.store;
		JSONObject u = r.user();
		String mobile = r.loginField("mobile");
		if (mobile != null && !mobile.isEmpty() && !mobile.equals(u.getString("mobile"))) {
			JSONObject other = st.userByName(mobile);
			if (other != null && other != u) throw new Fail(20003, "this mobile is already used");
			if (!st.useSmsCode("3", mobile, r.str("activecode"))) throw new Fail(20003, "wrong verification code");
			u.put("mobile", mobile);
		}
		String mail = r.loginField("mail");
		if (mail != null && !mail.isEmpty()) u.put("mail", mail);
		if (r.str("nickname") != null) u.put("nickname", r.str("nickname"));
		if (r.str("qq") != null) u.put("qq", r.str("qq"));
		if (r.str("sex") != null) u.put("sex", r.integer("sex", 0));
		u.put("vertime", System.currentTimeMillis());
		return StubServer.okMsg("saved");
	}

	/** Experience and coins won: level every 100 exp, a star every 5 levels. */
	static JSONObject gain(JSONObject u, int exp, int coin) {
		int lv0 = u.getIntValue("lv"), star0 = u.getIntValue("star");
		u.put("exp", u.getIntValue("exp") + exp);
		u.put("coin", u.getIntValue("coin") + coin);
		u.put("lv", Math.max(lv0, 1 + u.getIntValue("exp") / 100));
		u.put("star", u.getIntValue("lv") / 5);
		JSONObject res = new JSONObject(true);
		res.put("star", u.getIntValue("star"));
		res.put("level", u.getIntValue("lv"));
		res.put("exp", u.getIntValue("exp"));
		res.put("coin", u.getIntValue("coin"));
		res.put("isUpLevel", u.getIntValue("lv") > lv0);
		res.put("isUpStar", u.getIntValue("star") > star0);
		return res;
	}

	static JSONObject userInfo(JSONObject u) {
		JSONObject d = new JSONObject(true);
		for (String k : new String[] { "username", "headpic", "sex", "nickname", "qq", "mobile", "mail", "company", "department", "position" }) {
			d.put(k, u.get(k) == null ? (k.equals("sex") ? 0 : "") : u.get(k));
		}
		return d;
	}

	/** Seconds studied by the user: all, and on the day before today. */
	static int studySeconds(Store st, String zttid, String day) {
		int sum = 0;
		for (JSONObject rec : st.records("learn", x -> zttid.equals(x.getString("zttid")))) {
			if (day == null || rec.getString("indate").startsWith(day)) sum += rec.getIntValue("play_length");
		}
		return sum;
	}

	static JSONObject loginInfo(Store st, JSONObject u) {
		JSONObject d = new JSONObject(true);
		for (String k : new String[] { "cert", "isteacher", "type", "servicetype", "nickname", "star", "username", "lv", "exp", "coin",
				"tengroup", "service", "sapFlag", "token", "tokenUC", "discussright", "zttid", "userkey" }) {
			if (u.get(k) != null) d.put(k, u.get(k));
		}
		String zttid = u.getString("zttid");
		d.put("headimgurl", u.getString("headpic"));
		d.put("checkinstatus", st.marked("checkin", zttid, Store.today()) ? 1 : 0);
		d.put("sumDuration", String.valueOf(studySeconds(st, zttid, null) / 60));
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
		d.put("otherDayDuration", String.valueOf(studySeconds(st, zttid, yesterday) / 60));
		d.put("otherDayAgo", "1");
		d.put("rankingCoin", rank(st.users(), u, "coin"));
		d.put("rankingDepartMent", rank(st.users(), u, "exp"));
		d.put("downloadId", u.getString("username"));
		return d;
	}

	/** Place of the user (from 1) among the users when sorted by the field, highest first. */
	static int rank(List<JSONObject> users, JSONObject u, String field) {
		int place = 1;
		for (JSONObject o : users) if (o.getIntValue(field) > u.getIntValue(field)) place++;
		return place;
	}

	static JSONArray list(Object... items) {
		JSONArray a = new JSONArray();
		for (Object o : items) a.add(o);
		return a;
	}
}

/* Stand-in for the app's backend (none can be had): the circle (posts, replies, praise), feedback,
 * the address book of the chat part (departments, members, user details, groups) and the hot
 * messages. */
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Req.Fail;

public class SocialApi {

	static void register(StubServer s) {
		Store st = s.getStore();
		// Seed posts are written plain; the app sends and reads post text Base64-encoded.
		for (JSONObject p : st.table("circlePosts")) {
			JSONObject post = StubServer.copy(p);
			post.put("content", Base64.getEncoder().encodeToString(p.getString("content").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
			if (!post.containsKey("attachs")) post.put("attachs", new JSONArray());
			st.addRecord("circle", post);
		}
		// ---- circle ----
		s.route("/m/sc/bbs/list", r -> {
			String z = r.user().getString("zttid");
			List<JSONObject> posts = st.records("circle");
			List<JSONObject> rows = new ArrayList<>();
			for (int i = posts.size() - 1; i >= 0; i--) rows.add(post(st, posts.get(i), z));
			int index = Math.max(0, r.integer("index", 0));
			// Ten a page, and one row more when a further page exists.
			List<JSONObject> page = StubServer.slice(rows, index, 10);
			if (rows.size() > (index + 1) * 10) page.add(rows.get((index + 1) * 10));
			return StubServer.ok(StubServer.pageBean(rows.size(), index, 10), page);
		});
		s.route("/m/sc/bbs/add", r -> {
			JSONObject u = r.user();
			String content = r.str("content", "");
			if (content.isEmpty() && r.array("attachs").isEmpty()) throw new Fail(20003, "say something first");
			JSONObject p = new JSONObject(true);
			p.put("zttid", u.getString("zttid"));
			p.put("type", r.integer("type", 1));
			p.put("content", content);
			p.put("attachs", r.array("attachs"));
			st.addRecord("circle", p);
			return StubServer.ok(null, List.of(post(st, p, u.getString("zttid"))));
		});
		s.route("/m/sc/bbs/reply", r -> {
			JSONObject u = r.user();
			JSONObject p = postOf(st, r.str("cid"));
			if (r.str("content", "").isEmpty()) throw new Fail(20003, "say something first");
			JSONObject rp = new JSONObject(true);
			rp.put("cid", p.getString("id"));
			rp.put("zttid", u.getString("zttid"));
			rp.put("touserid", r.str("touserid", "-1"));
			rp.put("content", r.str("content"));
			st.addRecord("circleReplies", rp);
			return StubServer.ok(null, replies(st, p));
		});
		s.route("/m/sc/bbs/delreply", r -> {
			JSONObject u = r.user();
			JSONObject p = postOf(st, r.str("cid"));
			boolean gone = st.records("circleReplies").removeIf(x -> x.getString("id").equals(r.str("rid")) && x.getString("zttid").equals(u.getString("zttid")));
			if (!gone) throw new Fail(20003, "no such reply of yours");
			return StubServer.ok(null, replies(st, p));
		});
		s.route("/m/sc/bbs/praise", r -> {
			JSONObject u = r.user();
			JSONObject p = postOf(st, r.str("cid"));
			if (!st.mark("circlePraise", p.getString("id"), u.getString("zttid"))) throw new Fail(50003, "already praised");
			return StubServer.ok(null, praises(st, p));
		});
		s.route("/m/sc/bbs/unpraise", r -> {
			JSONObject u = r.user();
			JSONObject p = postOf(st, r.str("cid"));
			st.unmark("circlePraise", p.getString("id"), u.getString("zttid"));
			return StubServer.ok(null, praises(st, p));
		});
		s.route("/m/sc/bbs/del", r -> {
			JSONObject u = r.user();
			JSONObject p = postOf(st, r.str("cid"));
			if (!p.getString("zttid").equals(u.getString("zttid"))) throw new Fail(20003, "only your own posts can be deleted");
			st.records("circle").remove(p);
			return StubServer.okMsg("deleted");
		});
		s.route("/m/sc/bbs/notice", r -> {
			String z = r.user().getString("zttid");
			int n = 0;
			for (JSONObject rp : st.records("circleReplies")) {
				JSONObject p = st.records("circle", x -> x.getString("id").equals(rp.getString("cid"))).stream().findFirst().orElse(null);
				if (p != null && p.getString("zttid").equals(z) && !rp.getString("zttid").equals(z) && !st.marked("circleSeen", z, rp.getString("id"))) n++;
			}
			JSONObject d = new JSONObject(true);
			d.put("isnew", n > 0 ? 1 : 0);
			d.put("replynum", n);
			return StubServer.ok(d, null);
		});
		s.route("/m/sc/bbs/setnotice", r -> {
			String z = r.user().getString("zttid");
			for (JSONObject rp : st.records("circleReplies")) st.mark("circleSeen", z, rp.getString("id"));
			return StubServer.ok();
		});
		s.route("/m/feedback", r -> {
			JSONObject u = r.user();
			if (r.str("content", "").trim().isEmpty()) throw new Fail(20003, "say something first");
			JSONObject f = new JSONObject(true);
			f.put("zttid", u.getString("zttid"));
			f.put("content", r.str("content"));
			f.put("attachs", r.array("attachs"));
			st.addRecord("feedback", f);
			return StubServer.okMsg("thank you");
		});
		// ---- address book ----
		s.route("/m/sc/addr/endept", r -> {
			JSONObject u = r.user();
			List<JSONObject> rows = new ArrayList<>();
			List<String> seen = new ArrayList<>();
			for (JSONObject o : colleagues(st, u)) {
				String d = o.getString("department");
				if (d == null || seen.contains(d)) continue;
				seen.add(d);
				JSONObject g = new JSONObject(true);
				g.put("deptname", d);
				g.put("membernum", colleagues(st, u).stream().filter(x -> d.equals(x.getString("department"))).count());
				rows.add(g);
			}
			return StubServer.ok(null, rows);
		});
		s.route("/m/sc/addr/list", r -> members(r, st, 0));
		s.route("/m/sc/addr/update", r -> members(r, st, Long.parseLong(r.str("maxvertime", "0").isEmpty() ? "0" : r.str("maxvertime", "0"))));
		s.route("/m/sc/addr/ubaseinfo", r -> {
			r.user();
			List<JSONObject> rows = new ArrayList<>();
			for (String id : r.str("zttids", "").split(",")) {
				JSONObject o = st.user(id.trim());
				if (o == null) continue;
				JSONObject b = new JSONObject(true);
				b.put("zttid", o.getString("zttid"));
				b.put("nickname", o.getString("nickname"));
				b.put("headimgurl", o.getString("headpic"));
				b.put("ftype", ftype(o));
				rows.add(b);
			}
			return StubServer.ok(null, rows);
		});
		s.route("/m/sc/addr/recommend", r -> {
			JSONObject u = r.user();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : colleagues(st, u)) if (!String.valueOf(o.getString("department")).equals(String.valueOf(u.getString("department")))) rows.add(member(st, o));
			return StubServer.page(r, rows, 20);
		});
		s.route("/m/sc/addr/find", r -> {
			JSONObject u = r.user();
			String key = r.str("key", "").trim().toLowerCase();
			if (key.isEmpty()) throw new Fail(20003, "type a name to search for");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : st.users()) {
				if (o == u) continue;
				if (ContentApi.matches(key, o, "nickname", "name", "username", "mobile", "mail")) rows.add(member(st, o));
			}
			JSONObject page = StubServer.page(r, rows, 20);
			page.put("data", maxVer(st));
			return page;
		});
		s.route("/m/sc/addr/uinfo", r -> {
			r.user();
			JSONObject o = st.user(r.str("zttid"));
			if (o == null) throw new Fail(20003, "no such user");
			JSONObject d = new JSONObject(true);
			for (String k : new String[] { "zttid", "nickname", "sex", "name", "username", "company", "department", "position", "tengroup", "lv", "qq" }) d.put(k, o.get(k));
			d.put("headimgurl", o.getString("headpic"));
			d.put("org", o.getString("company"));
			d.put("mobile", o.getString("mobile") == null ? "" : Des.encode(o.getString("mobile"), st.loginKey()));
			d.put("mail", o.getString("mail") == null ? "" : Des.encode(o.getString("mail"), st.loginKey()));
			d.put("job_phone", o.getString("job_phone") == null ? "" : o.getString("job_phone"));
			d.put("fixed_phone", o.getString("fixed_phone") == null ? "" : o.getString("fixed_phone"));
			d.put("ftype", ftype(o));
			// the Me tab refreshes its header (level, points, certificates, study time, ranks) from this answer
			JSONObject li = AccountApi.loginInfo(st, o);
			for (String k : new String[] { "exp", "star", "coin", "cert", "isteacher", "otherDayAgo", "otherDayDuration", "sumDuration",
					"rankingCoin", "rankingDepartMent" }) if (li.get(k) != null) d.put(k, li.get(k));
			return StubServer.ok(d, null);
		});
		s.route("/m/sc/qun/list", r -> {
			String z = r.user().getString("zttid");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject q : st.table("quns")) {
				JSONArray m = q.getJSONArray("members");
				if (!m.contains(z) && !m.contains(Long.valueOf(z))) continue;
				JSONObject o = StubServer.copy(q, "members", "owner");
				o.put("role", z.equals(q.getString("owner")) ? 1 : 0);
				rows.add(o);
			}
			return StubServer.ok(null, rows);
		});
		s.route("/m/sc/qun/qunmembers", r -> {
			r.user();
			JSONObject q = st.find("quns", "ztt_qunid", r.str("ztt_qunid"));
			if (q == null) throw new Fail(20003, "no such group");
			List<JSONObject> rows = new ArrayList<>();
			for (Object id : q.getJSONArray("members")) {
				JSONObject o = st.user(String.valueOf(id));
				if (o != null) rows.add(member(st, o));
			}
			return StubServer.ok(null, rows);
		});
		// ---- for the chat server (stubs/xmpp): the app logs in to XMPP as zttid with its token ----
		s.route("/xmpp/auth", r -> {
			JSONObject u = st.userByToken(r.str("pass"));
			boolean ok = u != null && u.getString("zttid").equals(r.str("user"));
			return StubServer.Reply.text("text/plain", ok ? "true" : "false");
		});
		s.route("/xmpp/user_exists", r -> StubServer.Reply.text("text/plain", st.user(r.str("user")) != null ? "true" : "false"));
		// the chat server tells every change of a room's members (none: the room is gone)
		s.route("/xmpp/room", r -> {
			List<JSONObject> quns = st.table("quns");
			synchronized (quns) {
				JSONObject q = st.find("quns", "ztt_qunid", r.str("ztt_qunid"));
				JSONArray members = r.array("members");
				if (members.isEmpty()) {
					quns.remove(q);
				} else {
					if (q == null) {
						q = new JSONObject(true);
						q.put("ztt_qunid", r.str("ztt_qunid"));
						q.put("headimgurl", "");
						quns.add(q);
					}
					q.put("subject", r.str("subject", q.getString("subject")));
					q.put("owner", r.str("owner", q.getString("owner")));
					q.put("members", members);
				}
			}
			return StubServer.Reply.text("text/plain", "ok");
		});
		s.route("/xmpp/groups", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject q : st.table("quns")) out.add(q);
			return StubServer.Reply.text("application/json;charset=UTF-8", out.toJSONString().replace("{root}", r.root));
		});
		// ---- hot messages ----
		s.route("/m/hotmsg/latest", r -> StubServer.ok(null, StubServer.slice(hotmsgs(st, null), 0, 20)));
		s.route("/m/hotmsg/month", r -> {
			String ym = String.format("%04d-%02d", r.integer("year", 0), r.integer("month", 0));
			return StubServer.ok(null, hotmsgs(st, ym));
		});
		s.route("/m/hotmsg/rel", r -> {
			int type = r.integer("type", 0);
			String key = r.str("msgkey", "");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject m : hotmsgs(st, null)) {
				if (m.getIntValue("type") != type || key.equals(m.getString("msgkeyid"))) continue;
				JSONObject h = new JSONObject(true);
				h.put("type", type);
				h.put("msgkey", m.getString("msgkeyid"));
				h.put("title", m.getString("title"));
				rows.add(h);
			}
			return StubServer.ok(null, StubServer.slice(rows, 0, 5));
		});
		s.route("/m/hotmsg/reluser", r -> {
			String z = r.zttid();
			JSONObject m = st.find("hotmsgs", "msgkeyid", r.str("msgkey"));
			if (m == null) throw new Fail(20003, "no such message");
			if (!z.isEmpty()) st.mark("msgRead", z, m.getString("_id"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : st.users()) {
				if (!st.marked("msgRead", o.getString("zttid"), m.getString("_id"))) continue;
				JSONObject h = new JSONObject(true);
				h.put("userid", o.getIntValue("zttid"));
				h.put("nickname", o.getString("nickname"));
				h.put("headimgurl", o.getString("headpic"));
				rows.add(h);
			}
			return StubServer.ok(null, rows);
		});
	}

	static JSONObject postOf(Store st, String cid) {
		JSONObject p = st.records("circle", x -> x.getString("id").equals(cid)).stream().findFirst().orElse(null);
		if (p == null) throw new Fail(20003, "this post was deleted");
		return p;
	}

	static List<JSONObject> replies(Store st, JSONObject p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject rp : st.records("circleReplies", x -> x.getString("cid").equals(p.getString("id")))) {
			JSONObject o = new JSONObject(true);
			o.put("id", rp.getString("id"));
			o.put("cid", rp.getString("cid"));
			o.put("userid", rp.getString("zttid"));
			o.put("nickname", ContentApi.nick(st, rp.getString("zttid")));
			o.put("touserid", rp.getString("touserid"));
			o.put("tonickname", "-1".equals(rp.getString("touserid")) ? "" : ContentApi.nick(st, rp.getString("touserid")));
			o.put("content", rp.getString("content"));
			out.add(o);
		}
		return out;
	}

	static List<JSONObject> praises(Store st, JSONObject p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject u : st.users()) {
			if (!st.marked("circlePraise", p.getString("id"), u.getString("zttid"))) continue;
			JSONObject o = new JSONObject(true);
			o.put("cid", p.getString("id"));
			o.put("userid", u.getString("zttid"));
			o.put("nickname", u.getString("nickname"));
			out.add(o);
		}
		return out;
	}

	static JSONObject post(Store st, JSONObject p, String z) {
		JSONObject o = new JSONObject(true);
		JSONObject u = st.user(p.getString("zttid"));
		o.put("id", p.getString("id"));
		o.put("type", p.getIntValue("type"));
		o.put("content", p.getString("content"));
		o.put("Userid", p.getString("zttid"));
		o.put("nickname", u == null ? "" : u.getString("nickname"));
		o.put("headimgurl", u == null ? "" : u.getString("headpic"));
		o.put("userlv", u == null ? 0 : u.getIntValue("lv"));
		o.put("indate", p.getString("indate"));
		o.put("showdate", p.getString("indate").substring(0, 16));
		o.put("isself", p.getString("zttid").equals(z) ? "1" : "0");
		o.put("replys", replies(st, p));
		o.put("praises", praises(st, p));
		JSONArray attachs = new JSONArray();
		for (Object a : p.getJSONArray("attachs")) {
			JSONObject at = StubServer.copy((JSONObject) a);
			at.put("cid", p.getString("id"));
			attachs.add(at);
		}
		o.put("attachs", attachs);
		o.put("Ispraise", st.marked("circlePraise", p.getString("id"), z));
		return o;
	}

	static List<JSONObject> colleagues(Store st, JSONObject u) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : st.users()) if (String.valueOf(o.getString("company")).equals(String.valueOf(u.getString("company")))) out.add(o);
		return out;
	}

	static JSONObject member(Store st, JSONObject o) {
		JSONObject m = new JSONObject(true);
		String dept = o.getString("department") == null ? "" : o.getString("department");
		m.put("zttid", o.getLongValue("zttid"));
		m.put("zttidStr", o.getString("zttid"));
		m.put("nickname", o.getString("nickname"));
		m.put("headimgurl", o.getString("headpic"));
		m.put("department", dept);
		m.put("deptfrist", dept.contains("/") ? dept.substring(0, dept.indexOf('/')) : dept);
		m.put("deptother", dept.contains("/") ? dept.substring(dept.indexOf('/') + 1) : "");
		m.put("vertime", String.valueOf(o.getLongValue("vertime")));
		m.put("jid", o.getString("zttid") + "@" + st.config().getString("xmppDomain"));
		m.put("dotype", 1);
		m.put("ftype", ftype(o));
		return m;
	}

	/** 1 marks the customer service contact (the app lets nobody delete it; reports go to it). */
	static int ftype(JSONObject user) {
		return user.getBooleanValue("customerService") ? 1 : 0;
	}

	static JSONObject maxVer(Store st) {
		long max = 0;
		for (JSONObject o : st.users()) max = Math.max(max, o.getLongValue("vertime"));
		JSONObject d = new JSONObject();
		d.put("maxvertime", String.valueOf(max));
		return d;
	}

	static Object members(Req r, Store st, long since) {
		JSONObject u = r.user();
		String dept = r.str("dept", "");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : colleagues(st, u)) {
			if (!dept.isEmpty() && !dept.equals(o.getString("department"))) continue;
			if (o.getLongValue("vertime") <= since && since > 0) continue;
			rows.add(member(st, o));
		}
		int index = Math.max(0, r.integer("index", 0));
		return StubServer.ok(maxVer(st), StubServer.slice(rows, index, 100));
	}

	static List<JSONObject> hotmsgs(Store st, String month) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : st.table("hotmsgs")) if (month == null || m.getString("indate").startsWith(month)) out.add(StubServer.copy(m));
		out.sort(Comparator.comparing((JSONObject m) -> m.getString("indate")).reversed());
		return out;
	}
}

/* Stand-in for the app's backend (none can be had): home, courses, chapters, tests, search,
 * projects, study maps, rankings, labels, favourites, praise, course discussions, salons and the
 * small lists of the home and mine screens. Rows come from the seed tables, marked with the
 * requesting user's state. */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Req.Fail;

public class ContentApi {

	static void register(StubServer s) {
		Store st = s.getStore();
		// ---- institutions and courses ----
		s.route("/m/bjycourse/inst", r -> StubServer.ok(null, st.table("institutions")));
		s.route("/m/bjycourse/find", r -> {
			String z = r.zttid();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject inst : st.table("institutions")) {
				JSONObject c = new JSONObject(true);
				c.put("instid", inst.getIntValue("id"));
				c.put("instname", inst.getString("name"));
				List<JSONObject> courses = new ArrayList<>();
				for (JSONObject co : st.filter("courses", x -> x.getIntValue("instid") == inst.getIntValue("id"))) courses.add(course(st, co, z));
				c.put("rows", StubServer.slice(courses, 0, 4));
				rows.add(c);
			}
			return StubServer.ok(null, rows);
		});
		s.route("/m/bjycourse/find/inst", r -> {
			String z = r.zttid();
			int inst = r.integer("instid", 0);
			return StubServer.page(r, courses(st, st.filter("courses", x -> inst == 0 || x.getIntValue("instid") == inst), z), 10);
		});
		s.route("/m/bjycourse/detail", r -> {
			String z = r.zttid();
			String id = r.str("chapterid");
			JSONObject co = courseOf(st, id);
			if (co == null) throw new Fail(20003, "this course is no longer available");
			JSONObject data = course(st, co, z);
			JSONObject ch = chapter(co, id);
			if (ch != null) {
				data.put("chapterid", ch.getString("chapterid"));
				data.put("chaptertitle", ch.getString("chaptertitle"));
				data.put("ccid", ch.getString("ccid"));
				data.put("docurl", ch.getString("docurl"));
				data.put("durtion", ch.getIntValue("durtion"));
				data.put("curdurtion", learned(st, z, ch.getString("chapterid")));
			}
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : co.getJSONArray("chapters")) rows.add(chapterRow(st, co, (JSONObject) o, z));
			return StubServer.ok(data, rows);
		});
		s.route("/m/bjycourse/learn/record", r -> {
			JSONObject u = r.user();
			String id = r.str("chapterid");
			JSONObject co = courseOf(st, id);
			if (co == null) throw new Fail(20003, "unknown chapter");
			JSONObject ch = chapter(co, id);
			JSONObject rec = new JSONObject(true);
			rec.put("zttid", u.getString("zttid"));
			rec.put("chapterid", ch == null ? id : ch.getString("chapterid"));
			rec.put("courseid", co.getString("courseid"));
			rec.put("play_length", r.integer("play_length", 0));
			rec.put("learntime", r.str("learntime", ""));
			rec.put("client_type", r.integer("client_type", 1));
			st.addRecord("learn", rec);
			return StubServer.ok(AccountApi.gain(u, r.integer("play_length", 0) / 60, 0), null);
		});
		s.route("/m/bjycourse/downadd", r -> download(r, 0));
		s.route("/m/bjycourse/downupdate", r -> download(r, r.integer("status", 1)));
		s.route("/m/bjycourse/mystudy", r -> {
			String z = r.targetZttid();
			if (r.params.containsKey("tempYearStudy") || r.params.containsKey("tempMonthStudy")) {
				List<JSONObject> rows = new ArrayList<>();
				List<JSONObject> recs = st.records("learn", x -> z.equals(x.getString("zttid")));
				for (int i = recs.size() - 1; i >= 0; i--) {
					JSONObject rec = recs.get(i);
					JSONObject co = courseOf(st, rec.getString("courseid"));
					JSONObject m = new JSONObject(true);
					m.put("id", rec.getString("id"));
					m.put("itemId", rec.getString("chapterid"));
					m.put("title", co.getString("title"));
					m.put("duration", String.valueOf(rec.getIntValue("play_length") / 60));
					m.put("updateTime", rec.getString("indate"));
					m.put("userId", z);
					m.put("type", 1);
					m.put("format", co.getIntValue("format"));
					m.put("sumDuration", String.valueOf(AccountApi.studySeconds(st, z, null) / 60));
					m.put("yearStudy", String.valueOf(AccountApi.studySeconds(st, z, Store.today().substring(0, 4)) / 60));
					m.put("monthStudy", String.valueOf(AccountApi.studySeconds(st, z, Store.today().substring(0, 7)) / 60));
					String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
					m.put("otherDayAgo", "1");
					m.put("otherDayDuration", String.valueOf(AccountApi.studySeconds(st, z, yesterday) / 60));
					m.put("tempYearStudy", rec.getString("indate").substring(0, 4));
					m.put("tempMonthStudy", rec.getString("indate").substring(5, 7));
					rows.add(m);
				}
				return StubServer.page(r, rows, 20);
			}
			return StubServer.page(r, courses(st, studiedCourses(st, z), z), 10);
		});
		s.route("/m/course/ad", r -> StubServer.ok(null, st.filter("courseAds", x -> x.getString("mainid").equals(r.str("mainid")))));
		// ---- tests ----
		s.route("/m/bjycourse/test", r -> {
			r.user();
			JSONObject co = courseOf(st, r.str("courseid"));
			if (co == null || co.getJSONObject("test") == null) throw new Fail(20003, "this course has no test");
			JSONObject t = co.getJSONObject("test");
			JSONObject d = new JSONObject(true);
			d.put("courseid", co.getString("courseid"));
			d.put("title", t.getString("title"));
			d.put("time", t.getString("time"));
			JSONArray qs = new JSONArray();
			for (Object qid : t.getJSONArray("questions")) qs.add(st.find("questions", "id", qid));
			d.put("questions", qs);
			return StubServer.ok(d, null);
		});
		s.route("/m/bjycourse/course/test/submit", r -> {
			JSONObject u = r.user();
			String id = r.str("courseid");
			if (courseOf(st, id) == null && st.find("tests", "testid", id) == null) throw new Fail(20003, "unknown test");
			JSONObject rec = new JSONObject(true);
			rec.put("zttid", u.getString("zttid"));
			rec.put("testid", id);
			rec.put("score", r.integer("score", 0));
			rec.put("status", r.integer("status", 0));
			boolean first = st.records("testResults", x -> x.getString("zttid").equals(u.getString("zttid")) && x.getString("testid").equals(id)).isEmpty();
			st.addRecord("testResults", rec);
			int exp = first && r.integer("status", 0) == 1 ? st.config().getIntValue("testExp") : 0;
			return StubServer.ok(AccountApi.gain(u, exp, exp > 0 ? st.config().getIntValue("testCoin") : 0), null);
		});
		s.route("/m/test/my", r -> {
			JSONObject u = r.user();
			int fs = r.integer("finishstatus", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : st.table("tests")) {
				JSONObject m = myTest(st, t, u.getString("zttid"));
				boolean done = m.getIntValue("status") != 0;
				if (fs == 0 || (fs == 1 && done) || (fs == 2 && !done)) rows.add(m);
			}
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/test/paperinfo", r -> {
			JSONObject u = r.user();
			JSONObject t = st.find("tests", "testid", r.str("paperid"));
			if (t == null) throw new Fail(20003, "unknown test");
			JSONObject m = myTest(st, t, u.getString("zttid"));
			JSONObject d = new JSONObject(true);
			d.put("testId", t.getString("testid"));
			d.put("testname", t.getString("title"));
			d.put("time", t.getLongValue("time"));
			d.put("pass_score", t.getIntValue("pass_score"));
			d.put("total_score", t.getIntValue("score"));
			d.put("status", m.getIntValue("status"));
			d.put("type", t.getIntValue("type"));
			d.put("testDate", m.getString("testdate"));
			d.put("testScore", m.getIntValue("score"));
			d.put("count", m.getIntValue("testnum"));
			d.put("btime", t.getString("btime"));
			d.put("etime", t.getString("etime"));
			return StubServer.ok(d, null);
		});
		// ---- search ----
		s.route("/m/bjycourse/search/tags", r -> StubServer.ok(null, st.table("searchTags")));
		s.route("/m/bjycourse/search", r -> {
			String key = r.str("key", "").trim();
			try {
				// The search screen URL-encodes the key inside the JSON body.
				key = java.net.URLDecoder.decode(key, java.nio.charset.StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// kept as sent
			}
			key = key.toLowerCase();
			int type = r.integer("type", 0);
			List<JSONObject> rows = new ArrayList<>();
			if (type == 0 || type == 1) for (JSONObject co : st.table("courses")) {
				if (!matches(key, co, "title", "teacher", "tags")) continue;
				JSONObject h = new JSONObject(true);
				h.put("course_id", co.getString("courseid"));
				h.put("mainid", co.getString("mainid"));
				h.put("type", 1);
				h.put("title", co.getString("title"));
				h.put("imgurl", co.getString("picurl"));
				h.put("desc", co.getString("outline"));
				h.put("teacher", co.getString("teacher"));
				h.put("teacherlv", co.getIntValue("teacherlv"));
				h.put("duration", totalDuration(co));
				h.put("learnNum", co.getIntValue("learnnum"));
				h.put("discussNum", discussions(st, co.getString("courseid")).size());
				rows.add(h);
			}
			if (type == 0 || type == 2) for (JSONObject l : st.table("lives")) {
				if (!matches(key, l, "title", "teacher", "summary")) continue;
				JSONObject h = new JSONObject(true);
				h.put("course_id", l.getString("id"));
				h.put("type", 2);
				h.put("title", l.getString("title"));
				h.put("imgurl", l.getString("imgurl"));
				h.put("desc", l.getString("summary"));
				h.put("starttime", l.getString("starttime"));
				h.put("endtime", l.getString("endtime"));
				h.put("status", MediaApi.status(l));
				h.put("teacher", l.getString("teacher"));
				h.put("replayable", MediaApi.replayable(l));
				rows.add(h);
			}
			if (type == 0 || type == 3) for (JSONObject sa : st.table("salons")) {
				if (!matches(key, sa, "title", "summary", "city")) continue;
				JSONObject h = new JSONObject(true);
				h.put("course_id", sa.getString("id"));
				h.put("type", 3);
				h.put("title", sa.getString("title"));
				h.put("imgurl", sa.getString("headpic"));
				h.put("desc", sa.getString("summary"));
				h.put("starttime", sa.getString("date"));
				h.put("endtime", sa.getString("edate"));
				h.put("limitPepole", sa.getIntValue("limitPepole"));
				rows.add(h);
			}
			return StubServer.page(r, rows, 10);
		});
		// ---- home lists ----
		s.route("/m/looppic", r -> StubServer.ok(null, st.table("banners")));
		s.route("/m/help/list", r -> StubServer.page(r, st.table("help"), 10));
		s.route("/m/resource/edulist", r -> StubServer.ok(null, st.table("eduList")));
		s.route("/m/area/list", r -> {
			String adcode = r.str("adcode", "");
			JSONObject d = new JSONObject(true);
			String areaId = "";
			JSONArray list = new JSONArray();
			for (JSONObject a : st.table("areas")) {
				if (adcode.equals(a.getString("adcode")) || areaId.isEmpty() && adcode.startsWith(a.getString("adcode").substring(0, 2))) areaId = a.getString("id");
				list.add(StubServer.copy(a, "adcode"));
			}
			if (areaId.isEmpty() && !list.isEmpty()) areaId = list.getJSONObject(0).getString("id");
			d.put("areaId", areaId);
			d.put("areaList", list);
			return StubServer.ok(d, null);
		});
		s.route("/m/activity_page/appPopTime", r -> popup(st, "activity", r));
		s.route("/abfp_phase/appPopTime", r -> popup(st, "phase", r));
		s.route("/common/auditoriumId", r -> popup(st, "auditorium", r));
		s.route("/m/message/isUnScanMessage", r -> {
			String z = r.zttid();
			int unread = 0;
			for (JSONObject m : st.table("hotmsgs")) if (!st.marked("msgRead", z, m.getString("_id"))) unread++;
			JSONObject d = new JSONObject(true);
			d.put("unScanCount", z.isEmpty() ? 0 : unread);
			d.put("link", "{root}/mh5/message/getMessageList");
			return StubServer.ok(d, null);
		});
		s.route("/mh5/message/getMessageList", r -> {
			String z = r.zttid();
			if (!z.isEmpty()) for (JSONObject m : st.table("hotmsgs")) st.mark("msgRead", z, m.getString("_id"));
			StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Messages</title></head><body><h1>Messages</h1><ul>");
			for (JSONObject m : st.table("hotmsgs")) sb.append("<li>").append(m.getString("indate")).append(" ").append(m.getString("title")).append("</li>");
			return StubServer.Reply.text("text/html;charset=UTF-8", sb.append("</ul></body></html>").toString());
		});
		// ---- projects, certificates, study maps ----
		s.route("/m/project/recommend", r -> StubServer.page(r, projects(st, st.table("projects"), r.zttid()), 10));
		s.route("/m/project/rel", r -> {
			int pid = r.integer("projectid", 0);
			return StubServer.page(r, projects(st, st.filter("projects", x -> x.getIntValue("id") != pid), r.zttid()), 4);
		});
		s.route("/m/project/courselist", r -> {
			String z = r.user().getString("zttid");
			JSONObject p = st.find("projects", "id", r.str("projectid"));
			if (p == null) throw new Fail(20003, "unknown project");
			return StubServer.ok(project(st, p, z), courses(st, coursesOf(st, p), z));
		});
		s.route("/m/myproject", r -> {
			String z = r.targetZttid();
			return StubServer.page(r, projects(st, myProjects(st, z), z), 10);
		});
		s.route("/m/bjycourse/mycert", r -> {
			String z = r.user().getString("zttid");
			return StubServer.ok(null, projects(st, myProjects(st, z), z));
		});
		s.route("/m/bjycourse/mycert/get", r -> {
			String z = r.user().getString("zttid");
			JSONObject p = st.find("projects", "id", r.str("projectid"));
			if (p == null) throw new Fail(20003, "unknown project");
			if (project(st, p, z).getIntValue("progress") < 100) throw new Fail(20003, "finish every course of the project first");
			st.mark("cert", z, p.getString("id"));
			return StubServer.okMsg("certificate issued");
		});
		s.route("/m/studymap/mylist", r -> {
			String z = r.user().getString("zttid");
			List<JSONObject> rows = new ArrayList<>();
			List<JSONObject> studied = studiedCourses(st, z);
			for (JSONObject m : st.table("studymaps")) {
				JSONObject o = StubServer.copy(m, "projects", "courses");
				List<JSONObject> cs = byIds(st, "courses", "courseid", m.getJSONArray("courses"));
				o.put("total", cs.size());
				int done = 0;
				for (JSONObject c : cs) if (studied.contains(c)) done++;
				o.put("finish", done);
				rows.add(o);
			}
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/studymap/projectlist", r -> {
			String z = r.user().getString("zttid");
			JSONObject m = st.find("studymaps", "id", r.str("id"));
			if (m == null) throw new Fail(20003, "unknown study map");
			return StubServer.page(r, projects(st, byIds(st, "projects", "id", m.getJSONArray("projects")), z), 10);
		});
		s.route("/m/studymap/courselist", r -> {
			String z = r.user().getString("zttid");
			JSONObject m = st.find("studymaps", "id", r.str("id"));
			if (m == null) throw new Fail(20003, "unknown study map");
			return StubServer.page(r, courses(st, byIds(st, "courses", "courseid", m.getJSONArray("courses")), z), 10);
		});
		// ---- rankings ----
		s.route("/m/ranking/project", r -> StubServer.ok(null, List.of(ranking(st, r.user(), "project"))));
		s.route("/m/ranking/company", r -> StubServer.ok(ranking(st, r.user(), "company"), null));
		s.route("/m/ranking/platform", r -> StubServer.ok(ranking(st, r.user(), "platform"), null));
		s.route("/m/userCauseDepartment", r -> {
			JSONObject u = r.user();
			List<JSONObject> same = new ArrayList<>();
			for (JSONObject o : st.users()) if (String.valueOf(o.getString("department")).equals(String.valueOf(u.getString("department")))) same.add(o);
			return StubServer.page(r, rankItems(st, same), 10);
		});
		s.route("/m/honorRoll", r -> {
			JSONObject u = r.user();
			List<JSONObject> users = st.users();
			List<JSONObject> rows = new ArrayList<>();
			for (int code : new int[] { 70200, 70300, 60100 }) {
				JSONObject h = new JSONObject(true);
				h.put("busicode", code);
				int place;
				if (code == 70200) place = AccountApi.rank(users, u, "coin");
				else if (code == 70300) {
					place = 1;
					int mine = st.records("discussions", x -> x.getString("zttid").equals(u.getString("zttid"))).size();
					for (JSONObject o : users) if (st.records("discussions", x -> x.getString("zttid").equals(o.getString("zttid"))).size() > mine) place++;
				} else {
					place = 1;
					int mine = AccountApi.studySeconds(st, u.getString("zttid"), null);
					for (JSONObject o : users) if (AccountApi.studySeconds(st, o.getString("zttid"), null) > mine) place++;
				}
				h.put("thisRanking", place);
				h.put("zuotian", place);
				h.put("qiantian", place);
				rows.add(h);
			}
			return StubServer.page(r, rows, 10);
		});
		// ---- labels ----
		s.route("/m/label/user/mylist", r -> {
			String z = r.user().getString("zttid");
			return StubServer.ok(null, labels(st, z, x -> st.marked("label", z, x.getString("id"))));
		});
		s.route("/m/label/hotlist", r -> {
			String z = r.user().getString("zttid");
			int type = r.integer("type", -1);
			return StubServer.page(r, labels(st, z, x -> type < 0 || x.getIntValue("type") == type), 10);
		});
		s.route("/m/label/user/add", r -> {
			String z = r.user().getString("zttid");
			JSONObject l = st.find("labels", "id", r.str("label_id"));
			if (l == null) {
				l = new JSONObject(true);
				l.put("id", st.nextId());
				l.put("name", r.str("label", ""));
				l.put("type", 0);
				st.table("labels").add(l);
			}
			st.mark("label", z, l.getString("id"));
			return StubServer.ok();
		});
		s.route("/m/label/user/del", r -> {
			String z = r.user().getString("zttid");
			st.unmark("label", z, r.str("label_id"));
			return StubServer.ok();
		});
		s.route("/m/label/user/selected", r -> {
			String z = r.user().getString("zttid");
			int type = r.integer("type", -1);
			for (JSONObject l : st.table("labels")) if (type < 0 || l.getIntValue("type") == type) st.unmark("label", z, l.getString("id"));
			for (Object o : r.array("selectedlabels")) {
				JSONObject l = (JSONObject) o;
				if (l.getIntValue("selected") != 0 || !l.containsKey("selected")) st.mark("label", z, l.getString("id"));
			}
			return StubServer.ok();
		});
		// ---- favourites and praise ----
		s.route("/m/favorite/add", r -> favorite(r, r.str("favorite_id"), r.integer("type", 0), r.str("title"), r.str("imgurl")));
		s.route("/m/favorite/del", r -> {
			String z = r.user().getString("zttid");
			String id = r.str("favorite_id");
			int type = r.integer("type", 0);
			st.records("favorites").removeIf(f -> f.getString("zttid").equals(z) && f.getIntValue("type") == type
					&& (f.getString("itemid").equals(id) || f.getString("id").equals(id)));
			return StubServer.ok();
		});
		s.route("/m/favorite/mylist", r -> {
			String z = r.user().getString("zttid");
			return StubServer.page(r, favoriteRows(st, z, r.integer("type", 0)), 10);
		});
		s.route("/m/praise/add", r -> {
			JSONObject u = r.user();
			if (!st.mark("praise", r.integer("type", 0), r.str("id"), u.getString("zttid"))) throw new Fail(50003, "already praised");
			return StubServer.ok(praiseInfo(st, r.integer("type", 0), r.str("id"), u.getString("zttid")), null);
		});
		s.route("/m/praise/count", r -> StubServer.ok(praiseInfo(st, r.integer("type", 0), r.str("id"), r.zttid()), null));
		// ---- course discussions ----
		s.route("/m/course/discuss", r -> {
			String z = r.zttid();
			String id = r.str("chapterid");
			JSONObject co = courseOf(st, id);
			String cid = co == null ? id : co.getString("courseid");
			List<JSONObject> rows = new ArrayList<>();
			List<JSONObject> all = discussions(st, cid);
			for (int i = all.size() - 1; i >= 0; i--) rows.add(discussRow(st, all.get(i), z));
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/discuss/add", r -> {
			JSONObject u = r.user();
			String content = r.str("content", "").trim();
			if (content.isEmpty()) throw new Fail(20003, "say something first");
			if (u.getIntValue("discussright") == 0) throw new Fail(20003, "you may not post");
			String id = r.str("chapterid");
			JSONObject co = courseOf(st, id);
			if (co == null) throw new Fail(20003, "unknown course");
			JSONObject d = new JSONObject(true);
			d.put("zttid", u.getString("zttid"));
			d.put("courseid", co.getString("courseid"));
			d.put("chapterid", id);
			d.put("title", r.str("title", ""));
			d.put("content", content);
			d.put("rootid", r.integer("rootid", 0));
			d.put("upid", r.integer("upid", 0));
			st.addRecord("discussions", d);
			if (d.getIntValue("rootid") == 0) d.put("rootid", d.getIntValue("id"));
			return StubServer.ok(AccountApi.gain(u, st.config().getIntValue("discussExp"), 0), null);
		});
		s.route("/m/course/discuss/praise", r -> {
			JSONObject u = r.user();
			if (!st.mark("discussPraise", r.str("discussid"), u.getString("zttid"))) throw new Fail(50003, "already praised");
			return StubServer.ok();
		});
		s.route("/m/discuss/mylist", r -> {
			String z = r.user().getString("zttid");
			List<JSONObject> rows = new ArrayList<>();
			List<String> seen = new ArrayList<>();
			List<JSONObject> mine = st.records("discussions", x -> x.getString("zttid").equals(z));
			for (int i = mine.size() - 1; i >= 0; i--) {
				JSONObject d = mine.get(i);
				if (seen.contains(d.getString("rootid"))) continue;
				seen.add(d.getString("rootid"));
				JSONObject co = courseOf(st, d.getString("courseid"));
				List<JSONObject> thread = st.records("discussions", x -> x.getString("rootid").equals(d.getString("rootid")));
				JSONObject g = new JSONObject(true);
				g.put("id", d.getIntValue("rootid"));
				g.put("courseid", co.getString("courseid"));
				g.put("mainid", co.getString("mainid"));
				g.put("title", co.getString("title"));
				g.put("chapterid", d.getString("chapterid"));
				g.put("chaptertitle", co.getString("title"));
				g.put("replynum", thread.size() - 1);
				JSONObject last = thread.get(thread.size() - 1);
				g.put("lastuser", nick(st, last.getString("zttid")));
				g.put("lastuserid", last.getIntValue("zttid"));
				g.put("lasttime", last.getString("indate"));
				g.put("lastrep_id", last.getIntValue("id"));
				List<JSONObject> list = new ArrayList<>();
				for (JSONObject t : thread) list.add(discussRow(st, t, z));
				g.put("discusslist", list);
				rows.add(g);
			}
			return StubServer.page(r, rows, 10);
		});
		// ---- salons ----
		s.route("/m/shalong/info", r -> {
			JSONObject sa = st.find("salons", "id", r.str("shalongid"));
			if (sa == null) throw new Fail(20003, "unknown salon");
			return StubServer.ok(salon(st, sa, r.zttid()), null);
		});
		s.route("/m/shalong/recommend", r -> {
			String area = r.str("areaId", "");
			int code = r.integer("businessCode", 40210);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject sa : st.table("salons")) {
				if (!area.isEmpty() && !area.equals(sa.getString("areaId"))) continue;
				JSONObject v = salon(st, sa, r.zttid());
				if (code == 40211 && (v.getIntValue("guoqi") == 1 || v.getIntValue("isBaoming") == 1)) continue;
				if (code == 40212 && v.getIntValue("isBaoming") == 0) continue;
				rows.add(v);
			}
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/shalong/baoming", r -> {
			JSONObject u = r.user();
			JSONObject sa = st.find("salons", "id", r.str("shalongid"));
			if (sa == null) throw new Fail(20003, "unknown salon");
			JSONObject v = salon(st, sa, u.getString("zttid"));
			if (v.getIntValue("guoqi") == 1) throw new Fail(20003, "sign-up has closed");
			if (v.getIntValue("isLimitPepole") == 1 && v.getIntValue("baomingcount") >= v.getIntValue("limitPepole")) throw new Fail(20003, "the salon is full");
			if (!st.mark("baoming", sa.getString("id"), u.getString("zttid"))) throw new Fail(20003, "you have signed up already");
			return StubServer.okMsg("signed up");
		});
		s.route("/m/shalong/cancelBaoMing", r -> {
			JSONObject u = r.user();
			if (!st.unmark("baoming", r.str("shalongid"), u.getString("zttid"))) throw new Fail(20003, "you have not signed up");
			return StubServer.okMsg("sign-up cancelled");
		});
		s.route("/m/shalong/mylist", r -> {
			String z = r.targetZttid();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject sa : st.table("salons")) if (st.marked("baoming", sa.getString("id"), z)) rows.add(salon(st, sa, z));
			return StubServer.page(r, rows, 10);
		});
	}

	// ---- views and lookups ----

	static boolean matches(String key, JSONObject row, String... fields) {
		if (key.isEmpty()) return true;
		for (String f : fields) if (row.getString(f) != null && row.getString(f).toLowerCase().contains(key)) return true;
		return false;
	}

	/** The course of a course id, main id or chapter id. */
	static JSONObject courseOf(Store st, String id) {
		if (id == null) return null;
		for (JSONObject co : st.table("courses")) {
			if (id.equals(co.getString("courseid")) || id.equals(co.getString("mainid")) || id.equals(co.getString("id"))) return co;
			if (chapter(co, id) != null) return co;
		}
		return null;
	}

	static JSONObject chapter(JSONObject co, String id) {
		JSONArray chs = co.getJSONArray("chapters");
		if (chs == null || chs.isEmpty()) return null;
		for (Object o : chs) if (id.equals(((JSONObject) o).getString("chapterid"))) return (JSONObject) o;
		if (id.equals(co.getString("courseid")) || id.equals(co.getString("mainid")) || id.equals(co.getString("id"))) return chs.getJSONObject(0);
		return null;
	}

	static int totalDuration(JSONObject co) {
		int sum = 0;
		for (Object o : co.getJSONArray("chapters")) sum += ((JSONObject) o).getIntValue("durtion");
		return sum;
	}

	static int learned(Store st, String z, String chapterid) {
		int sum = 0;
		for (JSONObject rec : st.records("learn", x -> x.getString("zttid").equals(z) && x.getString("chapterid").equals(chapterid))) sum += rec.getIntValue("play_length");
		return sum;
	}

	static List<JSONObject> studiedCourses(Store st, String z) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject rec : st.records("learn", x -> x.getString("zttid").equals(z))) {
			JSONObject co = courseOf(st, rec.getString("courseid"));
			out.remove(co);
			out.add(0, co);
		}
		return out;
	}

	static List<JSONObject> discussions(Store st, String courseid) {
		return st.records("discussions", x -> x.getString("courseid").equals(courseid));
	}

	static String nick(Store st, String zttid) {
		JSONObject u = st.user(zttid);
		return u == null ? "" : u.getString("nickname");
	}

	static JSONObject discussRow(Store st, JSONObject d, String z) {
		JSONObject o = new JSONObject(true);
		JSONObject u = st.user(d.getString("zttid"));
		o.put("id", d.getIntValue("id"));
		o.put("rootid", d.getIntValue("rootid"));
		o.put("upid", d.getIntValue("upid"));
		o.put("courseid", d.getString("courseid"));
		o.put("mainid", d.getString("courseid"));
		o.put("userid", d.getString("zttid"));
		o.put("username", u == null ? "" : u.getString("nickname"));
		o.put("userlv", u == null ? 0 : u.getIntValue("lv"));
		o.put("userheadpic", u == null ? "" : u.getString("headpic"));
		// the app shows course comments Base64-decoded
		o.put("content", java.util.Base64.getEncoder().encodeToString(d.getString("content").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		o.put("time", d.getString("indate"));
		o.put("praise", String.valueOf(st.countMarks("discussPraise", d.getString("id"))));
		o.put("existself", d.getString("zttid").equals(z) ? 1 : 0);
		JSONObject up = d.getIntValue("upid") == 0 ? null : st.records("discussions", x -> x.getIntValue("id") == d.getIntValue("upid")).stream().findFirst().orElse(null);
		if (up != null) {
			o.put("replay_userid", up.getIntValue("zttid"));
			o.put("replay_username", nick(st, up.getString("zttid")));
		}
		return o;
	}

	static JSONObject course(Store st, JSONObject co, String z) {
		JSONObject o = StubServer.copy(co, "chapters", "test", "tags", "praise");
		// the app shows a course's outline Base64-decoded
		o.put("outline", java.util.Base64.getEncoder().encodeToString(co.getString("outline").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		JSONObject inst = st.find("institutions", "id", co.getString("instid"));
		o.put("instname", inst == null ? "" : inst.getString("name"));
		o.put("imgurl", co.getString("picurl"));
		JSONArray chs = co.getJSONArray("chapters");
		o.put("coursenum", chs.size());
		o.put("duration", totalDuration(co));
		o.put("durtion", totalDuration(co));
		o.put("hasexam", co.getJSONObject("test") == null ? "0" : "1");
		o.put("discussnum", discussions(st, co.getString("courseid")).size());
		o.put("discussCount", discussions(st, co.getString("courseid")).size());
		int done = 0, cur = 0;
		for (Object c : chs) {
			int l = learned(st, z, ((JSONObject) c).getString("chapterid"));
			cur += l;
			if (l > 0) done++;
		}
		o.put("finishnum", done);
		o.put("curdurtion", cur);
		o.put("progress", chs.isEmpty() ? 0 : done * 100 / chs.size());
		o.put("chapterid", chs.isEmpty() ? co.getString("courseid") : chs.getJSONObject(0).getString("chapterid"));
		o.put("chaptertitle", chs.isEmpty() ? "" : chs.getJSONObject(0).getString("chaptertitle"));
		o.put("isfavorited", st.records("favorites", f -> f.getString("zttid").equals(z) && f.getIntValue("type") == 40400 && f.getString("itemid").equals(co.getString("courseid"))).isEmpty() ? 0 : 1);
		return o;
	}

	static List<JSONObject> courses(Store st, List<JSONObject> cos, String z) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject co : cos) out.add(course(st, co, z));
		return out;
	}

	static JSONObject chapterRow(Store st, JSONObject co, JSONObject ch, String z) {
		JSONObject o = StubServer.copy(ch);
		o.put("courseid", co.getString("courseid"));
		o.put("mainid", co.getString("mainid"));
		o.put("title", co.getString("title"));
		o.put("picurl", co.getString("picurl"));
		if (!o.containsKey("format")) o.put("format", co.getIntValue("format"));
		o.put("curdurtion", learned(st, z, ch.getString("chapterid")));
		o.put("token", MediaApi.playerToken(ch.getString("ccid")));
		return o;
	}

	static List<JSONObject> byIds(Store st, String table, String key, JSONArray ids) {
		List<JSONObject> out = new ArrayList<>();
		if (ids != null) for (Object id : ids) {
			JSONObject row = st.find(table, key, id);
			if (row != null) out.add(row);
		}
		return out;
	}

	static List<JSONObject> coursesOf(Store st, JSONObject p) {
		return byIds(st, "courses", "courseid", p.getJSONArray("courses"));
	}

	static List<JSONObject> myProjects(Store st, String z) {
		List<JSONObject> studied = studiedCourses(st, z);
		JSONObject u = st.user(z);
		JSONArray joined = u == null ? null : u.getJSONArray("projects");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : st.table("projects")) {
			boolean in = joined != null && joined.stream().anyMatch(j -> String.valueOf(j).equals(p.getString("id")));
			for (JSONObject c : coursesOf(st, p)) in |= studied.contains(c);
			if (in) out.add(p);
		}
		return out;
	}

	static JSONObject project(Store st, JSONObject p, String z) {
		JSONObject o = StubServer.copy(p, "courses");
		List<JSONObject> cs = coursesOf(st, p);
		List<JSONObject> studied = studiedCourses(st, z);
		int done = 0;
		for (JSONObject c : cs) if (studied.contains(c)) done++;
		o.put("coursenum", cs.size());
		o.put("progress", cs.isEmpty() ? 0 : done * 100 / cs.size());
		o.put("curexp", cs.isEmpty() ? 0 : p.getIntValue("exp") * done / cs.size());
		o.put("curmedal", done == cs.size() && !cs.isEmpty() ? p.getIntValue("medal") : 0);
		o.put("ishavecert", st.marked("cert", z, p.getString("id")) ? 1 : 0);
		o.put("title", p.getString("classesname"));
		o.put("imgurl", p.getString("pic"));
		o.put("isfavorited", favoriteOf(st, z, 40100, p.getString("id")) == null ? 0 : 1);
		return o;
	}

	static List<JSONObject> projects(Store st, List<JSONObject> ps, String z) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : ps) out.add(project(st, p, z));
		return out;
	}

	static JSONObject myTest(Store st, JSONObject t, String z) {
		JSONObject m = StubServer.copy(t, "pass_score");
		List<JSONObject> res = st.records("testResults", x -> x.getString("zttid").equals(z) && x.getString("testid").equals(t.getString("testid")));
		m.put("testnum", res.size());
		m.put("status", res.isEmpty() ? 0 : (res.get(res.size() - 1).getIntValue("status") == 1 ? 1 : 2));
		m.put("score", res.isEmpty() ? 0 : res.get(res.size() - 1).getIntValue("score"));
		m.put("testdate", res.isEmpty() ? "" : res.get(res.size() - 1).getString("indate"));
		// 0 expired, 1 running, 2 not started yet (the app's MyTest reads it so)
		String now = Store.now();
		m.put("isexpired", t.getString("etime") != null && t.getString("etime").compareTo(now) < 0 ? 0
				: t.getString("btime") != null && t.getString("btime").compareTo(now) > 0 ? 2 : 1);
		return m;
	}

	static JSONObject ranking(Store st, JSONObject u, String scope) {
		List<JSONObject> group = new ArrayList<>();
		for (JSONObject o : st.users()) {
			if (scope.equals("company") && !String.valueOf(o.getString("company")).equals(String.valueOf(u.getString("company")))) continue;
			group.add(o);
		}
		JSONObject ri = new JSONObject(true);
		ri.put("name", scope.equals("company") ? u.getString("company") : st.config().getString(scope + "RankingName"));
		ri.put("position", String.valueOf(AccountApi.rank(group, u, "exp")));
		// the top ten: the app labels places one to ten and sizes its list for ten rows
		ri.put("orderlist", StubServer.slice(rankItems(st, group), 0, 10));
		return ri;
	}

	static List<JSONObject> rankItems(Store st, List<JSONObject> users) {
		List<JSONObject> sorted = new ArrayList<>(users);
		sorted.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("exp")).reversed());
		List<JSONObject> out = new ArrayList<>();
		int all = st.table("courses").size();
		for (JSONObject o : sorted) {
			JSONObject it = new JSONObject(true);
			it.put("position", String.valueOf(AccountApi.rank(users, o, "exp")));
			it.put("userid", o.getIntValue("zttid"));
			it.put("nickname", o.getString("nickname"));
			it.put("finish", String.valueOf(studiedCourses(st, o.getString("zttid")).size()));
			it.put("all", String.valueOf(all));
			it.put("score", String.valueOf(o.getIntValue("exp")));
			out.add(it);
		}
		return out;
	}

	static List<JSONObject> labels(Store st, String z, java.util.function.Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : st.table("labels")) {
			if (!p.test(l)) continue;
			JSONObject o = StubServer.copy(l);
			o.put("selected", st.marked("label", z, l.getString("id")) ? 1 : 0);
			int n = 0;
			for (String m : st.marks("label")) if (m.endsWith(":" + l.getString("id"))) n++;
			o.put("num", n);
			out.add(o);
		}
		return out;
	}

	static JSONObject praiseInfo(Store st, int type, String id, String z) {
		JSONObject p = new JSONObject(true);
		int base = 0;
		if (type == 40400) {
			JSONObject co = courseOf(st, id);
			if (co != null) base = co.getIntValue("praise");
		}
		int n = 0;
		for (String m : st.marks("praise")) if (m.startsWith(type + ":" + id + ":")) n++;
		p.put("num", base + n);
		p.put("ispraise", st.marked("praise", type, id, z) ? 1 : 0);
		return p;
	}

	// ---- favourites ----

	static JSONObject favoriteOf(Store st, String z, int type, String itemid) {
		for (JSONObject f : st.records("favorites")) {
			if (f.getString("zttid").equals(z) && f.getIntValue("type") == type && f.getString("itemid").equals(itemid)) return f;
		}
		return null;
	}

	static Object favorite(Req r, String itemid, int type, String title, String imgurl) {
		Store st = r.store;
		String z = r.user().getString("zttid");
		if (itemid == null || itemid.isEmpty()) throw new Fail(20003, "nothing to add");
		if (favoriteOf(st, z, type, itemid) == null) {
			JSONObject f = new JSONObject(true);
			f.put("zttid", z);
			f.put("itemid", itemid);
			f.put("type", type);
			f.put("title", title == null ? "" : title);
			f.put("imgurl", imgurl == null ? "" : imgurl);
			st.addRecord("favorites", f);
		}
		return StubServer.okMsg("added to favourites");
	}

	static List<JSONObject> favoriteRows(Store st, String z, int type) {
		List<JSONObject> rows = new ArrayList<>();
		List<JSONObject> favs = st.records("favorites", f -> f.getString("zttid").equals(z) && f.getIntValue("type") == type);
		for (int i = favs.size() - 1; i >= 0; i--) {
			JSONObject f = favs.get(i);
			String id = f.getString("itemid");
			JSONObject row = null;
			JSONObject sp = st.find("specials", "id", id);
			// Type 40100 is used both for projects and for special columns; the stored title tells them apart.
			if (type == 40100 && sp != null && sp.getString("classesname").equals(f.getString("title"))) row = MediaApi.special(st, sp, z);
			else if (type == 40100 && st.find("projects", "id", id) != null) row = project(st, st.find("projects", "id", id), z);
			else if (type == 40200 && st.find("salons", "id", id) != null) row = salon(st, st.find("salons", "id", id), z);
			else if (type == 40300 && st.find("lives", "id", id) != null) row = MediaApi.liveRoom(st, st.find("lives", "id", id), z);
			else if (type == 40400 && courseOf(st, id) != null) row = course(st, courseOf(st, id), z);
			else if (type == 40401 && st.find("audios", "audioId", id) != null) row = MediaApi.audio(st, st.find("audios", "audioId", id), z);
			if (row == null) {
				row = new JSONObject(true);
				row.put("id", id);
				row.put("title", f.getString("title"));
				row.put("imgurl", f.getString("imgurl"));
				row.put("type", type);
				JSONObject tw = st.find("tuwen", "tuwenId", id);
				if (tw != null) row.put("courseLink", tw.getString("tuwenLink"));
			}
			// The app opens a favourite by favorite_id, so it is the item's id.
			row.put("favorite_id", id);
			row.put("favoriteId", f.getIntValue("id"));
			row.put("favoriteDate", f.getString("indate"));
			row.put("favoriteType", type);
			row.put("indate", f.getString("indate"));
			row.put("isfavorited", 1);
			rows.add(row);
		}
		return rows;
	}

	// ---- salons, downloads, pop-ups ----

	static JSONObject salon(Store st, JSONObject sa, String z) {
		JSONObject o = StubServer.copy(sa, "businessCode");
		int count = st.countMarks("baoming", sa.getString("id"));
		o.put("baomingcount", count);
		o.put("isBaoming", st.marked("baoming", sa.getString("id"), z) ? 1 : 0);
		o.put("userstatus", o.getIntValue("isBaoming"));
		boolean over = sa.getString("singupend") != null && sa.getString("singupend").compareTo(Store.now()) < 0;
		o.put("guoqi", over ? 1 : 0);
		// The app arms its sign-up button while isDisable is true; apply 1 arms cancelling.
		o.put("isDisable", !over);
		// the column detail colours the status red while sign-up is open, as the salon page does
		o.put("color", !over);
		o.put("apply", o.getIntValue("isBaoming"));
		o.put("showStatusStr", over ? "closed" : o.getIntValue("isBaoming") == 1 ? "cancel sign-up" : "sign up");
		o.put("isfavorited", favoriteOf(st, z, 40200, sa.getString("id")) == null ? 0 : 1);
		return o;
	}

	static Object download(Req r, int status) {
		Store st = r.store;
		JSONObject u = r.user();
		String id = r.str("chapterid");
		if (courseOf(st, id) == null) throw new Fail(20003, "unknown chapter");
		JSONObject rec = st.records("downloads", x -> x.getString("zttid").equals(u.getString("zttid")) && x.getString("chapterid").equals(id)).stream().findFirst().orElse(null);
		if (rec == null) {
			rec = new JSONObject(true);
			rec.put("zttid", u.getString("zttid"));
			rec.put("chapterid", id);
			st.addRecord("downloads", rec);
		}
		rec.put("status", status);
		rec.put("updated", Store.now());
		return StubServer.ok();
	}

	static Object popup(Store st, String kind, Req r) {
		JSONObject p = st.find("popups", "kind", kind);
		if (p == null) throw new Fail(20003, "no pop-up");
		JSONObject o = StubServer.copy(p, "kind");
		o.put("nowTime", Store.now());
		o.put("token", r.str("token", ""));
		return StubServer.ok(o, null);
	}
}

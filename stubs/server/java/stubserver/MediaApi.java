/* Stand-in for the app's backend (none can be had): live rooms and replays, audio and its comments,
 * special columns and course groups, video URLs, player tokens, uploads and the files the other
 * answers point at (generated images, documents and media bytes, uploaded files). */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Req.Fail;

public class MediaApi {

	static void register(StubServer s) {
		Store st = s.getStore();
		// ---- live rooms ----
		s.route("/m/live/recommend", r -> {
			String z = r.zttid();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject l : st.table("lives")) rows.add(liveRoom(st, l, z));
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/bjylive/user/mylist", r -> {
			String z = r.targetZttid();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject l : st.table("lives")) {
				if (st.marked("liveSub", l.getString("id"), z) || st.marked("liveEnter", l.getString("id"), z)) rows.add(liveRoom(st, l, z));
			}
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/bjylive/mylivelistapp", r -> {
			String z = r.zttid();
			int code = r.integer("bscode", 40303);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject l : st.table("lives")) {
				int status = status(l);
				if (code == 40301 && status == 20) continue;
				if (code == 40302 && status != 0) continue;
				if (code == 40303 && status != 20) continue;
				JSONObject o = liveItem(st, l, z);
				// The live tab's head rows read isSubscribed as the row state: 0 bookable, 1 starting within
				// ten minutes, 2 live now, 3 ended.
				o.put("isSubscribed", status == 20 ? 3 : status == 10 ? 2 : l.getString("starttime").compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 600000))) <= 0 ? 1 : 0);
				rows.add(o);
			}
			if (code == 40301) rows.sort(Comparator.comparing((JSONObject o) -> o.getString("starttime")));
			else rows.sort(Comparator.comparing((JSONObject o) -> o.getString("starttime")).reversed());
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/bjylive/subscribe", r -> {
			JSONObject u = r.user();
			String id = r.str("liveId", r.str("liveid"));
			JSONObject l = st.find("lives", "id", id);
			if (l == null) throw new Fail(20003, "unknown live room");
			if (r.integer("subscribe", 1) == 1) {
				if (status(l) == 20) throw new Fail(20003, "this live has ended");
				st.mark("liveSub", id, u.getString("zttid"));
			} else {
				st.unmark("liveSub", id, u.getString("zttid"));
			}
			return StubServer.okMsg(String.valueOf(subcount(st, l)));
		});
		s.route("/m/bjylive/play", r -> {
			JSONObject u = r.optUser();
			JSONObject l = st.find("lives", "id", r.str("liveid"));
			if (l == null) throw new Fail(80008, "this live room does not exist");
			String z = u == null ? "" : u.getString("zttid");
			if (u != null) st.mark("liveEnter", l.getString("id"), z);
			JSONObject d = new JSONObject(true);
			JSONObject room = liveItem(st, l, z);
			room.put("liveid", l.getString("id"));
			room.put("desc", l.getString("summary"));
			room.put("name", l.getString("title"));
			room.put("roomType", 0);
			room.put("companyname", l.getString("teacher"));
			d.put("room", room);
			JSONArray replays = new JSONArray();
			for (Object o : l.getJSONArray("replays") == null ? new JSONArray() : l.getJSONArray("replays")) {
				JSONObject rp = StubServer.copy((JSONObject) o);
				rp.put("roomId", l.getString("roomid"));
				rp.put("status", 1);
				rp.put("token", playerToken(rp.getString("video_id")));
				replays.add(rp);
			}
			d.put("replays", replays);
			JSONObject user = new JSONObject(true);
			user.put("id", u == null ? 0 : u.getIntValue("zttid"));
			user.put("username", u == null ? "guest" : u.getString("username"));
			user.put("nickname", u == null ? "guest" : u.getString("nickname"));
			user.put("role", u != null && String.valueOf(l.get("teacherid")).equals(z) ? 1 : 0);
			user.put("headpic_path", u == null ? "" : u.getString("headpic"));
			d.put("user", user);
			d.put("sign", Store.md5(l.getString("roomid") + ":" + user.getString("id") + ":" + st.config().getString("liveSignKey")));
			return StubServer.ok(d, null);
		});
		s.route("/m/bjylive/addFavorite", r -> ContentApi.favorite(r, r.str("favorite_id"), r.integer("type", 40300), r.str("title"), r.str("imagUrl")));
		s.route("/m/bjycourse/getPlayerToken", r -> {
			String vid = r.str("videoId");
			if (!knownVideo(st, vid)) throw new Fail(20003, "unknown video");
			return StubServer.okMsg(playerToken(vid));
		});
		s.route("/video/info", r -> {
			String vid = r.str("zttvid");
			if (!knownVideo(st, vid)) throw new Fail(20003, "unknown video");
			JSONObject d = new JSONObject();
			d.put("url", "{root}/media/video/" + vid + ".mp4");
			return StubServer.ok(d, null);
		});
		// ---- audio ----
		s.route("/m/audio/getAudioList", r -> {
			String z = r.zttid();
			String id = r.str("audioId", "");
			if (!id.isEmpty() && st.find("audios", "audioId", id) == null) throw new Fail(20003, "no such audio");
			JSONObject album = null;
			for (JSONObject sp : st.table("specials")) if (sp.getJSONArray("audios") != null && sp.getJSONArray("audios").contains(id)) album = sp;
			List<JSONObject> list = album == null ? st.table("audios") : ContentApi.byIds(st, "audios", "audioId", album.getJSONArray("audios"));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : list) rows.add(audio(st, a, z));
			return StubServer.ok(null, rows);
		});
		s.route("/m/audio/addRecord", r -> {
			JSONObject u = r.user();
			JSONObject a = st.find("audios", "audioId", r.str("audioId"));
			if (a == null) throw new Fail(90009, "no such audio");
			JSONObject rec = StubServer.copy(r.params, "token", "action");
			rec.put("zttid", u.getString("zttid"));
			st.addRecord("audioRecords", rec);
			a.put("playNum", a.getIntValue("playNum") + 1);
			return StubServer.ok();
		});
		s.route("/m/audio/addFavorite", r -> {
			if (st.find("audios", "audioId", r.str("audioId")) == null) throw new Fail(90009, "no such audio");
			return ContentApi.favorite(r, r.str("audioId"), 40401, r.str("title"), r.str("imgurl"));
		});
		s.route("/m/audio/addPraise", r -> {
			JSONObject u = r.user();
			String id = r.str("audioId");
			if (st.find("audios", "audioId", id) == null) throw new Fail(90009, "no such audio");
			if (!st.mark("praise", 40401, id, u.getString("zttid"))) throw new Fail(50003, "already praised");
			return StubServer.ok(ContentApi.praiseInfo(st, 40401, id, u.getString("zttid")), null);
		});
		s.route("/m/audio/myFavoriteList", r -> StubServer.page(r, ContentApi.favoriteRows(st, r.user().getString("zttid"), 40401), 10));
		s.route("/m/discussManage/getDiscussList", r -> {
			String z = r.zttid();
			String audioId = r.str("up_id");
			List<JSONObject> comments = st.records("audioComments", x -> x.getString("audioId").equals(audioId) && x.getString("commentId") == null);
			List<JSONObject> all = new ArrayList<>();
			for (int i = comments.size() - 1; i >= 0; i--) all.add(comment(st, comments.get(i), z));
			JSONObject d = new JSONObject(true);
			d.put("discussNum", String.valueOf(all.size()));
			List<JSONObject> best = new ArrayList<>();
			if (r.integer("index", 0) == 0) {
				for (JSONObject c : all) if (Integer.parseInt(c.getString("praiseNum")) > 0) best.add(c);
				best.sort(Comparator.comparingInt((JSONObject c) -> Integer.parseInt(c.getString("praiseNum"))).reversed());
				best = StubServer.slice(best, 0, 3);
			}
			d.put("wonderfulList", best);
			d.put("discussList", StubServer.slice(all, r.integer("index", 0), Math.max(1, r.integer("count", 10))));
			return StubServer.ok(d, null);
		});
		s.route("/m/discussManage/addDiscuss", r -> {
			JSONObject u = r.user();
			String content = r.str("content", "").trim();
			if (content.isEmpty()) throw new Fail(20003, "say something first");
			String target = r.str("id", "");
			JSONObject c = new JSONObject(true);
			c.put("zttid", u.getString("zttid"));
			c.put("content", content);
			c.put("busi_type", r.str("busi_type", "40401"));
			c.put("discuss_type", r.integer("discuss_type", 0));
			JSONObject d = new JSONObject();
			if (target.isEmpty()) {
				String audioId = r.str("up_id", r.str("root_id", ""));
				if (st.find("audios", "audioId", audioId) == null) throw new Fail(90009, "no such audio");
				c.put("audioId", audioId);
				st.addRecord("audioComments", c);
				d.put("discussbean", comment(st, c, u.getString("zttid")));
			} else {
				JSONObject t = st.records("audioComments", x -> x.getString("id").equals(target)).stream().findFirst().orElse(null);
				if (t == null) throw new Fail(20003, "this comment was removed");
				JSONObject root = t.getString("commentId") == null ? t : st.records("audioComments", x -> x.getString("id").equals(t.getString("commentId"))).get(0);
				c.put("audioId", root.getString("audioId"));
				c.put("commentId", root.getString("id"));
				c.put("replyTo", t.getString("zttid"));
				st.addRecord("audioComments", c);
				d.put("discussbean", reply(st, c, u.getString("zttid")));
			}
			return StubServer.ok(d, null);
		});
		s.route("/m/discussManage/addPraise", r -> {
			JSONObject u = r.user();
			String id = r.str("replyid", "").isEmpty() ? r.str("discussid") : r.str("replyid");
			if ("1".equals(r.str("praiseType"))) {
				st.unmark("commentPraise", id, u.getString("zttid"));
				return StubServer.ok();
			}
			if (!st.mark("commentPraise", id, u.getString("zttid"))) throw new Fail(50003, "already praised");
			return StubServer.ok();
		});
		// ---- special columns and course groups ----
		s.route("/m/classesGroup/getClassesGroupList", r -> {
			String z = r.zttid();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject g : st.table("groups")) {
				JSONObject o = StubServer.copy(g, "specials");
				JSONArray list = new JSONArray();
				for (JSONObject sp : st.filter("specials", x -> x.getString("groupId").equals(g.getString("id")))) {
					JSONObject it = new JSONObject(true);
					it.put("id", sp.getIntValue("id"));
					it.put("classesname", sp.getString("classesname"));
					it.put("collegeHomePic", sp.getString("pic"));
					it.put("descr", sp.getString("descr"));
					it.put("lastUpdate", sp.getString("lastUpdate"));
					it.put("source", sp.getString("source"));
					it.put("external", String.valueOf(sp.getIntValue("external")));
					it.put("courseLink", sp.getString("courseLink"));
					JSONArray inner = new JSONArray();
					for (JSONObject item : specialItems(st, sp, z)) {
						JSONObject in = new JSONObject(true);
						in.put("itemId", item.getString("itmeId"));
						in.put("itemType", item.getString("itemType"));
						in.put("itemName", item.getString("name"));
						in.put("tuwenLink", item.getJSONObject("cdBean").getString("tuwenLink"));
						inner.add(in);
					}
					it.put("itemList", StubServer.slice(inner, 0, 4));
					list.add(it);
				}
				o.put("classesList", list);
				rows.add(o);
			}
			return StubServer.ok(null, rows);
		});
		s.route("/m/classesGroup/getClassesList", r -> {
			String z = r.zttid();
			String gid = r.str("groupId", "");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject sp : st.table("specials")) if (gid.isEmpty() || gid.equals(sp.getString("groupId"))) rows.add(special(st, sp, z));
			return StubServer.page(r, rows, 10);
		});
		s.route("/m/project/classesDetail", r -> {
			JSONObject sp = specialOf(st, r.str("classId"));
			JSONObject o = special(st, sp, r.zttid());
			String[][] counts = { { "courseCount", "courses" }, { "liveCount", "lives" }, { "audioCount", "audios" }, { "aloneTestCount", "tests" },
					{ "shaLongCount", "salons" }, { "tuWenCount", "tuwen" } };
			int all = 0;
			for (String[] c : counts) {
				int n = sp.getJSONArray(c[1]) == null ? 0 : sp.getJSONArray(c[1]).size();
				o.put(c[0], n);
				all += n;
			}
			o.put("classCount", all);
			return StubServer.ok(o, null);
		});
		s.route("/m/classesGroup/getClassesDetail", r -> {
			String z = r.zttid();
			JSONObject sp = specialOf(st, r.str("classId"));
			JSONObject o = special(st, sp, z);
			o.put("classId", sp.getIntValue("id"));
			o.put("createtime", sp.getString("lastUpdate"));
			o.put("showUpdateTime", sp.getString("lastUpdate"));
			o.put("external", String.valueOf(sp.getIntValue("external")));
			o.put("mold", String.valueOf(sp.getIntValue("mold")));
			JSONArray cats = new JSONArray();
			List<JSONObject> items = specialItems(st, sp, z);
			String[] names = { "", "Courses", "Live", "Audio", "Exams", "Salons", "Articles" };
			for (int type = 1; type <= 6; type++) {
				JSONArray list = new JSONArray();
				for (JSONObject it : items) if (it.getIntValue("itemType") == type) list.add(it);
				if (list.isEmpty()) continue;
				JSONObject cat = new JSONObject(true);
				cat.put("id", sp.getString("id") + "-" + type);
				cat.put("categoryName", names[type]);
				cat.put("itemList", list);
				cats.add(cat);
			}
			o.put("categoryList", cats);
			return StubServer.ok(o, null);
		});
		s.route("/m/project/classlist", r -> {
			String z = r.zttid();
			JSONObject sp = specialOf(st, r.str("id"));
			int type = r.integer("type", 1);
			List<JSONObject> rows = new ArrayList<>();
			switch (type) {
			case 1:
				for (JSONObject co : ContentApi.byIds(st, "courses", "courseid", sp.getJSONArray("courses"))) {
					JSONObject c = ContentApi.course(st, co, z);
					c.put("showDuration", minutes(c.getIntValue("durtion")));
					c.put("praise", ContentApi.praiseInfo(st, 40400, co.getString("courseid"), z).getIntValue("num"));
					c.put("ispraise", ContentApi.praiseInfo(st, 40400, co.getString("courseid"), z).getIntValue("ispraise"));
					rows.add(c);
				}
				break;
			case 2:
				for (JSONObject t : ContentApi.byIds(st, "tuwen", "tuwenId", sp.getJSONArray("tuwen"))) rows.add(tuwen(st, t, z));
				break;
			case 3:
				for (JSONObject sa : ContentApi.byIds(st, "salons", "id", sp.getJSONArray("salons"))) rows.add(ContentApi.salon(st, sa, z));
				break;
			case 4:
				for (JSONObject l : ContentApi.byIds(st, "lives", "id", sp.getJSONArray("lives"))) {
					JSONObject o = liveItem(st, l, z);
					o.put("name", l.getString("title"));
					o.put("desc", l.getString("summary"));
					rows.add(o);
				}
				break;
			case 5:
				for (JSONObject t : ContentApi.byIds(st, "tests", "testid", sp.getJSONArray("tests"))) rows.add(exam(st, t, z));
				break;
			case 6:
				for (JSONObject a : ContentApi.byIds(st, "audios", "audioId", sp.getJSONArray("audios"))) rows.add(audio(st, a, z));
				break;
			default:
				throw new Fail(20003, "unknown type");
			}
			return StubServer.ok(StubServer.pageBean(rows.size(), 0, rows.size()), rows);
		});
		s.route("/m/project/subscribe", r -> {
			JSONObject u = r.user();
			JSONObject sp = specialOf(st, r.str("classid"));
			if (r.integer("status", 1) == 1) st.mark("specialSub", sp.getString("id"), u.getString("zttid"));
			else st.unmark("specialSub", sp.getString("id"), u.getString("zttid"));
			return StubServer.ok(special(st, sp, u.getString("zttid")), null);
		});
		s.route("/m/addUserRelClass", r -> {
			JSONObject u = r.user();
			JSONObject sp = specialOf(st, r.str("classId"));
			st.mark("specialNotice", sp.getString("id"), u.getString("zttid"));
			return StubServer.okMsg("you will be told of updates");
		});
		s.route("/m/classesGroup/getItemInfoById", r -> {
			JSONObject t = st.find("tests", "testid", r.str("testId"));
			if (t == null) throw new Fail(20003, "unknown test");
			return StubServer.ok(exam(st, t, r.zttid()), null);
		});
		s.route("/m/tuwen/addRecord", r -> {
			JSONObject u = r.user();
			JSONObject t = st.find("tuwen", "tuwenId", r.str("tuwenId"));
			if (t == null) throw new Fail(20003, "unknown article");
			st.mark("tuwenRead", t.getString("tuwenId"), u.getString("zttid"));
			return StubServer.ok();
		});
		s.route("/m/tuwen/getFavoriteStatus", r -> {
			String z = r.zttid();
			JSONObject t = st.find("tuwen", "tuwenId", r.str("tuwenId"));
			if (t == null) throw new Fail(20003, "unknown article");
			JSONObject b = new JSONObject(true);
			b.put("tuwenId", t.getString("tuwenId"));
			b.put("title", t.getString("tuwenTitle"));
			b.put("headpic_url", t.getString("tuwenPic"));
			b.put("content", t.getString("content"));
			b.put("username", t.getString("username"));
			b.put("readnum", st.countMarks("tuwenRead", t.getString("tuwenId")));
			b.put("isfavorited", ContentApi.favoriteOf(st, z, 40900, t.getString("tuwenId")) == null ? 0 : 1);
			b.put("shareLink", t.getString("tuwenLink"));
			b.put("is_share", 1);
			JSONObject d = new JSONObject();
			d.put("tuWenBean", b);
			return StubServer.ok(d, null);
		});
		// ---- files ----
		s.route("/upload", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject p : StubServer.multipart(r)) {
				if (p.getString("filename") == null) continue;
				String fn = p.getString("filename");
				String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.') + 1) : "bin";
				String name = st.putFile(ext, (byte[]) p.get("data"));
				JSONObject o = new JSONObject(true);
				o.put("url", r.root + "/files/" + name);
				o.put("thumbnail", r.root + "/files/" + name);
				out.add(o);
			}
			return StubServer.Reply.text("application/json;charset=UTF-8", out.toJSONString());
		});
		s.route("/m/errlog", r -> {
			for (JSONObject p : StubServer.multipart(r)) st.putFile("txt", (byte[]) p.get("data"));
			return StubServer.ok();
		});
		registerFiles(s, st);
	}

	private static void registerFiles(StubServer s, Store st) {
		// Prefix routes are looked up by StubServer.dispatch through these exact paths.
		s.prefix("/files/", r -> {
			String name = r.path.substring("/files/".length());
			if (name.startsWith("pdf/")) {
				String id = name.substring(4).replace(".pdf", "");
				JSONObject co = ContentApi.courseOf(st, id);
				if (co == null) return StubServer.fail(404, "no such file");
				JSONObject ch = ContentApi.chapter(co, id);
				return new StubServer.Reply(200, "application/pdf", StubServer.pdf(co.getString("courseid") + " " + (ch == null ? "" : ch.getString("chapterid"))));
			}
			byte[] data = st.getFile(name);
			// The package the update answer (/m/update) names: an empty zip.
			if (data == null && ("{root}/files/" + name).equals(st.table("appUpdate").get(0).getString("apkurl"))) data = new byte[] { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			if (data == null) return new StubServer.Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
			return new StubServer.Reply(200, type, data);
		});
		// Video files for the VOD download SDK stand-in (its base URL): a course video with its player token.
		s.route("/bjy/video", r -> {
			String vid = r.str("vid", "");
			if (!knownVideo(st, vid)) return new StubServer.Reply(404, "text/plain", "no such video".getBytes(StandardCharsets.UTF_8));
			if (!playerToken(vid).equals(r.str("token", ""))) return new StubServer.Reply(403, "text/plain", "bad token".getBytes(StandardCharsets.UTF_8));
			return media(s, vid + ".mp4");
		});
		// The CC replay SDK stand-in's server (its base URL): a recorded room's chat and its questions with
		// their answers, names from the users, as the seed's ccMessages hold them (seconds into the replay).
		s.route("/cc/replay", r -> {
			String room = r.str("roomid", "");
			if (room.isEmpty()) throw new Fail(20003, "no room id");
			JSONArray chat = new JSONArray();
			JSONArray qa = new JSONArray();
			for (JSONObject m : st.table("ccMessages")) {
				if (!room.equals(m.getString("roomid"))) continue;
				JSONObject o = new JSONObject(true);
				o.put("userId", m.getString("zttid"));
				o.put("userName", ContentApi.nick(st, m.getString("zttid")));
				o.put("time", m.getIntValue("time"));
				o.put("content", m.getString("content"));
				if ("chat".equals(m.getString("kind"))) chat.add(o);
				if (!"question".equals(m.getString("kind"))) continue;
				JSONArray answers = new JSONArray();
				for (JSONObject a : st.table("ccMessages")) {
					if (!room.equals(a.getString("roomid")) || !"answer".equals(a.getString("kind")) || !m.getString("id").equals(a.getString("questionId"))) continue;
					JSONObject ao = new JSONObject(true);
					ao.put("userName", ContentApi.nick(st, a.getString("zttid")));
					ao.put("time", a.getIntValue("time"));
					ao.put("content", a.getString("content"));
					answers.add(ao);
				}
				o.put("answers", answers);
				qa.add(o);
			}
			JSONObject d = new JSONObject(true);
			d.put("chat", chat);
			d.put("qa", qa);
			return StubServer.ok(d, null);
		});
		s.prefix("/static/img/", r -> new StubServer.Reply(200, "image/png", StubServer.png("icon", 144, 144)));
		s.prefix("/img/", r -> {
			String name = r.path.substring("/img/".length()).replace(".png", "");
			boolean square = name.startsWith("avatar") || name.startsWith("icon");
			return new StubServer.Reply(200, "image/png", StubServer.png(name, square ? 120 : 640, square ? 120 : 360));
		});
		s.prefix("/media/", r -> media(s, r.path.substring("/media/".length())));
	}

	static StubServer.Reply media(StubServer s, String name) throws java.io.IOException {
		Path sample = s.www().resolve("media").resolve(name.endsWith(".mp3") ? "sample.mp3" : "sample.mp4");
		if (Files.isRegularFile(sample)) return new StubServer.Reply(200, name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", Files.readAllBytes(sample));
		// No sample file: deterministic bytes of the size the seed gives, so downloads and ranges work.
		byte[] b = new byte[256 * 1024];
		byte[] seed = name.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) b[i] = (byte) (seed[i % seed.length] + i);
		return new StubServer.Reply(200, name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", b);
	}

	// ---- views ----

	static String playerToken(String videoId) {
		return videoId == null ? "" : Store.md5("player:" + videoId);
	}

	static boolean knownVideo(Store st, String vid) {
		if (vid == null || vid.isEmpty()) return false;
		for (JSONObject co : st.table("courses")) for (Object ch : co.getJSONArray("chapters")) if (vid.equals(((JSONObject) ch).getString("ccid"))) return true;
		for (JSONObject l : st.table("lives")) if (l.getJSONArray("replays") != null) for (Object rp : l.getJSONArray("replays")) if (vid.equals(((JSONObject) rp).getString("video_id"))) return true;
		return false;
	}

	static String minutes(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 0 not started, 10 live now, 20 ended (the app tests 20), from the room's times. */
	static int status(JSONObject l) {
		String now = Store.now();
		if (now.compareTo(l.getString("starttime")) < 0) return 0;
		if (now.compareTo(l.getString("endtime")) < 0) return 10;
		return 20;
	}

	/** 0 when a replay can be played (the app's meaning), else 1. */
	static int replayable(JSONObject l) {
		return status(l) == 20 && l.getJSONArray("replays") != null && !l.getJSONArray("replays").isEmpty() ? 0 : 1;
	}

	static int subcount(Store st, JSONObject l) {
		return l.getIntValue("subcount") + st.countMarks("liveSub", l.getString("id"));
	}

	static JSONObject liveItem(Store st, JSONObject l, String z) {
		JSONObject o = StubServer.copy(l, "replays", "subcount");
		o.put("headpic", l.getString("imgurl"));
		o.put("name", l.getString("title"));
		o.put("status", status(l));
		boolean sub = st.marked("liveSub", l.getString("id"), z);
		o.put("subscribed", sub ? 1 : 0);
		o.put("isSubscribed", sub ? 1 : 0);
		o.put("subcount", String.valueOf(subcount(st, l)));
		o.put("enternum", st.countMarks("liveEnter", l.getString("id")));
		o.put("usercount", st.countMarks("liveEnter", l.getString("id")));
		o.put("replayable", replayable(l));
		o.put("isfavorited", ContentApi.favoriteOf(st, z, 40300, l.getString("id")) == null ? 0 : 1);
		return o;
	}

	static JSONObject liveRoom(Store st, JSONObject l, String z) {
		JSONObject o = liveItem(st, l, z);
		o.put("roomName", l.getString("title"));
		// The app's favourites list opens a room by favorite_id and plays the replay when isFinish is 0.
		o.put("isFinish", status(l) == 20 ? 0 : 1);
		return o;
	}

	static JSONObject audio(Store st, JSONObject a, String z) {
		JSONObject o = StubServer.copy(a);
		String id = a.getString("audioId");
		String url = "{root}/media/audio/" + id + ".mp3";
		o.put("audioLink", url);
		o.put("audioPlayLink", url);
		o.put("audioFileLink", url);
		o.put("shareAudioLink", "{root}/h5/audio?id=" + id);
		o.put("isShare", 1);
		JSONObject p = ContentApi.praiseInfo(st, 40401, id, z);
		o.put("isLikeAudio", p.getIntValue("ispraise"));
		o.put("likeAudioNum", p.getIntValue("num"));
		o.put("isCollectAudio", ContentApi.favoriteOf(st, z, 40401, id) == null ? 0 : 1);
		o.put("discussNum", st.records("audioComments", x -> x.getString("audioId").equals(id) && x.getString("commentId") == null).size());
		List<JSONObject> recs = st.records("audioRecords", x -> x.getString("zttid").equals(z) && id.equals(x.getString("audioId")));
		int cur = recs.isEmpty() ? 0 : recs.get(recs.size() - 1).getIntValue("cur_duration");
		int total = a.getIntValue("audioTotalTime");
		o.put("playCurrentTime", cur);
		o.put("audioStudyProgress", total == 0 ? 0 : Math.min(100, cur * 100 / total));
		o.put("isPlayFinish", total > 0 && cur >= total ? 1 : 0);
		return o;
	}

	static JSONObject comment(Store st, JSONObject c, String z) {
		JSONObject o = reply(st, c, z);
		o.put("up_id", c.getString("audioId"));
		o.remove("discussed_name");
		JSONArray replies = new JSONArray();
		for (JSONObject rp : st.records("audioComments", x -> c.getString("id").equals(x.getString("commentId")))) replies.add(reply(st, rp, z));
		o.put("replyList", replies);
		return o;
	}

	static JSONObject reply(Store st, JSONObject c, String z) {
		JSONObject o = new JSONObject(true);
		JSONObject u = st.user(c.getString("zttid"));
		o.put("id", c.getString("id"));
		o.put("discuss_id", c.getString("zttid"));
		o.put("discuss_name", u == null ? "" : u.getString("nickname"));
		o.put("userHeadUrl", u == null ? "" : u.getString("headpic"));
		o.put("content", c.getString("content"));
		o.put("busi_type", c.getString("busi_type"));
		o.put("discuss_type", c.getIntValue("discuss_type"));
		o.put("status", 1);
		o.put("up_id", c.getString("commentId"));
		if (c.getString("replyTo") != null) {
			o.put("discussed_id", c.getString("replyTo"));
			o.put("discussed_name", ContentApi.nick(st, c.getString("replyTo")));
		}
		o.put("praiseNum", String.valueOf(st.countMarks("commentPraise", c.getString("id"))));
		o.put("isPraise", st.marked("commentPraise", c.getString("id"), z) ? "1" : "0");
		o.put("indate", c.getString("indate"));
		o.put("showIndate", c.getString("indate").substring(0, 16));
		return o;
	}

	static JSONObject specialOf(Store st, String id) {
		JSONObject sp = st.find("specials", "id", id);
		if (sp == null) throw new Fail(20003, "this column is no longer available");
		return sp;
	}

	static JSONObject special(Store st, JSONObject sp, String z) {
		JSONObject o = StubServer.copy(sp, "groupId", "courses", "lives", "audios", "tests", "salons", "tuwen");
		List<JSONObject> cs = ContentApi.byIds(st, "courses", "courseid", sp.getJSONArray("courses"));
		o.put("coursenum", cs.size());
		o.put("membernum", sp.getIntValue("membernum") + st.countMarks("specialSub", sp.getString("id")));
		o.put("subscribed", st.marked("specialSub", sp.getString("id"), z) ? 1 : 0);
		o.put("isfavorited", ContentApi.favoriteOf(st, z, 40100, sp.getString("id")) == null ? 0 : 1);
		int done = 0;
		List<JSONObject> studied = ContentApi.studiedCourses(st, z);
		for (JSONObject c : cs) if (studied.contains(c)) done++;
		o.put("progress", cs.isEmpty() ? 0 : done * 100 / cs.size());
		return o;
	}

	static JSONObject tuwen(Store st, JSONObject t, String z) {
		JSONObject o = StubServer.copy(t, "content");
		o.put("readNum", st.countMarks("tuwenRead", t.getString("tuwenId")));
		o.put("isLearnFinish", st.marked("tuwenRead", t.getString("tuwenId"), z) ? 1 : 0);
		o.put("tuwenStudyProgress", o.getIntValue("isLearnFinish") * 100);
		return o;
	}

	static JSONObject exam(Store st, JSONObject t, String z) {
		JSONObject m = ContentApi.myTest(st, t, z);
		JSONObject o = StubServer.copy(m);
		o.put("id", t.getIntValue("id"));
		o.put("isFinished", m.getIntValue("testnum") > 0 ? 1 : 0);
		o.put("isSeeTest", m.getIntValue("testnum") > 0 ? 1 : 0);
		return o;
	}

	/** The items of a column for its detail page: {itmeId, itemType 1 course..6 article, isFinished, cdBean}. */
	static List<JSONObject> specialItems(Store st, JSONObject sp, String z) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject co : ContentApi.byIds(st, "courses", "courseid", sp.getJSONArray("courses"))) {
			JSONObject c = ContentApi.course(st, co, z);
			JSONObject b = new JSONObject(true);
			b.put("id", co.getIntValue("id"));
			b.put("mainid", co.getString("mainid"));
			b.put("title", co.getString("title"));
			b.put("picurl", co.getString("picurl"));
			b.put("durtion", c.getIntValue("durtion"));
			b.put("showDuration", minutes(c.getIntValue("durtion")));
			b.put("learnnum", co.getIntValue("learnnum"));
			b.put("teacher", co.getString("teacher"));
			b.put("teacherlv", co.getIntValue("teacherlv"));
			b.put("discussnum", c.getIntValue("discussnum"));
			b.put("format", co.getIntValue("format"));
			b.put("isLearnFinish", c.getIntValue("progress") == 100 ? 1 : 0);
			out.add(item(c.getString("chapterid"), 1, b.getIntValue("isLearnFinish"), co.getString("title"), b));
		}
		for (JSONObject l : ContentApi.byIds(st, "lives", "id", sp.getJSONArray("lives"))) {
			JSONObject v = liveItem(st, l, z);
			JSONObject b = new JSONObject(true);
			for (String k : new String[] { "id", "title", "name", "starttime", "endtime", "status", "roomid", "replayable", "teacher", "teacherlv", "summary" }) b.put(k, v.get(k));
			b.put("headpic", l.getString("imgurl"));
			b.put("liveHeadpic", l.getString("imgurl"));
			b.put("showStatusStr", new String[] { "upcoming", "live", "ended" }[status(l) / 10]);
			out.add(item(l.getString("id"), 2, status(l) == 20 ? 1 : 0, l.getString("title"), b));
		}
		for (JSONObject a : ContentApi.byIds(st, "audios", "audioId", sp.getJSONArray("audios"))) {
			JSONObject b = audio(st, a, z);
			b.put("id", a.getIntValue("id"));
			b.put("title", a.getString("audioTitle"));
			out.add(item(a.getString("audioId"), 3, b.getIntValue("isPlayFinish"), a.getString("audioTitle"), b));
		}
		for (JSONObject t : ContentApi.byIds(st, "tests", "testid", sp.getJSONArray("tests"))) {
			JSONObject b = exam(st, t, z);
			out.add(item(t.getString("testid"), 4, b.getIntValue("isFinished"), t.getString("title"), b));
		}
		for (JSONObject sa : ContentApi.byIds(st, "salons", "id", sp.getJSONArray("salons"))) {
			JSONObject b = ContentApi.salon(st, sa, z);
			out.add(item(sa.getString("id"), 5, b.getIntValue("isBaoming"), sa.getString("title"), b));
		}
		for (JSONObject t : ContentApi.byIds(st, "tuwen", "tuwenId", sp.getJSONArray("tuwen"))) {
			JSONObject b = tuwen(st, t, z);
			b.put("title", t.getString("tuwenTitle"));
			out.add(item(t.getString("tuwenId"), 6, b.getIntValue("isLearnFinish"), t.getString("tuwenTitle"), b));
		}
		return out;
	}

	private static JSONObject item(String id, int type, int finished, String name, JSONObject bean) {
		JSONObject o = new JSONObject(true);
		o.put("itmeId", id);
		o.put("itemType", String.valueOf(type));
		o.put("isFinished", finished);
		o.put("name", name);
		o.put("cdBean", bean);
		return o;
	}
}

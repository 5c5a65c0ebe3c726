/* Stand-in for the app's backend (none can be had): the ABDoor panel's ten endpoints, answered in
 * its wrapper {resultCode, messageCode, body}. Panel sessions are made from the app's own login
 * token (bhtTokenId); likes, collections, "new" badges and records are kept while it runs. */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Req.Fail;

public class AbdoorApi {

	static final String HOME = "/UnionAccountAppSdk/sn/appview/homeViewPackage";

	static void register(StubServer s) {
		Store st = s.getStore();
		s.route(HOME, r -> {
			JSONObject home = StubServer.copy(st.table("abdoorHome").get(0));
			String z = sessionUser(r);
			// A section's "new" mark goes once the user opened it (usernew).
			for (Object vp : home.getJSONArray("viewPageInfos")) {
				JSONArray secs = ((JSONObject) vp).getJSONArray("appViewSectionInfos");
				if (secs == null) continue;
				for (Object so : secs) {
					JSONObject sec = (JSONObject) so;
					if (z != null && st.marked("abdoorSeen", z, sec.getString("sectionCode"))) sec.put("updateState", "N");
				}
			}
			return body(home);
		});
		s.route("/UnionAccountAppSdk/sn/appview/getProductInfo", r -> {
			JSONObject pf = product(st, r.str("productId"));
			if (pf == null) throw new Fail(103, "no such product");
			String z = sessionUser(r);
			String auth = pf.getString("authority");
			if (("ForceLogin".equals(auth) || "IDLogin".equals(auth)) && z == null) throw new Fail(101, "please log in");
			if ("IDLogin".equals(auth) && st.user(z).getString("idNumber") == null) throw new Fail(102, "identity needed");
			JSONObject b = new JSONObject(true);
			for (String k : new String[] { "prodId", "title", "subTitle", "authority", "achieve" }) b.put(k, pf.get(k));
			b.put("imgProdIdUrl", pf.getString("imgUrl"));
			b.put("businessUrl", pf.getString("businessUrl"));
			b.put("appViewProductAttrs", attrs(pf));
			b.putAll(browserConfig(st, pf.getString("businessUrl"), pf.getString("prodId"), z));
			JSONArray rec = new JSONArray();
			for (JSONObject other : products(st)) {
				if (other == pf || !String.valueOf(other.get("sectionCode")).equals(String.valueOf(pf.get("sectionCode")))) continue;
				JSONObject o = new JSONObject(true);
				o.put("title", other.getString("title"));
				o.put("subTitle", other.getString("subTitle"));
				o.put("url", other.getString("businessUrl"));
				o.put("imgAndroid", other.getString("imgUrl"));
				o.put("imgAndroidUrl", other.getString("imgUrl"));
				rec.add(o);
			}
			b.put("productRecommended", rec);
			return body(b);
		});
		s.route("/UnionAccountAppSdk/sn/appview/browserConfigure", r -> {
			String url = r.str("url", "");
			JSONObject pf = null;
			for (JSONObject p : products(st)) if (url.equals(p.getString("businessUrl").replace("{root}", r.root))) pf = p;
			return body(browserConfig(st, url, pf == null ? url : pf.getString("prodId"), sessionUser(r)));
		});
		s.route("/UnionAccountAppSdk/sn/appview/usernew", r -> {
			String z = sessionUser(r);
			if (z == null) throw new Fail(101, "please log in");
			st.mark("abdoorSeen", z, r.str("id", ""));
			return body(new JSONObject());
		});
		s.route("/UnionAccountSystemSecurity/sn/token/registerUnionAccountToken", r -> {
			JSONObject u = st.userByToken(r.str("bhtTokenId"));
			if (u == null) throw new Fail(101, "the app session is not valid");
			String tokenId = st.randomText(24);
			JSONObject t = new JSONObject(true);
			t.put("tokenId", tokenId);
			t.put("zttid", u.getString("zttid"));
			st.addRecord("abdoorTokens", t);
			JSONObject acc = new JSONObject(true);
			String name = u.getString("nickname");
			acc.put("url", "{root}/mh5/abdoor/personal");
			acc.put("userHeadPortraitUrl", u.getString("headpic"));
			acc.put("userHeadPortrait", u.getString("headpic"));
			acc.put("maskAccountName", name.isEmpty() ? "" : name.charAt(0) + "**");
			acc.put("brilliantIsOpen", "1");
			acc.put("showHeadSculpture", "1");
			acc.put("nameSelectOpen", "1");
			JSONObject core = new JSONObject(true);
			core.put("accountName", u.getString("username"));
			core.put("certificateType", u.getString("idNumber") == null ? "" : "ID");
			core.put("certificateNumber", u.getString("idNumber") == null ? "" : u.getString("idNumber"));
			acc.put("coreSSOAccount", core);
			JSONObject b = new JSONObject(true);
			b.put("tokenId", tokenId);
			b.put("unionAccountCoreSSOAccount", acc);
			return body(b);
		});
		s.route("/UnionAccountSystemSecurity/sn/token/logout", r -> {
			String tokenId = r.str("tokenId", "");
			st.records("abdoorTokens").removeIf(t -> t.getString("tokenId").equals(tokenId));
			return body(new JSONObject());
		});
		s.route("/UnionAccountAppComment/appview/share", r -> {
			JSONObject pf = product(st, r.str("prodId"));
			JSONObject b = new JSONObject(true);
			b.put("title", pf == null ? r.str("title", "") : pf.getString("title"));
			b.put("subTitle", pf == null ? "" : pf.getString("subTitle"));
			b.put("url", r.str("url", pf == null ? "" : pf.getString("businessUrl")));
			b.put("img", pf == null ? "" : pf.getString("imgUrl"));
			st.addRecord("abdoorShares", StubServer.copy(r.params));
			return body(b);
		});
		s.route("/UnionAccountAppComment/appview/collect", r -> {
			String z = sessionUser(r);
			if (z == null) throw new Fail(101, "please log in");
			String key = r.str("prodId", r.str("url", ""));
			if ("Y".equals(r.str("collectStatus"))) st.mark("abdoorCollect", z, key);
			else st.unmark("abdoorCollect", z, key);
			JSONObject b = new JSONObject();
			b.put("url", "{root}/mh5/abdoor/collection");
			return body(b);
		});
		s.route("/UnionAccountAppComment/appview/comment", r -> {
			String z = sessionUser(r);
			if (z == null) throw new Fail(101, "please log in");
			String key = r.str("prodId", r.str("url", ""));
			st.unmark("abdoorLike", key, z);
			st.unmark("abdoorDislike", key, z);
			String type = r.str("commentType", "0");
			if ("1".equals(type)) st.mark("abdoorLike", key, z);
			if ("2".equals(type)) st.mark("abdoorDislike", key, z);
			JSONObject b = new JSONObject(true);
			b.put("status", type);
			b.put("likeNum", String.valueOf(st.countMarks("abdoorLike", key)));
			b.put("disLikeNum", String.valueOf(st.countMarks("abdoorDislike", key)));
			return body(b);
		});
		s.route("/uaas/databuried/record", r -> {
			JSONObject rec = StubServer.copy(r.params, "hashcode", "sn");
			st.addRecord("abdoorRecords", rec);
			return body(new JSONObject());
		});
	}

	static JSONObject body(Object b) {
		JSONObject o = new JSONObject(true);
		o.put("resultCode", "0");
		o.put("messageCode", "");
		o.put("body", b);
		return o;
	}

	static JSONObject failBody(Fail f) {
		JSONObject o = new JSONObject(true);
		o.put("resultCode", String.valueOf(f.code));
		o.put("messageCode", f.getMessage());
		return o;
	}

	/** The app user of the panel session in tokenId, or null. */
	static String sessionUser(Req r) {
		String tokenId = r.str("tokenId", "");
		for (JSONObject t : r.store.records("abdoorTokens")) if (t.getString("tokenId").equals(tokenId)) return r.store.user(t.getString("zttid")) == null ? null : t.getString("zttid");
		return null;
	}

	static List<JSONObject> products(Store st) {
		List<JSONObject> out = new ArrayList<>();
		for (Object vp : st.table("abdoorHome").get(0).getJSONArray("viewPageInfos")) {
			JSONArray secs = ((JSONObject) vp).getJSONArray("appViewSectionInfos");
			if (secs == null) continue;
			for (Object so : secs) {
				JSONArray pfs = ((JSONObject) so).getJSONArray("productFronts");
				if (pfs != null) for (Object p : pfs) out.add((JSONObject) p);
			}
		}
		return out;
	}

	static JSONObject product(Store st, String id) {
		for (JSONObject p : products(st)) if (String.valueOf(p.get("prodId")).equals(id)) return p;
		return null;
	}

	static JSONArray attrs(JSONObject pf) {
		JSONArray out = new JSONArray();
		JSONArray a = pf.getJSONArray("productInfoAttrs");
		if (a != null) for (Object o : a) {
			JSONObject at = StubServer.copy((JSONObject) o);
			at.put("prodId", pf.get("prodId"));
			out.add(at);
		}
		return out;
	}

	static JSONObject browserConfig(Store st, String url, String key, String z) {
		JSONObject b = new JSONObject(true);
		b.put("appViewBrowserConfigure", st.table("abdoorBrowser"));
		b.put("likeCount", String.valueOf(st.countMarks("abdoorLike", key)));
		b.put("disLikeCount", String.valueOf(st.countMarks("abdoorDislike", key)));
		String status = z == null ? "0" : st.marked("abdoorLike", key, z) ? "1" : st.marked("abdoorDislike", key, z) ? "2" : "0";
		b.put("commentStatus", status);
		b.put("collectStatus", z != null && st.marked("abdoorCollect", z, key) ? "Y" : "N");
		return b;
	}
}

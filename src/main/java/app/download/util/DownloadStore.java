package app.download.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torrabex.app.ZttUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.download.task.DownloadInfo;

/**
 * The video and document downloads of MyDownLoadService, kept as JSON in the preferences
 * ("download_store") so they survive a restart. load reads them into getDownloadInfos.
 */
public class DownloadStore {

	private static final String PREFS = "download_store";
	private static final String KEY_INFOS = "infos";

	private static final ArrayList<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();

	public static synchronized void save(Context context, HashMap<String, DownloadInfo> tasks) {
		JSONArray array = new JSONArray();
		try {
			for (DownloadInfo info : tasks.values()) {
				array.put(toJson(info));
			}
		} catch (JSONException e) {
			ZttUtils.println("DownloadStore", "save: " + e);
			return;
		}
		prefs(context).edit().putString(KEY_INFOS, array.toString()).commit();
	}

	public static synchronized void load(Context context) {
		downloadInfos.clear();
		String json = prefs(context).getString(KEY_INFOS, "[]");
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				downloadInfos.add(fromJson(context, array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			ZttUtils.println("DownloadStore", "load: " + e);
		}
	}

	/** What the last load read; empty before any load. */
	public static synchronized ArrayList<DownloadInfo> getDownloadInfos() {
		return new ArrayList<DownloadInfo>(downloadInfos);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static JSONObject toJson(DownloadInfo info) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("videoId", info.getVideoId());
		o.put("title", info.getTitle());
		o.put("key", info.getKey());
		o.put("progress", info.getProgress());
		o.put("progressText", info.getProgressText());
		o.put("status", info.getStatus());
		o.put("createTime", info.getCreateTime() == null ? 0 : info.getCreateTime().getTime());
		o.put("definition", info.getDefinition());
		o.put("thumbUrl", info.getThumbUrl());
		o.put("chapterId", info.getChapterId());
		o.put("format", info.getFormat());
		return o;
	}

	private static DownloadInfo fromJson(Context context, JSONObject o) {
		DownloadInfo info = new DownloadInfo(context);
		info.setVideoId(o.optString("videoId", null));
		info.setTitle(o.optString("title", null));
		info.setKey(o.optString("key", null));
		info.setProgress(o.optLong("progress"));
		info.setProgressText(o.optString("progressText", null));
		info.setStatus(o.optInt("status"));
		long created = o.optLong("createTime");
		info.setCreateTime(created == 0 ? null : new Date(created));
		info.setDefinition(o.optInt("definition"));
		info.setThumbUrl(o.optString("thumbUrl", null));
		// equals and hashCode of DownloadInfo go by the chapter id, so it is always set.
		info.setChapterId(o.optString("chapterId", info.getVideoId()));
		info.setFormat2(o.optInt("format"));
		return info;
	}
}

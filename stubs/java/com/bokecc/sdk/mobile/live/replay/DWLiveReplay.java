/* Stand-in for the CC video SDK (not served by a registry): DWLiveReplay, only the members this app calls. No video is
 * fetched or played here; start fetches the room's recorded chat and Q&A from the replay server, the base URL in the
 * system property "bokecc.live.url" ("<base>/replay?roomid=<room>"), and hands them to the listener on its own
 * thread. */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.TreeSet;

public class DWLiveReplay {

	private static final DWLiveReplay INSTANCE = new DWLiveReplay();

	/** Raised by each start and stop; a fetch delivers only while it is still the current run. */
	private volatile int run;

	public static DWLiveReplay getInstance() {
		return INSTANCE;
	}

	/** Opens the replay of a room for the listener: onInitFinished, then its chat and its questions with answers. */
	public void start(final DWLiveReplayListener listener, final String roomId) {
		final int mine = ++run;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = fetch(roomId);
					if (mine != run) return;
					listener.onInitFinished();
					TreeSet<ReplayChatMsg> chat = new TreeSet<>();
					JSONArray c = data.optJSONArray("chat");
					for (int i = 0; c != null && i < c.length(); i++) {
						JSONObject m = c.getJSONObject(i);
						chat.add(new ReplayChatMsg(m.optString("userId"), m.optString("userName"), m.optInt("time"), m.optString("content")));
					}
					TreeSet<ReplayQAMsg> qa = new TreeSet<>();
					JSONArray q = data.optJSONArray("qa");
					for (int i = 0; q != null && i < q.length(); i++) {
						JSONObject m = q.getJSONObject(i);
						TreeSet<ReplayAnswerMsg> answers = new TreeSet<>();
						JSONArray a = m.optJSONArray("answers");
						for (int j = 0; a != null && j < a.length(); j++) {
							JSONObject x = a.getJSONObject(j);
							answers.add(new ReplayAnswerMsg(x.optString("userName"), x.optInt("time"), x.optString("content")));
						}
						qa.add(new ReplayQAMsg(new ReplayQuestionMsg(m.optString("userName"), m.optString("content")), answers, m.optInt("time")));
					}
					if (mine != run) return;
					listener.onChatMessage(chat);
					listener.onQuestionAnswer(qa);
				} catch (Exception e) {
					if (mine == run) listener.onException(e instanceof DWLiveException ? (DWLiveException) e : new DWLiveException(String.valueOf(e)));
				}
			}
		}, "replay-" + roomId).start();
	}

	private static JSONObject fetch(String roomId) throws Exception {
		String base = System.getProperty("bokecc.live.url", "http://127.0.0.1:8080/cc");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "/replay?roomid=" + URLEncoder.encode(roomId == null ? "" : roomId, "UTF-8")).openConnection();
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
			JSONObject reply = new JSONObject(out.toString("UTF-8"));
			if (reply.optInt("rescode") != 10000) throw new DWLiveException(reply.optString("msg"));
			return reply.getJSONObject("data");
		} finally {
			conn.disconnect();
		}
	}

	/** Ends the current replay: what its fetch brings afterwards is dropped. */
	public void stop() {
		run++;
	}
}

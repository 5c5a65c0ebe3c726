/* Stand-in for the CC video SDK (not served by a registry): DWLive, only the members this app calls. No live stream is
 * played here; a message sent through it is delivered back to the room's listener, as the room echoes
 * what a viewer sends. The sessions open in this process are the room: each is told the number of
 * distinct viewers in it when one joins (is made) or leaves (stops). */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DWLive {

	public enum PlayStatus {
		PREPARING, PLAYING
	}

	private final DWLiveListener listener;
	private final Viewer viewer;
	private boolean stopped;
	private int questionSeq;
	private static final List<DWLive> OPEN = new ArrayList<>();

	/** The room's listener and the viewer on whose behalf messages are sent. */
	public DWLive(DWLiveListener listener, Viewer viewer) {
		this.listener = listener;
		this.viewer = viewer;
		synchronized (OPEN) {
			OPEN.add(this);
		}
		userCountChanged();
	}

	public void stop() {
		stopped = true;
		synchronized (OPEN) {
			if (!OPEN.remove(this)) return;
		}
		userCountChanged();
	}

	private static void userCountChanged() {
		List<DWLive> open;
		synchronized (OPEN) {
			open = new ArrayList<>(OPEN);
		}
		Set<Object> viewers = new HashSet<>();
		for (DWLive d : open) viewers.add(d.viewer == null || d.viewer.getId() == null ? d : d.viewer.getId());
		for (DWLive d : open) if (d.listener != null) d.listener.onUserCountMessage(viewers.size());
	}

	public void sendPublicChatMsg(String msg) {
		if (stopped || listener == null) {
			return;
		}
		ChatMessage message = new ChatMessage();
		message.setMessage(msg);
		message.setTime(now());
		if (viewer != null) {
			message.setUserId(viewer.getId());
			message.setUserName(viewer.getName());
		}
		listener.onPublicChatMessage(message);
	}

	public void sendQuestionMsg(String msg) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", String.valueOf(++questionSeq));
		json.put("content", msg);
		json.put("userId", viewer == null ? "" : viewer.getId());
		json.put("userName", viewer == null ? "" : viewer.getName());
		json.put("time", now());
		if (stopped || listener == null) {
			return;
		}
		listener.onQuestion(new Question(json.getString("id"), json.getString("userId"),
				json.getString("userName"), json.getString("time"), json.getString("content")));
	}

	private static String now() {
		return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
	}
}

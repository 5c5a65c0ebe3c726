/* Stand-in for the CC video SDK (not served by a registry): DWLive, only the members this app calls. No live stream is
 * played here; a message sent through it is delivered back to the room's listener, as the room echoes
 * what a viewer sends. */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DWLive {

	public enum PlayStatus {
		PREPARING, PLAYING
	}

	private final DWLiveListener listener;
	private final Viewer viewer;
	private boolean stopped;
	private int questionSeq;

	/** The room's listener and the viewer on whose behalf messages are sent. */
	public DWLive(DWLiveListener listener, Viewer viewer) {
		this.listener = listener;
		this.viewer = viewer;
	}

	public void stop() {
		stopped = true;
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

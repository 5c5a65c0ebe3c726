/* Stand-in for the playback SDK (not served by a registry): PBRoom, a playback room: the recorded
 * class id, session id and token, its chat, and the player bound to it. Entering
 * checks the ids and token; the vendor's server is not reached. */
package com.baijiayun.playback;

import android.text.TextUtils;

import com.baijiayun.playback.bean.models.imodels.IAnnouncementModel;
import com.baijiayun.playback.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PBRoom {
	private final long classId;
	private final String token;
	private final ChatVM chatVM = new ChatVM();
	private final PublishSubject<IAnnouncementModel> announcementChange = PublishSubject.create();
	private IBJYVideoPlayer player;

	public PBRoom(long classId, long sessionId, String token) {
		this.classId = classId;
		this.token = token;
	}

	public void enterRoom(LPLaunchListener listener) {
		if (classId <= 0) {
			listener.onLaunchError(new LPError(-1, "invalid class id: " + classId));
		} else if (TextUtils.isEmpty(token)) {
			listener.onLaunchError(new LPError(-2, "no token for class " + classId));
		} else {
			listener.onLaunchSteps(1, 1);
			listener.onLaunchSuccess(this);
		}
	}

	public void bindPlayer(IBJYVideoPlayer player) {
		this.player = player;
	}

	public ChatVM getChatVM() {
		return chatVM;
	}

	public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
		return announcementChange;
	}

	/** The recording's announcement lives on the vendor's server, so none is emitted here. */
	public void requestAnnouncement() {
	}

	public void quitRoom() {
		if (player != null) player.release();
		player = null;
	}
}

/* Stand-in for the live-class core SDK (not served by a registry): SpeakQueueVM, who presents in the room. */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;

public class SpeakQueueVM {
	private final LiveRoom room;

	public SpeakQueueVM(LiveRoom room) {
		this.room = room;
	}

	/** The presenter's user id, or "" when nobody presents. */
	public String getPresenter() {
		LPUserModel presenter = room.getPresenterUser();
		return presenter == null || presenter.getUserId() == null ? "" : presenter.getUserId();
	}

	public boolean isPresenterUser(LPUserModel user) {
		return user != null && user == room.getPresenterUser();
	}
}

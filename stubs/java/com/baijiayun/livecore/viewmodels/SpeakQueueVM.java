/* Stand-in for the live-class core SDK (not served by a registry): SpeakQueueVM, who presents in the room and
 * the room's queue of applies to speak, shared by the rooms entered with its id; a teacher's answer
 * reaches the room of the user who applied. */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SpeakQueueVM {
	/** The applies to speak by room id, first asked first. */
	private static final Map<Long, List<SpeakQueueVM>> APPLIES = new HashMap<>();
	private final LiveRoom room;
	private final PublishSubject<Boolean> speakResponse = PublishSubject.create();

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

	/** This room's user asks to speak: joins the room's queue once. */
	public void requestSpeakApply() {
		if (!room.isQuit() && !queue().contains(this)) queue().add(this);
	}

	/** This room's user takes the apply back. */
	public void cancelSpeakApply() {
		queue().remove(this);
	}

	/** The users waiting to speak in this room, first asked first. */
	public List<LPUserModel> getApplyList() {
		List<LPUserModel> users = new ArrayList<>();
		for (SpeakQueueVM apply : queue()) users.add(apply.room.getCurrentUser());
		return users;
	}

	/** A teacher or assistant answers userId's apply; that user's room gets true (may speak) or false. */
	public void replySpeakApply(String userId, boolean agree) {
		LPConstants.LPUserType type = room.getCurrentUser().getType();
		if (type != LPConstants.LPUserType.Teacher && type != LPConstants.LPUserType.Assistant) return;
		for (SpeakQueueVM apply : queue()) {
			if (userId.equals(apply.room.getCurrentUser().getUserId())) {
				queue().remove(apply);
				apply.speakResponse.onNext(agree);
				return;
			}
		}
	}

	/** The answer to this room's apply. */
	public Observable<Boolean> getObservableOfSpeakResponse() {
		return speakResponse;
	}

	private List<SpeakQueueVM> queue() {
		return APPLIES.computeIfAbsent(room.getRoomId(), id -> new ArrayList<>());
	}
}

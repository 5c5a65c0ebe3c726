/* Stand-in for the live-class core SDK (not served by a registry): SpeakQueueVM, who presents in the room,
 * the room's queue of applies to speak, shared by the rooms entered with its id, and the users' media; a
 * teacher's answer, invitation or media order reaches the room of the user it names, a student's answer
 * to an invitation the rooms of the teachers and assistants. */
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;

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
	private final PublishSubject<IMediaModel> mediaChange = PublishSubject.create();
	private final PublishSubject<Integer> speakInvite = PublishSubject.create();
	private final PublishSubject<LPSpeakInviteConfirmModel> speakInviteRes = PublishSubject.create();
	private final PublishSubject<LPResRoomMediaControlModel> mediaControl = PublishSubject.create();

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
		if (!room.isTeacherOrAssistant()) return;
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

	/** Emits the media of each other user of the room when it goes on or off. */
	public Observable<IMediaModel> getObservableOfMediaChange() {
		return mediaChange;
	}

	/** This room's recorder turned its published audio or video on or off. */
	public void notifyMediaChange(boolean audioOn, boolean videoOn) {
		IMediaModel media = new LPMediaModel(room.getCurrentUser(), audioOn, videoOn);
		for (LiveRoom other : LiveRoom.entered(room.getRoomId())) {
			if (other != room) other.getSpeakQueueVM().mediaChange.onNext(media);
		}
	}

	/** A teacher or assistant invites userId to speak (true) or takes the invitation back (false). */
	public void sendSpeakInvite(String userId, boolean invite) {
		SpeakQueueVM student = of(userId);
		if (room.isTeacherOrAssistant() && student != null) student.speakInvite.onNext(invite ? 1 : 0);
	}

	/** Emits 1 when this room's user is invited to speak, 0 when the invitation is taken back. */
	public Observable<Integer> getObservableOfSpeakInvite() {
		return speakInvite;
	}

	/** This room's user answers an invitation; the teachers and assistants of the room get the answer. */
	public void sendSpeakInviteRes(boolean agree) {
		LPSpeakInviteConfirmModel answer = new LPSpeakInviteConfirmModel(room.getCurrentUser().getUserId(), agree);
		for (LiveRoom other : LiveRoom.entered(room.getRoomId())) {
			if (other.isTeacherOrAssistant()) other.getSpeakQueueVM().speakInviteRes.onNext(answer);
		}
	}

	public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() {
		return speakInviteRes;
	}

	/** A teacher or assistant opens userId's microphone (the user speaks) or closes it (the speaking ends). */
	public void controlRemoteSpeak(String userId, boolean audioOn) {
		SpeakQueueVM student = of(userId);
		if (room.isTeacherOrAssistant() && student != null) student.mediaControl.onNext(new LPResRoomMediaControlModel(audioOn));
	}

	/** Emits a teacher's order on this room's user's media. */
	public Observable<LPResRoomMediaControlModel> getObservableOfMediaControl() {
		return mediaControl;
	}

	/** The speak queue VM of userId's room of this id, or null when that user is not in. */
	private SpeakQueueVM of(String userId) {
		for (LiveRoom other : LiveRoom.entered(room.getRoomId())) {
			if (userId.equals(other.getCurrentUser().getUserId())) return other.getSpeakQueueVM();
		}
		return null;
	}

	private List<SpeakQueueVM> queue() {
		return APPLIES.computeIfAbsent(room.getRoomId(), id -> new ArrayList<>());
	}
}

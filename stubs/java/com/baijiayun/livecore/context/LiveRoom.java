/* Stand-in for the live-class core SDK (not served by a registry): LiveRoom, a room's state as this app
 * uses it: users, chat, announcement, class start/end, chat ban, recorder. No server or stream is reached;
 * the room holds what its own calls put in it, and the rooms entered with one id in this process share the
 * users, the class state, the chat, the chat ban and the speak queue, as the room server would keep them. */
package com.baijiayun.livecore.context;

import com.baijiayun.livecore.models.LPAnnouncementModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
	/** The rooms entered and not quit, by room id. */
	private static final Map<Long, List<LiveRoom>> ENTERED = new HashMap<>();
	private final long roomId;
	private final LPUserModel currentUser;
	private final LPConstants.LPRoomType roomType;
	private final ChatVM chatVM;
	private final SpeakQueueVM speakQueueVM = new SpeakQueueVM(this);
	private final LPRecorder recorder = new LPRecorder(this);
	private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();
	private final PublishSubject<IAnnouncementModel> announcementChange = PublishSubject.create();
	private final PublishSubject<Long> classStart = PublishSubject.create();
	private final PublishSubject<Long> classEnd = PublishSubject.create();
	private final PublishSubject<LPUserModel> userIn = PublishSubject.create();
	private final PublishSubject<LPUserModel> userOut = PublishSubject.create();
	private final BehaviorSubject<Boolean> forbidAllChat = BehaviorSubject.create();
	private IAnnouncementModel announcement;
	private boolean classStarted;
	private boolean quit;

	public LiveRoom(LPSignEnterRoomModel model, LPConstants.LPRoomType roomType) {
		this.roomId = model.roomId;
		this.currentUser = model.user;
		this.roomType = roomType;
		this.chatVM = new ChatVM(this);
		List<LiveRoom> others = entered(roomId);
		classStarted = !others.isEmpty() && others.get(0).classStarted;
		if (!others.isEmpty() && Boolean.TRUE.equals(others.get(0).forbidAllChat.getValue())) forbidAllChat.onNext(true);
		for (LiveRoom other : others) other.userIn.onNext(currentUser);
		others.add(this);
	}

	/** The rooms entered with roomId and not quit, as the room server sees them. */
	public static List<LiveRoom> entered(long roomId) {
		return ENTERED.computeIfAbsent(roomId, id -> new ArrayList<>());
	}

	public long getRoomId() {
		return roomId;
	}

	public LPUserModel getCurrentUser() {
		return currentUser;
	}

	/** The teacher in a room of this id, or null when none is in. */
	public LPUserModel getTeacherUser() {
		for (LiveRoom room : entered(roomId)) {
			if (room.currentUser.getType() == LPConstants.LPUserType.Teacher) return room.currentUser;
		}
		return null;
	}

	/** Emits each user who enters a room of this id after this one. */
	public Observable<LPUserModel> getObservableOfUserIn() {
		return userIn;
	}

	/** Emits each user who leaves a room of this id. */
	public Observable<LPUserModel> getObservableOfUserOut() {
		return userOut;
	}

	/** The user who presents: the teacher when present. */
	public LPUserModel getPresenterUser() {
		return getTeacherUser();
	}

	public String getCustomizeTeacherLabel() {
		return null;
	}

	public String getCustomizeAssistantLabel() {
		return null;
	}

	public LPConstants.LPRoomType getRoomType() {
		return roomType;
	}

	public ChatVM getChatVM() {
		return chatVM;
	}

	public SpeakQueueVM getSpeakQueueVM() {
		return speakQueueVM;
	}

	public LPRecorder getRecorder() {
		return recorder;
	}

	/** No camera opens by itself in this stand-in. */
	public boolean getAutoOpenCameraStatus() {
		return false;
	}

	/** Errors come from the server and the media links, none of which exist here, so none is reported. */
	public void setOnLiveRoomListener(OnLiveRoomListener listener) {
	}

	public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
		return loginConflict;
	}

	public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
		return announcementChange;
	}

	/** Emits the room's announcement, if it has one, to the announcement observers. */
	public void requestAnnouncement() {
		if (announcement != null) announcementChange.onNext(announcement);
	}

	/** A teacher or assistant sets the announcement; every observer gets it. */
	public void changeAnnouncement(String content, String link) {
		if (!isTeacherOrAssistant()) return;
		announcement = new LPAnnouncementModel(content, link);
		announcementChange.onNext(announcement);
	}

	public boolean isClassStarted() {
		return classStarted;
	}

	/** Emits the start time in ms each time the class starts. */
	public Observable<Long> getObservableOfClassStart() {
		return classStart;
	}

	/** Emits the end time in ms each time the class ends. */
	public Observable<Long> getObservableOfClassEnd() {
		return classEnd;
	}

	/** Only a teacher or assistant starts the class, for every room of its id; a student's request changes nothing. */
	public void requestClassStart() {
		if (quit || classStarted || !isTeacherOrAssistant()) return;
		long time = System.currentTimeMillis();
		for (LiveRoom room : entered(roomId)) {
			room.classStarted = true;
			room.classStart.onNext(time);
		}
	}

	public void requestClassEnd() {
		if (quit || !classStarted || !isTeacherOrAssistant()) return;
		long time = System.currentTimeMillis();
		for (LiveRoom room : entered(roomId)) {
			room.classStarted = false;
			room.recorder.stopPublishing();
			room.classEnd.onNext(time);
		}
	}

	/** Emits true when a teacher or assistant bans the chat of every student in the room, false when lifted;
	 * a room entered during a ban emits true at once. */
	public Observable<Boolean> getObservableOfForbidAllChatStatus() {
		return forbidAllChat;
	}

	public void requestForbidAllChat(boolean forbid) {
		if (quit || !isTeacherOrAssistant()) return;
		for (LiveRoom room : entered(roomId)) room.forbidAllChat.onNext(forbid);
	}

	/** Switching the PPT and the presenter's video needs a video stream; there is none here. */
	public void requestPPTVideoSwitch(boolean videoToMain) {
	}

	public boolean isQuit() {
		return quit;
	}

	public void quitRoom() {
		if (quit) return;
		quit = true;
		speakQueueVM.cancelSpeakApply();
		entered(roomId).remove(this);
		recorder.stopPublishing();
		for (LiveRoom other : entered(roomId)) other.userOut.onNext(currentUser);
	}

	public boolean isTeacherOrAssistant() {
		return currentUser.getType() == LPConstants.LPUserType.Teacher
				|| currentUser.getType() == LPConstants.LPUserType.Assistant;
	}
}

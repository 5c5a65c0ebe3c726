/* Stand-in for the vendor live-class UI library (not served by a registry): RouterViewModel, the room screen's
 * shared state as LiveData that its fragments observe, the room, and the item shown as main video. */
package com.baijiayun.liveuibase.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;

import kotlin.Unit;

public class RouterViewModel extends ViewModel {

	/** The state of the question tab; no caller here names one. */
	public enum QATabStatus {
	}

	public final MutableLiveData<PPTView> pptViewData = new MutableLiveData<>();
	/** The presenter's user id when the presenter changes; empty when the presenter left. */
	public final MutableLiveData<String> actionPresenterIn = new MutableLiveData<>();
	public final MutableLiveData<String> showPresenterIn = new MutableLiveData<>();
	public final MutableLiveData<Boolean> isClassStarted = new MutableLiveData<>();
	public final MutableLiveData<Unit> classEnd = new MutableLiveData<>();
	public final MutableLiveData<Switchable> switch2MainVideo = new MutableLiveData<>();
	public final MutableLiveData<Switchable> removeMainVideo = new MutableLiveData<>();
	public final MutableLiveData<Boolean> actionAutoMainVideo2FullScreen = new MutableLiveData<>();
	public final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
	public final MutableLiveData<Unit> screenShareEndBackstage = new MutableLiveData<>();

	private LiveRoom liveRoom;
	private Switchable mainVideoItem;

	public LiveRoom getLiveRoom() {
		return liveRoom;
	}

	public void setLiveRoom(LiveRoom liveRoom) {
		this.liveRoom = liveRoom;
	}

	public Switchable getMainVideoItem() {
		return mainVideoItem;
	}

	public void setMainVideoItem(Switchable mainVideoItem) {
		this.mainVideoItem = mainVideoItem;
	}
}

/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveContextImpl. No room server
 * is reachable here: the one entry step fails with ERROR_NO_ROOM_SERVER, no conflicting login ever comes, the room is
 * never joined and no stream plays. */
package com.baijiayun.blive.context;

import android.content.Context;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.blive.utils.SDKTaskQueue;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class BLiveContextImpl implements BLiveContext {
	public static final int ERROR_NO_ROOM_SERVER = -1;

	private final PublishSubject<Object> conflictLogin = PublishSubject.create();
	private BLiveDef.BLiveParams liveParams;
	private BLiveDef.BLiveRoleType role;
	private BLiveListener listener;

	private final RoomServer roomServer = new RoomServer() {
		@Override
		public Observable<Object> getSubjectOfConflictLogin() {
			return conflictLogin;
		}

		@Override
		public void switchRole(BLiveDef.BLiveRoleType newRole) {
			role = newRole;
		}
	};

	/** The context is not needed while no server is reached. */
	public BLiveContextImpl(Context context) {
	}

	@Override
	public RoomServer getRoomServer() {
		return roomServer;
	}

	@Override
	public BLiveDef.BLiveParams getLiveParams() {
		return liveParams;
	}

	@Override
	public void setLiveParams(BLiveDef.BLiveParams params) {
		liveParams = params;
		role = params == null ? null : params.type;
	}

	@Override
	public SDKTaskQueue createRoomTaskQueue(SDKTaskQueue.BTaskQueueListener listener) {
		SDKTaskQueue queue = new SDKTaskQueue(listener);
		queue.addTask(new SDKTaskQueue.TaskItem<Void>() {
			@Override
			protected void run() {
				error = BLiveError.getNewError(ERROR_NO_ROOM_SERVER);
			}
		});
		return queue;
	}

	@Override
	public boolean isJoinWebRTCRoom() {
		return false;
	}

	@Override
	public void setBLiveListener(BLiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void playMixStream(BLiveView view, String streamId, String mixId, boolean enableVoice, boolean enableVideo) {
	}

	@Override
	public void startMixTranscode(BLiveDef.MixStreamParams params) {
	}

	@Override
	public void stopMixStream(String streamId, String mixId) {
	}

	@Override
	public void stopMixTranscode(String mixId) {
	}

	@Override
	public void destroy() {
		listener = null;
		conflictLogin.onComplete();
	}
}

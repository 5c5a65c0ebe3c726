/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveContext, a room's session: its
 * parameters, its room server, the queue of steps that enter the room, and the mixed-stream calls. */
package com.baijiayun.blive.context;

import com.baijiayun.blive.listener.BLiveListener;
import com.baijiayun.blive.player.BLiveView;
import com.baijiayun.blive.utils.SDKTaskQueue;

import io.reactivex.Observable;

public interface BLiveContext {

	/** The signalling link to the room server. */
	interface RoomServer {
		/** Emits when another login of this user takes the room. */
		Observable<Object> getSubjectOfConflictLogin();

		void switchRole(BLiveDef.BLiveRoleType role);
	}

	RoomServer getRoomServer();

	BLiveDef.BLiveParams getLiveParams();

	void setLiveParams(BLiveDef.BLiveParams params);

	SDKTaskQueue createRoomTaskQueue(SDKTaskQueue.BTaskQueueListener listener);

	boolean isJoinWebRTCRoom();

	void setBLiveListener(BLiveListener listener);

	void playMixStream(BLiveView view, String streamId, String mixId, boolean enableVoice, boolean enableVideo);

	void startMixTranscode(BLiveDef.MixStreamParams params);

	void stopMixStream(String streamId, String mixId);

	void stopMixTranscode(String mixId);

	void destroy();
}

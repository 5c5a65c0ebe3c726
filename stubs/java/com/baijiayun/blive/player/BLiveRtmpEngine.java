/* Stand-in for the vendor live-push SDK (not served by a registry): BLiveRtmpEngine, the RTMP player
 * engine; only the ids it reports with are kept. Nothing plays or reports here. */
package com.baijiayun.blive.player;

import android.content.Context;

public class BLiveRtmpEngine {
	private static BLiveRtmpEngine instance;
	private String appId;
	private String roomId;
	private String userId;

	private BLiveRtmpEngine() {
	}

	public static synchronized BLiveRtmpEngine getInstance(Context context) {
		if (instance == null) instance = new BLiveRtmpEngine();
		return instance;
	}

	public void setReportParams(String appId, String roomId, String userId) {
		this.appId = appId;
		this.roomId = roomId;
		this.userId = userId;
	}
}

/* Stand-in for the VOD player SDK (not served by a registry): BJYPlayerSDK, the factory of playback rooms. */
package com.baijiayun;

import android.content.Context;

import com.baijiayun.playback.PBRoom;

public class BJYPlayerSDK {

	public static PBRoom newPlaybackRoom(Context context, long classId, long sessionId, String token) {
		return new PBRoom(classId, sessionId, token);
	}
}

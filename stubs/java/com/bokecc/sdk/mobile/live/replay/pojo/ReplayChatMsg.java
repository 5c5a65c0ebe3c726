/* Stand-in for the CC video SDK (not served by a registry): ReplayChatMsg, a chat line of a replay; sorted by time (seconds
 * into the replay). */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
	private final String userId;
	private final String userName;
	private final int time;
	private final String content;

	public ReplayChatMsg(String userId, String userName, int time, String content) {
		this.userId = userId;
		this.userName = userName;
		this.time = time;
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int compareTo(ReplayChatMsg o) {
		if (time != o.time) {
			return time < o.time ? -1 : 1;
		}
		int c = String.valueOf(userId).compareTo(String.valueOf(o.userId));
		return c != 0 ? c : String.valueOf(content).compareTo(String.valueOf(o.content));
	}

	@Override
	public String toString() {
		return time + " " + userName + ":" + content;
	}
}

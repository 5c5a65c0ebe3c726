/* Stand-in for the CC video SDK (not served by a registry): ReplayAnswerMsg, one answer of a replay Q&A; sorted by time. */
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayAnswerMsg implements Comparable<ReplayAnswerMsg> {
	private final String userName;
	private final int time;
	private final String content;

	public ReplayAnswerMsg(String userName, int time, String content) {
		this.userName = userName;
		this.time = time;
		this.content = content;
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
	public int compareTo(ReplayAnswerMsg o) {
		if (time != o.time) {
			return time < o.time ? -1 : 1;
		}
		int c = String.valueOf(userName).compareTo(String.valueOf(o.userName));
		return c != 0 ? c : String.valueOf(content).compareTo(String.valueOf(o.content));
	}
}

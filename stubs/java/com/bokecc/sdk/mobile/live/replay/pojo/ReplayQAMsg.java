/* Stand-in for the CC video SDK (not served by a registry): ReplayQAMsg, a question with its answers in a replay; sorted by
 * time. */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.TreeSet;

public class ReplayQAMsg implements Comparable<ReplayQAMsg> {
	private final ReplayQuestionMsg replayQuestionMsg;
	private final TreeSet<ReplayAnswerMsg> replayAnswerMsgs;
	private final int time;

	public ReplayQAMsg(ReplayQuestionMsg replayQuestionMsg, TreeSet<ReplayAnswerMsg> replayAnswerMsgs, int time) {
		this.replayQuestionMsg = replayQuestionMsg;
		this.replayAnswerMsgs = replayAnswerMsgs;
		this.time = time;
	}

	public ReplayQuestionMsg getReplayQuestionMsg() {
		return replayQuestionMsg;
	}

	public TreeSet<ReplayAnswerMsg> getReplayAnswerMsgs() {
		return replayAnswerMsgs;
	}

	public int getTime() {
		return time;
	}

	@Override
	public int compareTo(ReplayQAMsg o) {
		if (time != o.time) {
			return time < o.time ? -1 : 1;
		}
		return String.valueOf(this).compareTo(String.valueOf(o));
	}

	@Override
	public String toString() {
		return time + " " + (replayQuestionMsg == null ? "" : replayQuestionMsg.getContent());
	}
}

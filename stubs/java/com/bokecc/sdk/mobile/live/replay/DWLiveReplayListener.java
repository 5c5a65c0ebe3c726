/* Stand-in for the CC video SDK (not served by a registry): DWLiveReplayListener, the callbacks this app implements. */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.TreeSet;

public interface DWLiveReplayListener {
	void onInitFinished();
	void onException(DWLiveException exception);
	void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs);
	void onChatMessage(TreeSet<ReplayChatMsg> replayChatMsgs);
}

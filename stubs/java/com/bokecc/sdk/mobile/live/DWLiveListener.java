/* Stand-in for the CC video SDK (not served by a registry): DWLiveListener, the callbacks this app implements. */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface DWLiveListener {
	void onInitFinished(int lines, List<QualityInfo> liveQualities);
	void onLivePlayedTimeException(Exception e);
	void onLivePlayedTime(int time);
	void onStatisticsParams(Map<String, String> params);
	void onLiveStatus(DWLive.PlayStatus status);
	void onBanStream(String message);
	void onUnbanStream();
	void onPublicChatMessage(ChatMessage msg);
	void onPrivateQuestionChatMessage(ChatMessage msg);
	void onPrivateAnswerChatMessage(ChatMessage msg);
	void onUserCountMessage(int count);
	void onAnnouncement(boolean allowed, String content);
	void onPrivateChatSelf(PrivateChatInfo privateChatInfo);
	void onPrivateChat(PrivateChatInfo privateChatInfo);
	void onStartLottery(String limitUrl);
	void onStopLottery(String limitUrl);
	void onLotteryResult(boolean lottery, String userName, String prize, String address);
	void onRollCall(int time);
	void onVoteStart(int voteItemCount, int isMultiple);
	void onVoteResult(JSONObject voteResult);
	void onVoteStop();
	void onKickOut();
	void onSilenceUserChatMessage(ChatMessage msg);
	void onCustomMessage(String customMsg);
	void isPlayedBack(boolean isPlayedBack);
	void onStreamEnd(boolean streamEnd);
	void onQuestion(Question question);
	void onAnswer(Answer answer);
	void onInformation(String message);
	void onNotification(String notice);
	void onBroadcastMsg(String message);
	void onException(DWLiveException exception);
}

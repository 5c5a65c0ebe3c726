/* Stand-in for the live-class core SDK (not served by a registry): ChatVM, the room's chat: messages sent
 * are kept in order and each change is emitted with the whole list. */
package com.baijiayun.livecore.viewmodels;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
	private final LiveRoom room;
	private final List<IMessageModel> messages = new ArrayList<>();
	private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();

	public ChatVM(LiveRoom room) {
		this.room = room;
	}

	public int getMessageCount() {
		return messages.size();
	}

	public IMessageModel getMessage(int position) {
		return messages.get(position);
	}

	public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
		return notifyDataChange;
	}

	/** The room's emoji set; no emoji pack is loaded in this stand-in. */
	public List<IExpressionModel> getExpressions() {
		return Collections.emptyList();
	}

	public void sendMessage(String content) {
		send(LPConstants.MessageType.Text, content);
	}

	/** content is the emoji key in brackets, e.g. "[smile]". */
	public void sendEmojiMessage(String content) {
		send(LPConstants.MessageType.Emoji, content);
	}

	private void send(LPConstants.MessageType type, String content) {
		if (room.isQuit() || TextUtils.isEmpty(content)) return;
		messages.add(new LPMessageModel(room.getCurrentUser(), type, content, null));
		notifyDataChange.onNext(new ArrayList<>(messages));
	}
}

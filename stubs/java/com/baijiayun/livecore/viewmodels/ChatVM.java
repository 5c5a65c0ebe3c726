/* Stand-in for the live-class core SDK (not served by a registry): ChatVM, the room's chat, shared by the
 * rooms entered with its id: messages sent are kept in order and each change is emitted with the whole list
 * to every room of the id. Its emoji set is a few emoji with a plain placeholder picture each (app assets,
 * livecore_emoji/); a sent picture is not uploaded, its message keeps the file's own address. */
package com.baijiayun.livecore.viewmodels;

import android.net.Uri;
import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
	private static final List<IExpressionModel> EXPRESSIONS = Arrays.<IExpressionModel>asList(
			new LPExpressionModel("smile", "Smile", "file:///android_asset/livecore_emoji/smile.png"),
			new LPExpressionModel("cry", "Cry", "file:///android_asset/livecore_emoji/cry.png"),
			new LPExpressionModel("like", "Like", "file:///android_asset/livecore_emoji/like.png"),
			new LPExpressionModel("angry", "Angry", "file:///android_asset/livecore_emoji/angry.png"));
	private final LiveRoom room;
	private final List<IMessageModel> messages;
	private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();

	public ChatVM(LiveRoom room) {
		this.room = room;
		List<LiveRoom> others = LiveRoom.entered(room.getRoomId());
		messages = others.isEmpty() ? new ArrayList<>() : others.get(0).getChatVM().messages;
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

	public List<IExpressionModel> getExpressions() {
		return EXPRESSIONS;
	}

	public void sendMessage(String content) {
		send(LPConstants.MessageType.Text, content, null);
	}

	/** content is the emoji key in brackets, e.g. "[smile]"; the message shows that emoji's picture. */
	public void sendEmojiMessage(String content) {
		String url = null;
		for (IExpressionModel expression : EXPRESSIONS) {
			if (("[" + expression.getKey() + "]").equals(content)) url = expression.getUrl();
		}
		send(LPConstants.MessageType.Emoji, content, url);
	}

	/** The picture at path, as an Image message whose url (and content) is the file's address. */
	public void sendImageMessage(String path) {
		String url = Uri.fromFile(new File(path)).toString();
		send(LPConstants.MessageType.Image, url, url);
	}

	private void send(LPConstants.MessageType type, String content, String url) {
		if (room.isQuit() || TextUtils.isEmpty(content)) return;
		messages.add(new LPMessageModel(room.getCurrentUser(), type, content, url));
		for (LiveRoom other : LiveRoom.entered(room.getRoomId())) other.getChatVM().notifyDataChange.onNext(new ArrayList<>(messages));
	}
}

/* Stand-in for the playback SDK (not served by a registry): ChatVM, the recorded chat of a playback
 * room in order; each change is emitted with the whole list. The recording's messages come from the
 * vendor's server, which is not reached here, so a room starts with none. */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
	private final List<IMessageModel> messages = new ArrayList<>();
	private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();

	public int getMessageCount() {
		return messages.size();
	}

	public IMessageModel getMessage(int position) {
		return messages.get(position);
	}

	public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
		return notifyDataChange;
	}

	/** A message reached in the recording. */
	public void addMessage(IMessageModel message) {
		messages.add(message);
		notifyDataChange.onNext(new ArrayList<>(messages));
	}
}

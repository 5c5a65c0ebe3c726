/* Stand-in for the vendor live-class UI library (not served by a registry): MessageSendFragment, the chat input
 * panel (type only: it shows no view here). */
package com.baijiayun.liveuibase.chat.messagesend;

import androidx.fragment.app.Fragment;

public class MessageSendFragment extends Fragment {

	public static MessageSendFragment newInstance() {
		return new MessageSendFragment();
	}
}

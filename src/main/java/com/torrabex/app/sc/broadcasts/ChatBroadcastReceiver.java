package com.torrabex.app.sc.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.torrabex.app.ZttUtils;
import com.torrabex.app.sc.service.ChatService;

import java.util.ArrayList;

/**
 * Manifest receiver: a change of connectivity is passed to every registered EventHandler (the chat
 * service and the main screen); after boot the chat service is started and logs in.
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {
	public static final String BOOT_COMPLETED_ACTION = "com.torrabex.app.sc.action.BOOT_COMPLETED";

	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();

	public interface EventHandler {
		void onNetChange();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			// copy: a handler may unregister itself while being told
			for (EventHandler handler : new ArrayList<EventHandler>(mListeners)) {
				handler.onNetChange();
			}
		} else if (TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED)) {
			ZttUtils.println("ChatBroadcastReceiver: boot completed, starting the chat service");
			Intent service = new Intent(context, ChatService.class);
			service.setAction(BOOT_COMPLETED_ACTION);
			context.startService(service);
		}
	}
}

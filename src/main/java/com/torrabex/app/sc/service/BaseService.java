package com.torrabex.app.sc.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torrabex.app.sc.activity.ChatActivity;
import com.torrabex.app.sc.util.JidUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat notifications: one per conversation, counting the messages that came in since it was last
 * cleared; tapping it opens that conversation.
 */
public abstract class BaseService extends Service {
	private static final String CHANNEL_ID = "chat_message";

	private NotificationManager mNotificationManager;
	private final Map<String, Integer> mNotificationCount = new HashMap<String, Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					getApplicationInfo().loadLabel(getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT);
			mNotificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * Posts (or updates) the notification of the conversation with jid; alert makes it sound and
	 * vibrate, otherwise it is updated silently.
	 */
	public void notifyClient(String jid, String name, String ticker, boolean alert) {
		if (mNotificationManager == null)
			return;
		int count;
		synchronized (mNotificationCount) {
			Integer old = mNotificationCount.get(jid);
			count = old == null ? 1 : old + 1;
			mNotificationCount.put(jid, count);
		}
		Intent intent = new Intent(this, ChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("zttid", JidUtil.getZttidStr(jid));
		intent.putExtra("chatType", JidUtil.getChatType(jid));
		intent.putExtra("name", name);
		PendingIntent pi = PendingIntent.getActivity(this, jid.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		builder.setSmallIcon(getApplicationInfo().icon)
				.setContentTitle(name)
				.setContentText(ticker)
				.setTicker(ticker)
				.setNumber(count)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setOnlyAlertOnce(!alert);
		if (alert)
			builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
		mNotificationManager.notify(jid.hashCode(), builder.build());
	}

	/**
	 * Removes the notification of the conversation with jid and resets its count.
	 */
	public void clearNotification(String jid) {
		synchronized (mNotificationCount) {
			mNotificationCount.remove(jid);
		}
		if (mNotificationManager != null)
			mNotificationManager.cancel(jid.hashCode());
	}
}

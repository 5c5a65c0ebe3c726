/*
 * Process-wide singleton that binds MessengerService through the application context on first use
 * and sends it messages. The ServiceConnection callbacks set the service Messenger and the
 * connected flag together. Binding completes asynchronously, so a message sent before
 * onServiceConnected runs is dropped. Replies arrive on the Handler passed with each message.
 */
package com.selrebex.abdoor.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.selrebex.abdoor.util.SystemUtil;

public class MessengerServiceClient {

	private boolean isConnected;
	private Messenger messengerService;

	private volatile static MessengerServiceClient instance = null;

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			messengerService = new Messenger(service);
			isConnected = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			messengerService = null;
			isConnected = false;
		}
	};

	private MessengerServiceClient() {
		// Binding starts here, so the first getInstance call begins the connection.
		init();
	}

	private void bindMessengerService() {
		Intent intent = new Intent(SystemUtil.getInstance().getApplication(), MessengerService.class);
		SystemUtil.getInstance().getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public static MessengerServiceClient getInstance() {
		if (instance == null) {
			synchronized (MessengerServiceClient.class) {
				if (instance == null) {
					instance = new MessengerServiceClient();
				}
			}
		}
		return instance;
	}

	private void init() {
		bindMessengerService();
	}

	public void sendMessage(Message message, Handler msgHandler) {
		message.replyTo = new Messenger(msgHandler);
		// Send failures are swallowed as well, so in either case the caller's Handler gets no
		// reply.
		if (isConnected) {
			try {
				messengerService.send(message);
			} catch (Exception e) {
			}
		}
	}

	public void unbindMessengerService() {
		SystemUtil.getInstance().getApplication().unbindService(serviceConnection);
	}
}

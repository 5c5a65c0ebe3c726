/*
 * Bound service that receives WebView request messages through a Messenger and hands them to
 * ABDoorManager, chosen by arg1: a login with a ProductFront, a share with a ShareInfo, or a full
 * plugin update. Each request gets a copy of itself sent back to its replyTo as a response marked
 * Successful, even when arg1 matches no case.
 */
package com.selrebex.abdoor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.dto.MessengerDefinitions;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ShareInfo;

public class MessengerService extends Service {

	private Messenger messenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply starts as a copy of the request, so it keeps the request's arg2, obj and
			// data.
			Message msg2 = Message.obtain(msg);
			if (msg.what == MessengerDefinitions.MSG_WebView_Request) {
				msg2.what = MessengerDefinitions.MSG_WebView_Response;
				try {
					switch (msg.arg1) {
					case MessengerDefinitions.ARG_WebView_Login:
						Bundle extras = msg.getData();
						if (extras != null) {
							// The class loader must be set before getParcelable so the app's
							// Parcelable class can be rebuilt from the bundle.
							extras.setClassLoader(ProductFront.class.getClassLoader());
							ProductFront pf = extras.getParcelable("pf");
							ABDoorManager.getInstance().forceLogin(pf);
						}
						break;
					case MessengerDefinitions.ARG_WebView_Share:
						Bundle extras2 = msg.getData();
						if (extras2 != null) {
							extras2.setClassLoader(ShareInfo.class.getClassLoader());
							ShareInfo shareInfo = extras2.getParcelable("shareInfo");
							ABDoorManager.getInstance().shareToSocialNetwork(shareInfo);
						}
						break;
					case MessengerDefinitions.ARG_WebView_RefreshPlugin:
						ABDoorManager.getInstance().fullUpdate();
						break;
					}
					msg2.arg1 = MessengerDefinitions.Successful;
					// A null replyTo throws here and is caught, so no reply is sent.
					msg.replyTo.send(msg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

}

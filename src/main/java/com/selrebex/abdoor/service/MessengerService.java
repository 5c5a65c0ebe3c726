package com.selrebex.abdoor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.selrebex.abdoor.ABDoorManager;
import com.selrebex.abdoor.dto.ProductFront;
import com.selrebex.abdoor.dto.ShareInfo;

public class MessengerService extends Service {

	private Messenger messenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply starts as a copy of the request, so arg2, obj and data come back
			// unchanged.
			Message msg2 = Message.obtain(msg);
			// Only what == 26214 is handled. The reply always carries what 26215 and arg1 0,
			// whatever arg1 was, including values no case matches.
			if (msg.what == 26214) {
				msg2.what = 26215;
				try {
					switch (msg.arg1) {
					case 34953:
						Bundle extras = msg.getData();
						if (extras != null) {
							// Without the class loader, getParcelable cannot unmarshal this
							// library's Parcelable types.
							extras.setClassLoader(ProductFront.class.getClassLoader());
							ProductFront pf = extras.getParcelable("pf");
							ABDoorManager.getInstance().forceLogin(pf);
						}
						break;
					case 34954:
						Bundle extras2 = msg.getData();
						if (extras2 != null) {
							extras2.setClassLoader(ShareInfo.class.getClassLoader());
							ShareInfo shareInfo = extras2.getParcelable("shareInfo");
							ABDoorManager.getInstance().shareToSocialNetwork(shareInfo);
						}
						break;
					case 34955:
						ABDoorManager.getInstance().fullUpdate();
						break;
					}
					msg2.arg1 = 0;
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

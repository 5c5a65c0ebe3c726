package com.torrabex.app.mlc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.ralretec.DateUtil;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.util.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push over the push stand-in: a notification is stored, counted on the news badge, and opening it starts the main screen. */
@RunWith(RobolectricTestRunner.class)
public class JiGuangPushReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		NotificationUtils.clearHotMsg();
	}

	private Intent push(String action, int id, String extra) {
		return new Intent(action).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id).putExtra(JPushInterface.EXTRA_EXTRA, extra);
	}

	@Test
	public void notificationIsStoredAndCountedOnTheNewsBadge() {
		String news = "{\"type\":4,\"num\":2,\"title\":\"Branch opened\",\"content\":\"A new branch\",\"msgkeyid\":\"n7\",\"imgurl\":\"\"}";
		app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, news));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, NotificationUtils.getZiXunNotificationNum());
		List<MsgModel> today = NotificationUtils.getDayMessageList(DateUtil.getYYYY_MM_dd());
		assertEquals(1, today.size());
		assertEquals("Branch opened", today.get(0).title);
		assertEquals("n7", today.get(0).msgkey);
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_new_msg".equals(i.getAction())));

		// the same message again replaces its row; reading the news clears the count
		new JiGuangPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 8, news));
		assertEquals(2, NotificationUtils.getZiXunNotificationNum());
		NotificationUtils.setNotificationZiXunReaded();
		assertEquals(0, NotificationUtils.getZiXunNotificationNum());
	}

	@Test
	public void openingANotificationStartsTheMainScreenWithItsPage() {
		String page = "http://127.0.0.1/mh5/message/getMessageList?id=3";
		new JiGuangPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, 3, "{\"type\":40900,\"imgurl\":\"" + page + "\"}"));
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(page, main.getStringExtra("url"));

		// other types open the main screen without a page
		new JiGuangPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, 4, "{\"type\":4,\"imgurl\":\"" + page + "\"}"));
		main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull(main.getStringExtra("url"));
	}

	@Test
	public void openingANotificationWithoutExtrasStartsTheMainScreen() {
		new JiGuangPushReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, 5, ""));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

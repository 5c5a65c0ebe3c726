package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.ralretec.view.KCalendar;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.db.NotificationDB;
import com.torrabex.app.mlc.model.ZttPushMsgModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The message centre page and the message history calendar. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Test
	public void messageCentreLoadsTheGivenPageAndBackCloses() throws Exception {
		String url = "http://127.0.0.1:" + TestServers.backend().getPort() + "/mh5/message/getMessageList";
		MessageWebActivity a = Robolectric.buildActivity(MessageWebActivity.class,
				new android.content.Intent(RuntimeEnvironment.getApplication(), MessageWebActivity.class)
						.putExtra("url", url).putExtra("isCanBack", true)).setup().get();
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.message_web)).getLastLoadedUrl());
		a.findViewById(R.id.message_web_btnLeft).performClick();
		assertTrue(a.isFinishing());
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Today's cell: the first cell with today's number after this month's "1". */
	private static View todayCell(HistoryMessageActivity a) {
		KCalendar cal = (KCalendar) find(a.getWindow().getDecorView(), "Sun").getParent().getParent().getParent();
		ViewGroup days = (ViewGroup) ((ViewGroup) cal.getCurrentView()).getChildAt(1);
		String today = String.valueOf(Integer.parseInt(new SimpleDateFormat("dd").format(new Date())));
		boolean inMonth = false;
		for (int r = 0; r < days.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) days.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				String t = text(row.getChildAt(c));
				if (t.equals("1")) inMonth = true;
				if (inMonth && t.equals(today)) return row.getChildAt(c);
			}
		}
		return null;
	}

	private static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			String t = text(((ViewGroup) v).getChildAt(i));
			if (!t.isEmpty()) return t;
		}
		return "";
	}

	@Test
	public void aDayWithoutMessagesSaysSoAndADayWithMessagesIsChosen() throws Exception {
		TestServers.backend();
		HistoryMessageActivity a = Robolectric.buildActivity(HistoryMessageActivity.class).setup().get();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		todayCell(a).performClick();
		assertEquals(date + " " + a.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		ZttPushMsgModel msg = new ZttPushMsgModel();
		msg.setMsgkeyid("m1");
		msg.setTitle("New course");
		msg.setIndate(date + " 09:00:00");
		new NotificationDB().addNotification(msg);
		// turning the month there and back reloads the marks
		find(a.getWindow().getDecorView(), ">").performClick();
		ShadowLooper.idleMainLooper();
		find(a.getWindow().getDecorView(), "<").performClick();
		ShadowLooper.idleMainLooper();
		todayCell(a).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aTappedDayOfTheNextMonthIsNamedByItsOwnDate() throws Exception {
		TestServers.backend();
		HistoryMessageActivity a = Robolectric.buildActivity(HistoryMessageActivity.class).setup().get();
		ViewGroup days = (ViewGroup) todayCell(a).getParent().getParent();
		ViewGroup lastRow = (ViewGroup) days.getChildAt(days.getChildCount() - 1);
		// the grid's last cell: 41 days after its first, which is the 1st less its weekday
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.DAY_OF_MONTH, 41 - (day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + a.getString(R.string.no_message), ShadowToast.getTextOfLatestToast());
	}
}

package com.torrabex.app.sh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.ralretec.view.ScrollLayout;
import com.ralretec.view.WindowCalendar;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.LiveRoomWebActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.ShalongDetailActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.model.MsgModel;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.NotificationUtils;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.mlc.view.ItemHotMsg;
import com.torrabex.app.sh.fragment.hot.ShowHotMsgDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

/** Hot messages: latest and month answers stored in NotificationDB, the latest day's page with readers and related items, the calendar. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {
	private StubServer server;
	private Store store;
	private MainActivity main;
	private HotFragment hot;

	@Before
	public void setUp() throws Exception {
		server = TestServers.freshBackend();
		store = server.getStore();
		NotificationUtils.clearHotMsg();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), me);
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("audioId", (String) null)).setup().get();
		hot = new HotFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.main_content, hot).commitNow();
	}

	private boolean asked(String path, int year, int month) {
		return server.getLog().stream().anyMatch(l -> l.contains(path) && l.contains("year=" + year) && l.contains("month=" + month));
	}

	@Test
	public void latestDayShowsItsMessageWithReadersAndRelatedItems() throws Exception {
		JSONObject newest = store.table("hotmsgs").stream().max(Comparator.comparing((JSONObject m) -> m.getString("indate"))).get();
		ScrollLayout pages = hot.getView().findViewById(R.id.ScrollLayoutTest);
		TestServers.waitFor("the latest day", () -> pages.getChildAt(0) instanceof ItemHotMsg
				&& newest.getString("title").equals(((ItemHotMsg) pages.getChildAt(0)).msg.title));
		ItemHotMsg item = (ItemHotMsg) pages.getChildAt(0);
		assertEquals(1, pages.getChildCount());
		assertEquals(newest.getString("content"), ((TextView) item.findViewById(R.id.messagecontent)).getText().toString());
		assertEquals("Yesterday (1/1)", ((TextView) hot.getView().findViewById(R.id.hotdate_tv)).getText().toString());

		// opening it marks Ann as a reader; related items are the others of its type
		ViewGroup readers = item.findViewById(R.id.viewing_userhead);
		ViewGroup related = item.findViewById(R.id.msg_rel);
		TestServers.waitFor("readers and related items", () -> readers.getChildCount() > 0 && related.getChildCount() > 0);
		assertEquals("Ann", ((TextView) readers.getChildAt(0).findViewById(R.id.nicknameTextView)).getText().toString());
		String relatedTitle = ((TextView) related.getChildAt(0).findViewById(R.id.msg_title)).getText().toString();
		assertTrue(relatedTitle, store.table("hotmsgs").stream().anyMatch(m -> m.getString("title").equals(relatedTitle)
				&& m.getIntValue("type") == newest.getIntValue("type") && !m.getString("msgkeyid").equals(newest.getString("msgkeyid"))));

		item.findViewById(R.id.messagetitle).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(URLRecord.MH5_News_Detail + "?id=" + newest.getString("msgkeyid"), detail.getStringExtra(ZttWebActivity.URL));
	}

	@Test
	public void detailOpensTheScreenOfTheMessageType() {
		int[] types = {3, 6, 8, 40400};
		Class<?>[] screens = {ZttWebActivity.class, ShalongDetailActivity.class, LiveRoomWebActivity.class, CourseDetailMediayActivity.class};
		for (int i = 0; i < types.length; i++) {
			MsgModel msg = new MsgModel();
			msg.type = types[i];
			msg.msgkey = "12";
			new ShowHotMsgDetail(main).show(msg);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void calendarAsksForAMonthAndMarksItsDays() throws Exception {
		Calendar now = Calendar.getInstance();
		TestServers.waitFor("this month", () -> asked("/m/hotmsg/month", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));

		hot.getView().findViewById(R.id.btnLeft).performClick();
		WindowCalendar calendar = ShadowDialog.getLatestDialog().findViewById(R.id.windowCalendar);
		((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick(); // "<": the month before
		now.add(Calendar.MONTH, -1);
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
		String month = String.format("%04d-%02d", y, m);
		long days = store.table("hotmsgs").stream().filter(x -> x.getString("indate").startsWith(month)).count();
		TestServers.waitFor("the month before", () -> asked("/m/hotmsg/month", y, m) && NotificationUtils.getMessageList(y, m).size() == days);
		List<?> marks = NotificationUtils.getMessageList(y, m);
		assertEquals(days, marks.size());
	}
}

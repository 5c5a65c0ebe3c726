package com.torrabex.app.sc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.activities.ZttWebActivity;
import com.torrabex.app.mlc.remote.response.CourseDiscussGroup;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sc.pager.InteractionCourseDiscussPager;
import com.torrabex.app.sc.pager.InteractionHonorsWebPager;
import com.torrabex.app.sh.js.WebAppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The interaction tab: Q&A web page, honours with their ranking pages, the message icon; and the two unused pagers. */
@RunWith(RobolectricTestRunner.class)
public class InteractionFragmentTest {
	private Store store;
	private String token;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.token = token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), me);
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("audioId", (String) null)).setup().get();
	}

	@Test
	public void tabShowsQuestionsAndHonoursAndOpensRankingAndMessagePages() throws Exception {
		main.mainMenu.setActive(R.id.menuInteraction);
		shadowOf(Looper.getMainLooper()).idle();
		View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.menuInteraction)).getView();
		WebView questions = tab.findViewById(R.id.honor_webView);
		assertEquals(URLRecord.MH5_QUESTION, shadowOf(questions).getLastLoadedUrl());
		assertTrue(shadowOf(questions).getJavascriptInterface("ZttApp") instanceof WebAppInterface);

		// the circle page lists the newest post first
		ListView circle = tab.findViewById(R.id.circleFriendListView);
		TestServers.waitFor("the circle", () -> circle.getAdapter() != null && circle.getAdapter().getCount() > 0);
		List<JSONObject> posts = store.records("circle");
		TextView newest = circle.getAdapter().getView(0, null, circle).findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content);
		assertEquals(Base64.decode(posts.get(posts.size() - 1).getString("content")), newest.getText().toString());
		// "my questions" on the Me page turns the tab to the Q&A page
		main.workMineQuestionClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewPager) tab.findViewById(R.id.pager)).getCurrentItem());

		// honours: Ann's coin place among the users, unchanged since the day before
		int place = 1;
		for (JSONObject u : store.users()) if (u.getIntValue("coin") > store.user("10001").getIntValue("coin")) place++;
		TextView score = tab.findViewById(R.id.honors_score_position_tv);
		TestServers.waitFor("the honours", () -> score.getText().length() > 0);
		assertEquals(main.getString(R.string.ranking_item_positon, place + ""), score.getText().toString());
		assertEquals(main.getString(R.string.ranking_item_up, 0), ((TextView) tab.findViewById(R.id.honors_score_updown_tv)).getText().toString());

		tab.findViewById(R.id.honors_score_layout).performClick();
		Intent ranking = shadowOf(main).getNextStartedActivity();
		assertEquals(URLRecord.MH5_HONOR_COINROLL, ranking.getStringExtra(ZttWebActivity.URL));
		ZttWebActivity page = Robolectric.buildActivity(ZttWebActivity.class, ranking).setup().get();
		WebView web = page.findViewById(R.id.webView1);
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(URLRecord.MH5_HONOR_COINROLL + "?locale="));
		assertTrue(loaded, loaded.endsWith("&appkey=" + ZttUtils.AppKey + "&token=" + token));
		Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
		assertEquals(token, headers.get("token"));
		assertEquals(ZttUtils.AppKey, headers.get("appkey"));

		// the message icon opens the message centre at the link the server gave
		Intent[] next = new Intent[1];
		TestServers.waitFor("the message link", () -> {
			tab.findViewById(R.id.btnRight).performClick();
			return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
		});
		assertEquals(MessageWebActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(URLRecord.HOME_ROOT_URL + "/mh5/message/getMessageList", next[0].getStringExtra("url"));
		MessageWebActivity messages = Robolectric.buildActivity(MessageWebActivity.class, next[0]).setup().get();
		assertEquals(next[0].getStringExtra("url"), shadowOf((WebView) messages.findViewById(R.id.message_web)).getLastLoadedUrl());
	}

	@Test
	public void unusedHonoursWebPageAndQuestionListWorkWhenOpened() throws Exception {
		InteractionHonorsWebPager honours = new InteractionHonorsWebPager(main);
		assertEquals(URLRecord.MH5_HONOR, shadowOf((WebView) honours.findViewById(R.id.honor_webView)).getLastLoadedUrl());

		JSONObject course = store.table("courses").get(0);
		JSONObject asked = new JSONObject();
		asked.put("zttid", "10001");
		asked.put("courseid", course.getString("courseid"));
		asked.put("chapterid", course.getString("courseid"));
		asked.put("title", "");
		asked.put("content", "Where do I start?");
		asked.put("rootid", 0);
		asked.put("upid", 0);
		store.addRecord("discussions", asked);
		asked.put("rootid", asked.getIntValue("id"));

		InteractionCourseDiscussPager questions = new InteractionCourseDiscussPager(main);
		main.setContentView(questions);
		questions.initData();
		ExpandableListView list = questions.findViewById(R.id.expandListView);
		TestServers.waitFor("my questions", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
		CourseDiscussGroup group = (CourseDiscussGroup) list.getExpandableListAdapter().getGroup(0);
		assertEquals(course.getString("title"), group.title);

		// a reply to the question goes to its thread (typed into the page, which has the focus)
		shadowOf(main).setCurrentFocus(questions);
		questions.sendDiscussAddMessage(group.courseid, "Lesson 1", asked.getIntValue("rootid"), asked.getIntValue("id"));
		TestServers.waitFor("the reply", () -> store.records("discussions").size() == 2);
		JSONObject reply = store.records("discussions").get(1);
		assertEquals("Lesson 1", reply.getString("content"));
		assertEquals(asked.getIntValue("id"), reply.getIntValue("rootid"));
		TestServers.waitFor("the thread", () -> ((CourseDiscussGroup) list.getExpandableListAdapter().getGroup(0)).replynum == 1);
	}

	@Test
	public void questionIsPostedWhenNoViewOfThePageHasTheFocus() throws Exception {
		// as from the question dialog, whose own window holds the focus
		String courseid = store.table("courses").get(0).getString("courseid");
		InteractionCourseDiscussPager questions = new InteractionCourseDiscussPager(main);
		main.setContentView(questions);
		questions.sendDiscussAddMessage(courseid, "Where do I start?", 0, 0);
		TestServers.waitFor("the question", () -> store.records("discussions").size() == 1);
	}
}

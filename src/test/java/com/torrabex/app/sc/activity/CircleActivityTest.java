package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.remote.response.CircleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/** The friend circle (CircleActivity over /m/sc/bbs/*): the newest page, praise, comment and the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		ChatTests.login("10001");
	}

	@After
	public void tearDown() {
		ChatTests.logout();
	}

	private static ListView feedOf(CircleActivity a) throws Exception {
		ListView list = a.findViewById(R.id.circleFriendListView);
		TestServers.waitFor("the feed", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	private static String rowText(ListView list, int position) {
		TextView content = list.getAdapter().getView(position, null, list).findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content);
		return content.getText().toString();
	}

	@Test
	public void feedShowsNewestPageThenPraiseAndCommentReachServer() throws Exception {
		CircleActivity a = Robolectric.buildActivity(CircleActivity.class).setup().get();
		ListView list = feedOf(a);
		List<JSONObject> posts = store.records("circle");
		JSONObject newest = posts.get(posts.size() - 1);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(Base64.decode(newest.getString("content")), rowText(list, 0));

		CircleInfo first = (CircleInfo) list.getAdapter().getItem(0);
		a.IPraise(0, first.getId(), 0);
		TestServers.waitFor("the praise", () -> store.marked("circlePraise", first.getId(), "10001"));

		a.IComment(0, first.getId(), "-1", Base64.encode("Well done"));
		TestServers.waitFor("the comment", () -> !store.records("circleReplies").isEmpty());
		JSONObject reply = store.records("circleReplies").get(0);
		assertEquals(first.getId(), reply.getString("cid"));
		assertEquals("-1", reply.getString("touserid"));
		assertEquals("Well done", Base64.decode(reply.getString("content")));
	}

	@Test
	public void cachedPostKeepsEveryPraiseAndReplyAfterPraisingAndCommenting() throws Exception {
		String id = store.records("circle").get(store.records("circle").size() - 1).getString("id");
		store.mark("circlePraise", id, "10002");
		CircleActivity a = Robolectric.buildActivity(CircleActivity.class).setup().get();
		feedOf(a);
		a.IPraise(0, id, 0);
		TestServers.waitFor("the praise", () -> store.marked("circlePraise", id, "10001"));
		a.IComment(0, id, "-1", Base64.encode("First"));
		a.IComment(0, id, "-1", Base64.encode("Second"));
		TestServers.waitFor("the comments", () -> store.records("circleReplies").size() == 2);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		CircleInfo cached = (CircleInfo) feedOf(Robolectric.buildActivity(CircleActivity.class).setup().get()).getAdapter().getItem(0);
		assertEquals(store.user("10001").getString("nickname") + "," + store.user("10002").getString("nickname"),
				cached.getPraises().get(0).nickname + "," + cached.getPraises().get(1).nickname);
		assertEquals("First,Second", Base64.decode(cached.getReplys().get(0).content) + "," + Base64.decode(cached.getReplys().get(1).content));
	}

	@Test
	public void offlineFeedComesFromCache() throws Exception {
		CircleActivity online = Robolectric.buildActivity(CircleActivity.class).setup().get();
		String newest = rowText(feedOf(online), 0);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		CircleActivity offline = Robolectric.buildActivity(CircleActivity.class).setup().get();
		assertEquals(newest, rowText(feedOf(offline), 0));
		assertTrue(offline.findViewById(R.id.constatebg).isShown());
	}
}

package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.view.PullToRefreshView;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.util.ZttPhotoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/** Managing the friend circle as its owner does: delete a post, take back a comment, unpraise, page on. */
@RunWith(RobolectricTestRunner.class)
public class CircleManageTest {
	private Store store;
	private CircleActivity circle;
	private ListView feed;

	@Before
	public void setUp() throws Exception {
		ZttPhotoUtil.DeleCacheImage();
		store = TestServers.freshBackend().getStore();
		ChatTests.login("10001");
	}

	@After
	public void tearDown() {
		ChatTests.logout();
		ZttPhotoUtil.DeleCacheImage();
	}

	/** Over MainActivity, as users reach it; alone where only the feed's own requests may run. */
	private void openCircle(boolean overMain) throws Exception {
		Intent intent = new Intent();
		if (overMain) {
			intent = new Intent(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("audioId", (String) null)).setup().get(), CircleActivity.class);
		}
		circle = Robolectric.buildActivity(CircleActivity.class, intent).setup().get();
		feed = circle.findViewById(R.id.circleFriendListView);
		TestServers.waitFor("the feed", () -> feed.getAdapter().getCount() > 0);
	}

	private View row(int position) {
		return feed.getAdapter().getView(position, null, feed);
	}

	private int firstOwnRow() {
		for (int i = 0;; i++) if ("1".equals(((CircleInfo) feed.getAdapter().getItem(i)).getIsself())) return i;
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.ztt_share_dialog_ok).performClick();
	}

	/** The row's menu (praise/comment popup): returns its first action's label after clicking it. */
	private String tapPraiseAction(int position) {
		row(position).findViewById(R.id.CommentpopuMenu).performClick();
		PopupWindow popup = shadowOf(circle.getApplication()).getLatestPopupWindow();
		TextView action = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		String label = action.getText().toString();
		action.performClick();
		return label;
	}

	@Test
	public void ownPostIsDeletedOnServerAndFromFeed() throws Exception {
		openCircle(true);
		int p = firstOwnRow();
		String cid = ((CircleInfo) feed.getAdapter().getItem(p)).getId();
		int shown = feed.getAdapter().getCount();
		row(p).findViewById(R.id.ztt_circle_nearbyfeeds_del).performClick();
		confirm();
		TestServers.waitFor("the post gone", () -> feed.getAdapter().getCount() == shown - 1);
		assertFalse(store.records("circle").stream().anyMatch(x -> cid.equals(x.getString("id"))));
		assertFalse(cid.equals(((CircleInfo) feed.getAdapter().getItem(p)).getId()));
	}

	@Test
	public void ownCommentIsTakenBack() throws Exception {
		List<JSONObject> posts = store.records("circle");
		JSONObject rp = new JSONObject(true);
		rp.put("cid", posts.get(posts.size() - 1).getString("id"));
		rp.put("zttid", "10001");
		rp.put("touserid", "-1");
		rp.put("content", Base64.encode("Oops"));
		store.addRecord("circleReplies", rp);
		openCircle(true);
		LinearLayout replies = row(0).findViewById(R.id.ztt_circle_comment_ContentLists);
		assertEquals(1, replies.getChildCount());
		replies.getChildAt(0).performClick();
		confirm();
		TestServers.waitFor("the comment gone", () -> store.records("circleReplies").isEmpty());
		TestServers.waitFor("the row updated", () -> row(0).findViewById(R.id.ztt_circle_comment_ContentLists).getVisibility() == View.GONE);
	}

	@Test
	public void praisingTwiceTakesThePraiseBack() throws Exception {
		openCircle(true);
		String cid = ((CircleInfo) feed.getAdapter().getItem(0)).getId();
		assertEquals("赞", tapPraiseAction(0));
		TestServers.waitFor("the praise", () -> store.marked("circlePraise", cid, "10001"));
		TestServers.waitFor("the praise shown", () -> row(0).findViewById(R.id.ztt_circle_praiseicon).getVisibility() == View.VISIBLE);
		assertEquals("取消", tapPraiseAction(0));
		TestServers.waitFor("the praise taken back", () -> !store.marked("circlePraise", cid, "10001"));
		TestServers.waitFor("no praise shown", () -> row(0).findViewById(R.id.ztt_circle_praiseicon).getVisibility() == View.GONE);
	}

	@Test
	public void pullUpLoadsTheNextPage() throws Exception {
		openCircle(false);
		assertEquals(10, feed.getAdapter().getCount());
		// frames wait for the clock: the scroll to the new page never ends on a list with no real size
		ShadowChoreographer.setPaused(true);
		circle.onFooterRefresh((PullToRefreshView) circle.findViewById(R.id.refresh_view));
		int all = store.records("circle").size();
		// each look lets one frame's time pass, so a layout pass that holds the queue behind it runs
		TestServers.waitFor("the next page", () -> {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			return feed.getAdapter().getCount() == all;
		});
		String oldest = Base64.decode(store.records("circle").get(0).getString("content"));
		TextView last = row(all - 1).findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content);
		assertEquals(oldest, last.getText().toString());
		assertEquals("没有可加载数据了...", ShadowToast.getTextOfLatestToast()); // the last page
	}
}

package com.torrabex.app.mlc.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.FinancialPlanningWebActivity;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayBackActivity;
import com.torrabex.app.mlc.bjl.BjlLiveRoomActivity;
import com.torrabex.app.mlc.remote.response.LiveListItemBean;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.JidUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The live tab of the main screen: head rows, the two-column replay list, booking and the finance pop-up. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.nickname = "Ann";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
		LocalStore.getInstance().setUserFirstInstall(app, false);
		ChatService chat = Robolectric.buildService(ChatService.class).create().get();
		Intent chatIntent = new Intent(app, ChatService.class).setData(Uri.parse(JidUtil.getJid("10001")));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(chatIntent, new ComponentName(app, ChatService.class), chat.onBind(chatIntent));
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from", "test")).setup().get();
		main.findViewById(R.id.menuLive).performClick();
	}

	/** The live tab's view (the other tabs use some of the same ids). */
	private View tab() {
		for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof LiveStreamFragment && f.getView() != null) return f.getView();
		}
		return null;
	}

	private RecyclerView list() {
		return tab() == null ? null : tab().findViewById(com.baijiayun.live.ui.R.id.recyclerView);
	}

	/** The list row at this adapter position, scrolled into view. */
	private static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void listsHeadRowsAndReplaysTwoPerRowAndOpensAReplay() throws Exception {
		TestServers.waitFor("the replay rows", () -> list() != null && list().getAdapter().getItemCount() > 2);
		RecyclerView head = row(list(), 0).findViewById(R.id.rv_item_history_item_head);
		assertEquals(10, head.getAdapter().getItemCount());
		View row = row(list(), 1);
		// only ended lives, the latest first
		assertEquals("Market review 1", ((TextView) row.findViewById(R.id.tv_item_live_history_title)).getText().toString());
		assertEquals("Market review 4", ((TextView) row.findViewById(R.id.tv_item_live_history_title1)).getText().toString());
		row.findViewById(R.id.ll_item_live_history_1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BjVideoPlayBackActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ((LiveListItemBean) next.getSerializableExtra("liveListItemBean")).getId());
	}

	@Test
	public void twoUnreadMessagesLightTheMessageIcon() throws Exception {
		TestServers.waitFor("the unread icon", () -> shadowOf(((ImageView) tab().findViewById(R.id.iv_live_inform_tip)).getDrawable())
				.getCreatedFromResId() == R.drawable.information_h_yes);
	}

	@Test
	public void headRowsBookAnUpcomingLiveAndOpenARunningOne() throws Exception {
		TestServers.waitFor("the head rows", () -> list() != null && list().getAdapter().getItemCount() > 2);
		RecyclerView head = row(list(), 0).findViewById(R.id.rv_item_history_item_head);
		CheckBox book = row(head, 8).findViewById(R.id.cb_item_live_run_book);
		assertEquals("3 booked", book.getText().toString());
		book.performClick();
		TestServers.waitFor("the booking", () -> store.marked("liveSub", "3", "10001"));
		TestServers.waitFor("the booked row", () -> "Booked".equals(((CheckBox) row(head, 8).findViewById(R.id.cb_item_live_run_book)).getText().toString()));
		CheckBox running = row(head, 0).findViewById(R.id.cb_item_live_run_book);
		assertEquals("Live now", running.getText().toString());
		assertTrue(!running.isClickable());
		row(head, 0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BjlLiveRoomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("liveId", 0));
		assertEquals(-7, next.getIntExtra("myAdPosition", 0));
	}

	@Test
	public void theFinancePopUpOpensThePlanningPageWithTheToken() throws Exception {
		TestServers.waitFor("the finance pop-up", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.iv_join) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_join).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FinancialPlanningWebActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra(FinancialPlanningWebActivity.URL), next.getStringExtra(FinancialPlanningWebActivity.URL).contains("/abfp_home?token=" + LocalStore.getToken() + "&type=APP"));
		assertEquals(View.VISIBLE, tab().findViewById(R.id.iv_finacial_planning).getVisibility());
	}
}

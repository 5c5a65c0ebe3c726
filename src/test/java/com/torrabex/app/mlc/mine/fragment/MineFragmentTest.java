package com.torrabex.app.mlc.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.MessageWebActivity;
import com.torrabex.app.mlc.activities.MyCollectActivity;
import com.torrabex.app.mlc.activities.MyLabelActivity;
import com.torrabex.app.mlc.activities.TeacherUnApplyActivity;
import com.torrabex.app.mlc.activities.TenGroupActivity;
import com.torrabex.app.mlc.mine.activity.MineStudyRecordActivity;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.Store;

/** The Me tab of the main screen: profile header, check-in, the 8-item grid and the content rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MineFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/** ButterKnife ignores a click until a runnable it posted has run; one left over by an earlier test would block ours. */
	@Before
	public void enableButterKnifeClicks() throws Exception {
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	private void openMeTab() throws Exception {
		// Splash starts the main screen with an "audioId" extra (null when no deep link).
		controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("audioId", (String) null));
		main = controller.setup().get();
		main.findViewById(R.id.menuMine).performClick();
		TestServers.waitFor("the Me tab", () -> main.findViewById(R.id.tv_mf_head_head_name) != null);
		shadowOf(main).clearNextStartedActivities();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String opened(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private View item(int recycler, int position, int clickId) {
		RecyclerView rv = main.findViewById(recycler);
		return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId);
	}

	@Test
	public void headerShowsTheProfileAndCheckInAddsCoins() throws Exception {
		MineLogin.as("10001");
		openMeTab();
		TestServers.waitFor("the profile", () -> text(R.id.tv_mf_head_head_name).equals("Ann")
				&& main.findViewById(R.id.btn_mf_head_click_punch).isEnabled());
		assertEquals("LV3", text(R.id.tv_mf_head_level));
		assertEquals("80", text(R.id.tv_mf_head_total_points));

		main.findViewById(R.id.btn_mf_head_click_punch).performClick();
		TestServers.waitFor("the check-in", () -> text(R.id.tv_mf_head_total_points).equals("85"));
		assertTrue(TestServers.backend().getStore().marked("checkin", "10001", Store.today()));
		assertEquals(85, LocalStore.getInstance().getUserInfo(app).coin);
		// coming back to the tab asks the server again, which now refuses a second check-in today
		controller.pause().resume();
		TestServers.waitFor("the checked-in button", () -> text(R.id.btn_mf_head_click_punch).equals(app.getString(R.string.sign_in_over))
				&& !main.findViewById(R.id.btn_mf_head_click_punch).isEnabled());
	}

	@Test
	public void gridItemsAndRowsOpenTheirScreens() throws Exception {
		MineLogin.as("10001");
		openMeTab();
		TestServers.waitFor("the rows", () -> ((RecyclerView) main.findViewById(R.id.drv_fragment_mine_content)).getAdapter().getItemCount() == 5
				&& ((RecyclerView) main.findViewById(R.id.rv_mfm_content_list)).getChildCount() == 8);
		assertEquals(MyCollectActivity.class.getName(), opened(item(R.id.rv_mfm_content_list, 2, R.id.rl_mfm_item_click)));
		assertEquals(MyLabelActivity.class.getName(), opened(item(R.id.rv_mfm_content_list, 5, R.id.rl_mfm_item_click)));
		assertEquals(MineStudyRecordActivity.class.getName(), opened(main.findViewById(R.id.ll_mfh_study_hour_click)));
		// rows after the two header views: lecturer (2), then the group list (3)
		assertEquals(TeacherUnApplyActivity.class.getName(), opened(item(R.id.drv_fragment_mine_content, 2, R.id.rl_mfc_item_click)));
		assertEquals(TenGroupActivity.class.getName(), opened(item(R.id.drv_fragment_mine_content, 3, R.id.rl_mfc_item_click)));
		// the bell opens the message centre at the link the server gave
		TestServers.waitFor("the message link", () -> {
			main.findViewById(R.id.btn_mf_head_inform).performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		Intent msg = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageWebActivity.class.getName(), msg.getComponent().getClassName());
		assertTrue(msg.getStringExtra("url").contains("/mh5/message/getMessageList"));
	}

	@Test
	public void loggedOutTheGridAsksToLogInFirst() throws Exception {
		TestServers.backend();
		LocalStore.getInstance().logout(app);
		openMeTab();
		TestServers.waitFor("the grid", () -> ((RecyclerView) main.findViewById(R.id.rv_mfm_content_list)).getChildCount() == 8);
		assertEquals(main.getString(R.string.login_notic), text(R.id.tv_mf_head_head_name));
		assertNull(opened(item(R.id.rv_mfm_content_list, 2, R.id.rl_mfm_item_click)));
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}

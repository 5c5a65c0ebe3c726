package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.special.SpecialColumnDetailsExpandActivity;
import com.torrabex.app.mlc.pager.ShalongPager;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.remote.response.MyCertInfo;
import com.torrabex.app.mlc.remote.response.ShalongInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.widget.WindowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private Store store;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
	}

	private void login() {
		JSONObject u = store.userByName("13800000001");
		store.login(u);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
	}

	private static void waitText(TextView v, String text) throws Exception {
		TestServers.waitFor(text, () -> text.equals(v.getText().toString()));
	}

	/** A salon (16400): sign up (16402), cancel (18436), favourite (40200) and share into the circle. */
	@Test
	public void salonSignUpCancelFavouriteShare() throws Exception {
		login();
		Intent in = new Intent(app, ShalongDetailActivity.class).putExtra("shalongid", 1);
		ShalongDetailActivity a = Robolectric.buildActivity(ShalongDetailActivity.class, in).setup().get();
		Button button = a.findViewById(R.id.bottom_btn);
		waitText(button, "sign up");
		assertEquals("Evening salon 1", ((WindowView) a.findViewById(R.id.windowView)).getTitle());
		button.performClick();
		waitText(button, "cancel sign-up");
		assertTrue(store.marked("baoming", "1", "10001"));
		button.performClick();
		waitText(button, "sign up");
		assertFalse(store.marked("baoming", "1", "10001"));

		a.findViewById(R.id.bottom_favorite).performClick();
		TestServers.waitFor("favourite", () -> !store.records("favorites", f -> f.getIntValue("type") == 40200 && "1".equals(f.getString("itemid"))).isEmpty());

		a.findViewById(R.id.bottom_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.shar_ztt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ztt_share_dialog_ok).performClick();
		TestServers.waitFor("circle post", () -> !store.records("circle", p -> p.getIntValue("type") == 40200
				&& "1".equals(p.getJSONArray("attachs").getJSONObject(0).getString("courseid"))).isEmpty());
	}

	/** A salon whose sign-up has closed gets a button that does nothing; a full one is refused by the server. */
	@Test
	public void closedOrFullSalonIsNotSignedUp() throws Exception {
		login();
		ShalongDetailActivity closed = Robolectric.buildActivity(ShalongDetailActivity.class, new Intent(app, ShalongDetailActivity.class).putExtra("shalongid", 2)).setup().get();
		Button button = closed.findViewById(R.id.bottom_btn);
		waitText(button, "closed");
		button.performClick();
		Thread.sleep(300);
		assertFalse(TestServers.backend().getLog().toString().contains("/m/shalong/baoming"));

		for (int i = 0; i < 30; i++) {
			store.mark("baoming", "3", "u" + i);
		}
		ShalongDetailActivity full = Robolectric.buildActivity(ShalongDetailActivity.class, new Intent(app, ShalongDetailActivity.class).putExtra("shalongid", 3)).setup().get();
		Button signUp = full.findViewById(R.id.bottom_btn);
		waitText(signUp, "sign up");
		signUp.performClick();
		TestServers.waitFor("refusal", () -> "the salon is full".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(store.marked("baoming", "3", "10001"));
	}

	/** Salons by area: with no location fix the server's area (18435) is used; another area from the pop-up reloads the tabs. */
	@Test
	public void salonLibraryFollowsArea() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LibShalongActivity a = Robolectric.buildActivity(LibShalongActivity.class).setup().get();
		WindowView title = a.findViewById(R.id.windowView);
		TestServers.waitFor("area", () -> "Beijing".equals(title.getTitle()));
		title.findViewById(R.id.rl_Title).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView areas = (ListView) popup.getContentView();
		areas.performItemClick(null, 1, 1);
		assertEquals("Shanghai", title.getTitle());
		TestServers.waitFor("salons of the area", () -> TestServers.backend().getLog().toString().contains("areaId=310100"));
	}

	/** The salon tabs (16401): the salon I signed up for is under Signed up (40212), no longer under Sign up (40211). */
	@Test
	public void salonTabsFollowMySignUp() throws Exception {
		login();
		store.mark("baoming", "3", "10001");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LibShalongActivity a = Robolectric.buildActivity(LibShalongActivity.class).setup().get();
		ViewPager tabs = a.findViewById(R.id.pager);
		TestServers.waitFor("my salon signed up", () -> "[3]".equals(salonIds(tabs, "Signed up")));
		TestServers.waitFor("the open salons", () -> "[1, 5, 7, 9, 11, 13]".equals(salonIds(tabs, "Sign up")));
	}

	private static String salonIds(ViewPager tabs, String title) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			ShalongPager p = (ShalongPager) tabs.getChildAt(i);
			if (title.equals(p.getTitle().toString())) {
				for (int j = 0; j < p.list.getAdapter().getCount(); j++) ids.add(((ShalongInfo) p.list.getAdapter().getItem(j)).getId());
			}
		}
		return ids.toString();
	}

	/** A project (4136) lists its courses and related projects (16514); favourite is stored (40100). */
	@Test
	public void projectDetail() throws Exception {
		login();
		MyCertInfo p = new MyCertInfo();
		p.id = 1;
		Intent in = new Intent(app, ProjectDetailActivity.class).putExtra("projected", p).putExtra(ProjectDetailActivity.VIEW_TYPE, 1);
		ProjectDetailActivity a = Robolectric.buildActivity(ProjectDetailActivity.class, in).setup().get();
		waitText(a.findViewById(R.id.project_title_tv), "Starter project 1");
		ListView courses = a.findViewById(R.id.list);
		assertEquals(3, courses.getAdapter().getCount());
		assertEquals("c02", ((ClassInfo) courses.getAdapter().getItem(1)).courseid);
		ListView rel = a.findViewById(R.id.project_rel_list);
		TestServers.waitFor("related", () -> rel.getAdapter().getCount() == 4);
		assertEquals(View.VISIBLE, a.findViewById(R.id.project_rel_layout).getVisibility());
		a.findViewById(R.id.favorite_btn).performClick();
		TestServers.waitFor("favourite", () -> !store.records("favorites", f -> f.getIntValue("type") == 40100 && "1".equals(f.getString("itemid"))).isEmpty());
	}

	/** The project course list (4136) shows the project's courses under its title. */
	@Test
	public void projectCourseList() throws Exception {
		login();
		MyCertInfo p = new MyCertInfo();
		p.id = 2;
		p.classesname = "Sales project 2";
		Intent in = new Intent(app, ProjectCourseListActivity.class).putExtra(ProjectCourseListActivity.PROJECTED, p).putExtra(ProjectCourseListActivity.VIEW_TYPE, 1);
		ProjectCourseListActivity a = Robolectric.buildActivity(ProjectCourseListActivity.class, in).setup().get();
		assertEquals("Sales project 2", ((TextView) a.findViewById(R.id.project_list_title)).getText().toString());
		ListView list = a.findViewById(R.id.list);
		TestServers.waitFor("courses", () -> list.getAdapter().getCount() == 2);
		assertEquals("c08", ((ClassInfo) list.getAdapter().getItem(1)).courseid);
	}

	/** Recommended projects (16512) come ten a page; a row opens the column detail. */
	@Test
	public void projectLibrary() throws Exception {
		LibProjectActivity a = Robolectric.buildActivity(LibProjectActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		TestServers.waitFor("projects", () -> list.getAdapter().getCount() == 10);
		list.getAdapter().getView(0, null, list).findViewById(R.id.project_bg_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SpecialColumnDetailsExpandActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The live library entry opens the H5 live list. */
	@Test
	public void liveLibraryOpensH5List() {
		LibLiveActivity.show();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ZttWebActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("/mh5/live/list"));
	}

	/** My classes (21504): a guest sees the empty picture; a user who studied a course sees it listed. */
	@Test
	public void classRoom() throws Exception {
		ClassRoomActivity guest = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.noClassroomdataimg).getVisibility());

		login();
		JSONObject rec = new JSONObject();
		rec.put("zttid", "10001");
		rec.put("chapterid", "c05-1");
		rec.put("courseid", "c05");
		rec.put("play_length", 60);
		store.addRecord("learn", rec);
		ClassRoomActivity a = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
		TestServers.waitFor("my classes", () -> {
			ListView list = a.findViewById(R.id.list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		ListView list = a.findViewById(R.id.list);
		Object first = list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("Selling well 5", ((ClassInfo) first).title);
	}

	/** Ten classes fill the first page; loading more finds none, and the list stays on screen alone. */
	@Test
	public void classRoomLoadMorePastTheLastPage() throws Exception {
		login();
		for (int i = 1; i <= 10; i++) {
			JSONObject rec = new JSONObject();
			rec.put("zttid", "10001");
			rec.put("chapterid", String.format("c%02d-1", i));
			rec.put("courseid", String.format("c%02d", i));
			rec.put("play_length", 60);
			store.addRecord("learn", rec);
		}
		ClassRoomActivity a = Robolectric.buildActivity(ClassRoomActivity.class).setup().get();
		TestServers.waitFor("my classes", () -> a.findViewById(R.id.list) != null && ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
		a.onFooterRefresh(null);
		TestServers.waitFor("the next page", () -> TestServers.backend().getLog().stream().filter(l -> l.contains("/bjycourse/mystudy")).count() == 2);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(a.findViewById(R.id.noClassroomdataimg));
		ListView list = a.findViewById(R.id.list);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}
}

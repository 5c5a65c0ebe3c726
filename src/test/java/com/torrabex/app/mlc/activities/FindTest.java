package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.fragment.NearFragment;
import com.torrabex.app.mlc.remote.response.ClassInfo;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import bokecc.download.MyDownLoadService;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	@Before
	public void setUp() throws Exception {
		TestServers.backend();
	}

	/** The find tab (NearFragment, as UseH5Found is off) shows the institutions (4101); a tab opens that institution's classes. */
	@Test
	public void findTabOpensInstitution() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
		List<String> services = new ArrayList<>();
		for (Intent s; (s = shadowOf(main).getNextStartedService()) != null; ) {
			services.add(s.getComponent().getClassName());
		}
		assertTrue(services.toString(), services.contains(MyDownLoadService.class.getName()));

		View near = findTab(main);
		LinearLayout tabs = near.findViewById(R.id.near_horizontal_view);
		TestServers.waitFor("institutions", () -> tabs.getChildCount() == 3);
		assertTrue(tabs.isShown());
		assertEquals(3, ((LinearLayout) near.findViewById(R.id.near_bottom_view)).getChildCount());
		assertEquals("Sc", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearMoreClassActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra(NearMoreClassActivity.NEAR_MORE_ID));

		NearMoreClassActivity more = Robolectric.buildActivity(NearMoreClassActivity.class, next).setup().get();
		ListView list = more.findViewById(R.id.list);
		TestServers.waitFor("classes", () -> list.getAdapter().getCount() == 10);
		assertEquals("Selling well 2", ((ClassInfo) list.getAdapter().getItem(0)).title);
	}

	/** The course library (69637) lists institutions; a row opens its classes. */
	@Test
	public void libraryOpensInstitution() throws Exception {
		LibCourseActivity a = Robolectric.buildActivity(LibCourseActivity.class).setup().get();
		ListView list = a.findViewById(R.id.study_lib_list);
		TestServers.waitFor("institutions", () -> list.getAdapter().getCount() == 3);
		list.getAdapter().getView(2, null, list).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NearMoreClassActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("School of Service", next.getStringExtra(NearMoreClassActivity.NEAR_MORE_TITLE));
		assertEquals("3", next.getStringExtra(NearMoreClassActivity.NEAR_MORE_ID));
	}

	/** Opens the find tab and returns its view. */
	private static View findTab(MainActivity main) {
		main.findViewById(R.id.menuFind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View near = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof NearFragment) near = f.getView();
		}
		return near;
	}

	/** Thirteen institutions: the tabs' colours cycle through the twelve college colours. */
	@Test
	public void thirteenthInstitutionTakesTheFirstColour() throws Exception {
		List<JSONObject> insts = TestServers.backend().getStore().table("institutions");
		for (int id = 4; id <= 13; id++) insts.add(new JSONObject().fluentPut("id", id).fluentPut("name", "School " + id));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get();
			LinearLayout tabs = findTab(main).findViewById(R.id.near_horizontal_view);
			TestServers.waitFor("institutions", () -> tabs.getChildCount() == 13);
			assertEquals(main.getColor(R.color.college_1),
					((GradientDrawable) tabs.getChildAt(12).getBackground()).getColor().getDefaultColor());
		} finally {
			insts.subList(3, insts.size()).clear();
		}
	}
}

package com.torrabex.app.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.activities.MyFavoriteActivity;
import com.torrabex.app.mlc.activities.MyStudyActivity;
import com.torrabex.app.mlc.activities.MyStudyRadarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older Me page: its grid depends on the account type and opens the personal lists. */
@RunWith(RobolectricTestRunner.class)
public class CenterPersonFragemntTest {

	private GridView open(MainActivity main) throws Exception {
		// nothing in the app shows this page any more; it goes into the main screen like the other tabs
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new CenterPersonFragemnt()).commitNow();
		GridView grid = main.findViewById(R.id.center_person_gridView);
		TestServers.waitFor("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		shadowOf(main).clearNextStartedActivities();
		return grid;
	}

	private static String opened(MainActivity main, GridView grid, int position) {
		grid.performItemClick(null, position, position);
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("audioId", (String) null)).setup().get();
	}

	@Test
	public void companyUserGetsTestsAndStudyMapPersonalUserDoesNot() throws Exception {
		MineLogin.as("10003");
		MainActivity main = main();
		GridView grid = open(main);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals(MyStudyActivity.class.getName(), opened(main, grid, 0));
		assertEquals(MyFavoriteActivity.class.getName(), opened(main, grid, 2));
		assertEquals(MyStudyRadarActivity.class.getName(), opened(main, grid, 5));
		assertEquals("Carol", ((TextView) main.findViewById(R.id.user_full_name)).getText().toString());

		MineLogin.as("10001");
		MainActivity ann = main();
		GridView personal = open(ann);
		assertEquals(7, personal.getAdapter().getCount());
	}
}

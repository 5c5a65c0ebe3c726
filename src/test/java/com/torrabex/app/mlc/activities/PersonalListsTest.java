package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.MineLogin;
import com.torrabex.app.mlc.mine.activity.MineStudyRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The personal lists: favourites, my study, study map, my tests, certificates, ranking, ten-group, study record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PersonalListsTest {
	private Store store;

	@Before
	public void setUp() throws Exception {
		MineLogin.as("10001");
		store = TestServers.backend().getStore();
	}

	/** Every text shown on the screen, in order, joined by "|". */
	static String shown(Activity a) {
		StringBuilder sb = new StringBuilder("|");
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
	}

	private <T extends Activity> T open(Class<T> c, String waitForText) throws Exception {
		T a = Robolectric.buildActivity(c).setup().get();
		try {
			TestServers.waitFor(waitForText, () -> shown(a).contains("|" + waitForText + "|"));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + " in " + shown(a));
		}
		return a;
	}

	private void studied(String courseid, String chapterid, int seconds) {
		JSONObject rec = new JSONObject(true);
		rec.put("zttid", "10001");
		rec.put("courseid", courseid);
		rec.put("chapterid", chapterid);
		rec.put("play_length", seconds);
		store.addRecord("learn", rec);
	}

	@Test
	public void favouritesListTheFavouredCourseInBothScreens() throws Exception {
		JSONObject fav = new JSONObject(true);
		fav.put("zttid", "10001");
		fav.put("itemid", "c02");
		fav.put("type", 40400);
		String title = store.find("courses", "courseid", "c02").getString("title");
		fav.put("title", title);
		store.addRecord("favorites", fav);
		assertTrue(shown(open(MyCollectActivity.class, title)).contains("|Course(1)|"));
		assertTrue(shown(open(MyFavoriteActivity.class, title)).contains("|Course(1)|"));
	}

	@Test
	public void myStudyAndStudyRecordShowWhatWasStudied() throws Exception {
		studied("c03", "c03-1", 600);
		String title = store.find("courses", "courseid", "c03").getString("title");
		open(MyStudyActivity.class, title);
		MineStudyRecordActivity rec = Robolectric.buildActivity(MineStudyRecordActivity.class,
				new Intent().putExtra("zttId", 0)).setup().get();
		TestServers.waitFor("the record", () -> shown(rec).contains("|" + title + "|"));
		assertEquals("10", ((TextView) rec.findViewById(R.id.tv_ma_sr_study_hour)).getText().toString());
	}

	@Test
	public void studyMapShowsRemainingCoursesOfTheFirstMap() throws Exception {
		studied("c01", "c01-1", 600);
		MyStudyRadarActivity map = open(MyStudyRadarActivity.class, "New staff map");
		TestServers.waitFor("the courses", () -> ((ListView) map.findViewById(R.id.list)).getCount() > 1);
		// one course of the twelve studied
		assertTrue(shown(map), shown(map).contains("|11/12"));
		assertTrue(shown(map).contains("|Finance basics 1|"));
	}

	@Test
	public void myTestsSplitUnfinishedFromFinished() throws Exception {
		JSONObject done = new JSONObject(true);
		done.put("zttid", "10001");
		done.put("testid", "t03");
		done.put("score", 90);
		done.put("status", 1);
		store.addRecord("testResults", done);
		MyTestActivity tests = Robolectric.buildActivity(MyTestActivity.class).setup().get();
		// both tabs load on their own request; a running test can be taken, one past its end date is expired,
		// a finished one shows its score
		TestServers.waitFor("both tabs", () -> shown(tests).contains("|Monthly exam 1|Start test|Product quiz 2|Expired|")
				&& shown(tests).contains("|Monthly exam 3|90"));
	}

	@Test
	public void certificatesCountEarnedAndMissing() throws Exception {
		CenterPersonalMyCertificate certs = Robolectric.buildActivity(CenterPersonalMyCertificate.class).setup().get();
		TestServers.waitFor("the certificates", () -> ((TextView) certs.findViewById(R.id.my_cert_tip)).length() > 0);
		assertEquals(certs.getString(R.string.my_cert_tip, 0, 1), ((TextView) certs.findViewById(R.id.my_cert_tip)).getText().toString());
		assertTrue(shown(certs).contains("|Starter project 1|"));
	}

	@Test
	public void noProjectNoCertificatePage() throws Exception {
		MineLogin.as("10003");
		CenterPersonalMyCertificate certs = Robolectric.buildActivity(CenterPersonalMyCertificate.class).setup().get();
		TestServers.waitFor("the empty answer", certs::isFinishing);
		assertEquals(certs.getString(R.string.my_cert_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void companyRankingHasProjectCompanyAndPlatformPages() throws Exception {
		MineLogin.as("10003");
		String s = shown(open(RankingActivity.class, "Other Ltd ranking"));
		assertTrue(s, s.contains("|Project ranking ranking|") && s.contains("|Platform ranking ranking|") && s.contains("|Carol|"));
	}

	@Test
	public void tenGroupListsColleaguesByPointsAndOpensTheirRecord() throws Exception {
		TenGroupActivity group = open(TenGroupActivity.class, "Colleague 22");
		String s = shown(group);
		assertTrue(s, s.indexOf("|Ann|240 points|") >= 0 && s.indexOf("|Ann|240 points|") < s.indexOf("|Colleague 22|220 points|"));
		ListView list = group.findViewById(R.id.list);
		list.getChildAt(list.getHeaderViewsCount() + 1).performClick();
		Intent next = shadowOf(group).getNextStartedActivity();
		assertEquals(MineStudyRecordActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getIntExtra("zttId", 0) > 10003);
	}
}

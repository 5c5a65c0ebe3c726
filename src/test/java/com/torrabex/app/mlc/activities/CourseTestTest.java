package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.fragment.CourseTestItemFragment;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.Store;

/** The course test (4119): answer the questions against the clock, submit the score (4120, DES body), level up. */
@RunWith(RobolectricTestRunner.class)
public class CourseTestTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		CourseDetailTest.login(store, "10001");
	}

	private CourseTestActivity open() throws Exception {
		Intent in = new Intent(app, CourseTestActivity.class).putExtra(CourseTestActivity.COURSEID, "c01")
				.putExtra(CourseTestActivity.COURSE_TITLE, "Finance basics 1 test");
		ActivityController<CourseTestActivity> c = Robolectric.buildActivity(CourseTestActivity.class, in);
		synchronized (store) {
			c.setup();
		}
		CourseTestActivity a = c.get();
		TestServers.waitFor("the questions", () -> a.getSupportFragmentManager().getFragments().size() == 4);
		return a;
	}

	/** Taps the options (0 = A) of question i. */
	private static void answer(CourseTestActivity a, int i, int... options) {
		CourseTestItemFragment f = (CourseTestItemFragment) a.getSupportFragmentManager().getFragments().get(i);
		ListView list = f.getView().findViewById(R.id.list);
		for (int o : options) {
			list.getAdapter().getView(list.getHeaderViewsCount() + o, null, list).findViewById(R.id.item_img).performClick();
		}
	}

	private static String text(CourseTestActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void answeredQuestionsAreScoredSubmittedAndLevelTheUserUp() throws Exception {
		store.user("10001").put("exp", 290);
		CourseTestActivity a = open();
		assertEquals("30:00", text(a, R.id.countdown));
		assertEquals("1.Interest paid on interest is called", ((TextView) ((CourseTestItemFragment) a.getSupportFragmentManager()
				.getFragments().get(0)).getView().findViewById(R.id.question_title)).getText().toString());
		answer(a, 0, 1);
		a.findViewById(R.id.pager_next).performClick();
		answer(a, 1, 0);
		a.findViewById(R.id.pager_next).performClick();
		answer(a, 2, 0, 2);
		a.findViewById(R.id.pager_next).performClick();
		answer(a, 3, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.pager_submit).getVisibility());
		a.findViewById(R.id.pager_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(org.brtc.R.id.dialog_button).performClick();

		TestServers.waitFor("the score", () -> !store.records("testResults").isEmpty());
		JSONObject result = store.records("testResults").get(0);
		assertEquals("c01", result.getString("testid"));
		assertEquals(75, result.getIntValue("score"));
		assertEquals(1, result.getIntValue("status"));
		TestServers.waitFor("the result page", () -> a.findViewById(R.id.course_test_submit_view).getVisibility() == View.VISIBLE);
		assertEquals("75", text(a, R.id.course_score));
		assertEquals(a.getString(R.string.course_test_pass_yes), text(a, R.id.course_score_result_tip));

		Intent up = shadowOf(a).getNextStartedActivity();
		assertEquals(UserLevelUpActivity.class.getName(), up.getComponent().getClassName());
		Robolectric.buildActivity(UserLevelUpActivity.class, up).setup();
		TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_text);
		assertEquals(String.format(a.getString(R.string.course_test_up_lv), 4), said.getText().toString());
		assertEquals(4, LocalStore.getInstance().getUserInfo(app).lv);
	}

	@Test
	public void nextWantsAnAnswerAndTheClockSubmitsWhenItRunsOut() throws Exception {
		CourseTestActivity a = open();
		a.findViewById(R.id.pager_next).performClick();
		assertEquals(a.getString(R.string.course_test_no_answar), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertTrue(text(a, R.id.countdown).startsWith("29:5"));

		ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
		assertEquals(a.getString(R.string.course_countdown_stop), ShadowToast.getTextOfLatestToast());
		TestServers.waitFor("the score", () -> !store.records("testResults").isEmpty());
		assertEquals(0, store.records("testResults").get(0).getIntValue("score"));
		assertEquals(0, store.records("testResults").get(0).getIntValue("status"));
	}

	@Test
	public void aSubmittedTestIsNotSubmittedAgainWhenTheScreenComesBack() throws Exception {
		CourseTestActivity a = open();
		for (int i = 0; i < 4; i++) {
			answer(a, i, 0);
			a.findViewById(i < 3 ? R.id.pager_next : R.id.pager_submit).performClick();
		}
		ShadowDialog.getLatestDialog().findViewById(org.brtc.R.id.dialog_button).performClick();
		TestServers.waitFor("the result page", () -> a.findViewById(R.id.course_test_submit_view).getVisibility() == View.VISIBLE);
		InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(a);
		ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
		assertNotEquals(a.getString(R.string.course_countdown_stop), ShadowToast.getTextOfLatestToast());
		assertEquals(1, store.records("testResults").size());
	}
}

package com.torrabex.app.mlc.activities.baijia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.ClassInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A course video plays by its VOD id and token (the time watched is checked in CourseDetailTest). */
@RunWith(RobolectricTestRunner.class)
public class BjVideoPlayerActivityTest {

	@Test
	public void aVideoIdThatIsNoNumberIsRefused() throws Exception {
		TestServers.backend();
		Application app = RuntimeEnvironment.getApplication();
		ClassInfo lesson = new ClassInfo();
		lesson.ccid = "abc";
		lesson.token = "vod-token";
		lesson.chapterid = "c01-1";
		Robolectric.buildActivity(BjVideoPlayerActivity.class, new Intent(app, BjVideoPlayerActivity.class)
				.putExtra("classInfo", lesson).putExtra("chapterId", "c01-1")).setup();
		assertEquals(app.getString(R.string.class_bj_erro_course), ShadowToast.getTextOfLatestToast());
	}

	/** As My downloads opens a downloaded video: its file, chapter id and title, no classInfo. */
	@Test
	public void aDownloadedVideoPlaysFromItsFile() throws Exception {
		TestServers.backend();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<BjVideoPlayerActivity> player = Robolectric.buildActivity(BjVideoPlayerActivity.class, new Intent(app, BjVideoPlayerActivity.class)
				.putExtra("path", "/sdcard/c01-1_Lesson 1.mp4").putExtra("courseVideoId", "c01-1").putExtra("courseVideoTitle", "Lesson 1")).setup();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		player.get().onBackPressed();
		assertEquals(30, shadowOf(player.get()).getResultIntent().getIntExtra(BjVideoPlayerActivity.RESULT_TIME, 0));
	}
}

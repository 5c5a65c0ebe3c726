package com.baijiayun.liveuibase.toolbox.lottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The lottery egg: its fall, the 3-2-1 countdown and the burst. */
@RunWith(RobolectricTestRunner.class)
public class LotteryAnimFragmentTest {

	@After
	public void tearDown() {
		RxJavaPlugins.reset();
	}

	@Test
	public void removingTheEggWhileItFallsStartsNoCountdown() throws Exception {
		List<Throwable> errors = new ArrayList<>();
		RxJavaPlugins.setErrorHandler(errors::add);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LotteryAnimFragment egg = new LotteryAnimFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, egg).commitNow();
		activity.getSupportFragmentManager().beginTransaction().remove(egg).commitNow();
		// a countdown started by the cancelled fall would tick after 1 s
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(errors.toString(), errors.isEmpty());
	}
}

package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.util.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The app starts as Android starts it: the launcher SplashActivity, then the intro or the main screen and its tabs.
 * With -Dscreens=DIR (the README's start command) a PNG of each screen reached is saved there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void servers() throws Exception {
		TestServers.backend();
		TestServers.xmpp();
	}

	private static void screen(Activity activity, String name) throws Exception {
		String dir = System.getProperty("screens");
		if (dir == null) return;
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private Intent splashTo() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		TestServers.waitFor("the aux-server settings", () -> LocalStore.getAuxServerUrl() != null
				&& LocalStore.getAuxServerUrl().ofport > 0);
		screen(splash, "1-splash");
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheIntroAndItsLastPageOpensTheMainScreen() throws Exception {
		Intent next = splashTo();
		assertEquals(FirstInstallActivity.class.getName(), next.getComponent().getClassName());
		FirstInstallActivity intro = Robolectric.buildActivity(FirstInstallActivity.class, next).setup().get();
		androidx.viewpager.widget.ViewPager pager = intro.findViewById(R.id.downloadListPage);
		screen(intro, "2-intro");
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		screen(intro, "3-intro-last");
		View button = null;
		for (View v : pager.getTouchables()) {
			if (v.getId() == R.id.button && v.isShown()) button = v;
		}
		assertNotNull(button);
		button.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!LocalStore.getInstance().isFirstInstall(context));
	}

	@Test
	public void laterRunsOpenTheMainScreenWhoseTabsShowServerContent() throws Exception {
		LocalStore.getInstance().setUserFirstInstall(context, false);
		Intent next = splashTo();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		int[] tabs = {R.id.menuClassRoom, R.id.menuLive, R.id.menuNews, R.id.menuInteraction, R.id.menuFind,
				R.id.menuFriend, R.id.menuMine};
		for (int tab : tabs) {
			main.findViewById(tab).performClick();
			final ViewGroup content = main.findViewById(R.id.main_content);
			String name = main.getResources().getResourceEntryName(tab);
			TestServers.waitFor("content of tab " + name, () -> hasRows(content));
			screen(main, "4-main-" + name);
		}
	}

	/** A list with rows, or a text from the server, shows in the visible tab. */
	private static boolean hasRows(View v) {
		if (!v.isShown()) return false;
		if (v instanceof RecyclerView) return ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0;
		if (v instanceof AbsListView) return ((AbsListView) v).getCount() > 0;
		if (v instanceof android.webkit.WebView) return shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasRows(((ViewGroup) v).getChildAt(i))) return true;
			}
		}
		return false;
	}
}

package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.sc.ChatTests;
import com.torrabex.app.sc.util.ZttPhotoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

/** Publishing to the friend circle (PublishedActivity): the text it checks before sending, the pictures it loads. */
@RunWith(RobolectricTestRunner.class)
public class PublishedActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		ChatTests.login("10001");
		ZttPhotoUtil.DeleCacheImage(); // the picked pictures are static: none from an earlier test
	}

	@After
	public void tearDown() {
		ChatTests.logout();
	}

	private PublishedActivity compose(String text) {
		PublishedActivity a = Robolectric.buildActivity(PublishedActivity.class, new Intent(app, PublishedActivity.class)).setup().get();
		EditText content = a.findViewById(R.id.ztt_circle_publishfeed_eet_content);
		content.setText(text);
		a.findViewById(R.id.btnRight).performClick();
		return a;
	}

	@Test
	public void emptyTextIsRefusedLocally() throws Exception {
		int before = store.records("circle").size();
		PublishedActivity a = compose("   ");
		assertEquals(app.getString(R.string.ztt_circle_pulish_msgtip), ShadowToast.getTextOfLatestToast());
		assertEquals(before, store.records("circle").size());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void comingBackTwiceWhilePicturesLoadShowsEachPictureOnce() throws Exception {
		ActivityController<PublishedActivity> compose = Robolectric.buildActivity(PublishedActivity.class, new Intent(app, PublishedActivity.class)).setup();
		for (int i = 0; i < 3; i++) {
			File f = new File(app.getCacheDir(), "big" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(2000 + i, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ZttPhotoUtil.drr.add(f.getPath());
		}
		compose.pause().stop().restart().start().resume();
		compose.pause().stop().restart().start().resume();
		TestServers.waitFor("the pictures", () -> ZttPhotoUtil.circleuploadimgs.size() >= 3);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(3, ZttPhotoUtil.bmp.size());
		assertEquals(4, ((GridView) compose.get().findViewById(R.id.ztt_circle_noScrollgridview)).getAdapter().getCount());
	}
}

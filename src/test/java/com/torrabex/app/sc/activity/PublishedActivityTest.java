package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;


import stubserver.Store;

/** Publishing to the friend circle (PublishedActivity): the text it checks before sending. */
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
}

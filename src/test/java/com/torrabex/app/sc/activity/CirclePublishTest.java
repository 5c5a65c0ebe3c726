package com.torrabex.app.sc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.encript.Base64;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.AuxServerUrl;
import com.torrabex.app.mlc.remote.response.CircleInfo;
import com.torrabex.app.mlc.util.LocalStore;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.Store;

/**
 * Publishing to the friend circle as a user does: the Me tab's circle (CircleActivity over MainActivity), "+",
 * pictures from the gallery (PublishImageActivity), upload (ImagesUploader) and post, then the feed and its pagers.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		ZttPhotoUtil.DeleCacheImage(); // the picked pictures are static: none from an earlier test
		store = TestServers.freshBackend().getStore();
		ChatTests.login("10001");
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the app is entered through MainActivity, which stays below the circle screen
		main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("audioId", (String) null)).setup().get();
	}

	@After
	public void tearDown() {
		ChatTests.logout();
		ZttPhotoUtil.DeleCacheImage();
	}

	private CircleActivity openCircle(ListView[] feed) throws Exception {
		CircleActivity a = Robolectric.buildActivity(CircleActivity.class, new Intent(main, CircleActivity.class)).setup().get();
		feed[0] = a.findViewById(R.id.circleFriendListView);
		TestServers.waitFor("the feed", () -> feed[0].getAdapter().getCount() > 0);
		return a;
	}

	/** The gallery holds these pictures (MediaStore); the add tile opens the picker, where all get ticked. */
	private void pickFromGallery(ActivityController<PublishedActivity> compose, int count) throws Exception {
		MatrixCursor gallery = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		for (int i = 0; i < count; i++) {
			File f = new File(app.getCacheDir(), "trip" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			gallery.addRow(new Object[] { f.getPath() });
		}
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return gallery; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		PublishedActivity p = compose.get();
		GridView grid = p.findViewById(R.id.ztt_circle_noScrollgridview);
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		compose.pause().stop();
		PublishImageActivity picker = Robolectric.buildActivity(PublishImageActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		GridView photos = picker.findViewById(R.id.ztt_circle_photo_gridview);
		for (int i = 1; i <= count; i++) {
			photos.getAdapter().getView(i, null, photos).findViewById(R.id.ztt_circle_isselected).performClick();
		}
		picker.findViewById(R.id.btnRightImg).performClick();
		assertTrue(picker.isFinishing());
		compose.restart().resume();
		TestServers.waitFor("the picked pictures", () -> grid.getAdapter().getCount() == count + 1 && ZttPhotoUtil.circleuploadimgs.size() == count);
	}

	private static View row(ListView feed, int position) {
		return feed.getAdapter().getView(position, null, feed);
	}

	@Test
	public void postWithPicturesIsStoredAndShownFirstInFeed() throws Exception {
		ListView[] feed = new ListView[1];
		CircleActivity circle = openCircle(feed);
		circle.findViewById(R.id.btnRight).performClick();
		ShadowActivity.IntentForResult publish = shadowOf(circle).getNextStartedActivityForResult();
		assertEquals(100, publish.requestCode);
		ActivityController<PublishedActivity> compose = Robolectric.buildActivity(PublishedActivity.class, publish.intent).setup();
		PublishedActivity p = compose.get();
		pickFromGallery(compose, 3);

		// tapping a picked picture previews the pictures at that one, where it can be taken out of the post
		((GridView) p.findViewById(R.id.ztt_circle_noScrollgridview)).performItemClick(null, 1, 1);
		CircleShowImageDescActivity preview = Robolectric.buildActivity(CircleShowImageDescActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		ViewPager previewPager = preview.findViewById(R.id.ztt_cercle_viewpager);
		assertEquals(3, previewPager.getAdapter().getCount());
		assertEquals(1, previewPager.getCurrentItem());
		preview.findViewById(R.id.circle_delimgbtn).performClick();
		assertEquals(2, previewPager.getAdapter().getCount());

		EditText content = p.findViewById(R.id.ztt_circle_publishfeed_eet_content);
		shadowOf(p).setCurrentFocus(content); // typing gives the field the focus
		content.setText("Two pictures from the trip");
		p.findViewById(R.id.btnRight).performClick();
		TestServers.waitFor("the post sent", p::isFinishing);
		List<JSONObject> posts = store.records("circle");
		JSONObject post = posts.get(posts.size() - 1);
		assertEquals("10001", post.getString("zttid"));
		assertEquals("Two pictures from the trip", Base64.decode(post.getString("content")));
		JSONArray attachs = post.getJSONArray("attachs");
		assertEquals(2, attachs.size());
		assertTrue(attachs.getJSONObject(1).getString("url").startsWith("http://127.0.0.1:" + TestServers.BACKEND_PORT + "/files/"));

		// the result reloads the feed: the post comes first, with its two pictures
		assertEquals(20000, shadowOf(p).getResultCode());
		shadowOf(circle).receiveResult(publish.intent, 20000, shadowOf(p).getResultIntent());
		TextView[] first = new TextView[1];
		TestServers.waitFor("the post in the feed", () -> "Two pictures from the trip".equals(
				(first[0] = row(feed[0], 0).findViewById(R.id.ztt_circle_nearbyfeeds_item_etv_content)).getText().toString()));
		GridView pictures = row(feed[0], 0).findViewById(R.id.ztt_circle_nearbyfeeds_item_iv_content);
		assertEquals(2, pictures.getAdapter().getCount());

		// a picture of the post opens the full-screen pager at that picture
		pictures.performItemClick(null, 1, 1);
		CircleImageFlipperActivity flipper = Robolectric.buildActivity(CircleImageFlipperActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
		ViewPager pager = flipper.findViewById(R.id.ztt_circle_image_ViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void refusedUploadKeepsPostUnsent() throws Exception {
		AuxServerUrl aux = LocalStore.getAuxServerUrl();
		aux.fileserverurl = "http://127.0.0.1:" + TestServers.BACKEND_PORT + "/nofiles"; // answers 404
		LocalStore.getInstance().setAuxServerUrl(app, aux);
		int before = store.records("circle").size();
		ActivityController<PublishedActivity> compose = Robolectric.buildActivity(PublishedActivity.class, new Intent(app, PublishedActivity.class)).setup();
		PublishedActivity p = compose.get();
		pickFromGallery(compose, 1);
		((EditText) p.findViewById(R.id.ztt_circle_publishfeed_eet_content)).setText("Lost picture");
		p.findViewById(R.id.btnRight).performClick();
		TestServers.waitFor("the refusal", () -> app.getString(R.string.loadfilefail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, store.records("circle").size());
		assertFalse(p.isFinishing());
	}

	@Test
	public void replyBarHidesMainMenuUntilSent() throws Exception {
		ListView[] feed = new ListView[1];
		CircleActivity circle = openCircle(feed);
		CircleInfo first = (CircleInfo) feed[0].getAdapter().getItem(0);
		circle.CallbackReply(0, first); // the row's "comment" action
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(circle.findViewById(R.id.edittext_layout).isShown());
		assertEquals(View.GONE, main.mainMenu.getVisibility());

		((EditText) circle.findViewById(R.id.et_sendmessage)).setText("Nice view");
		circle.findViewById(R.id.btn_send).performClick();
		TestServers.waitFor("the comment", () -> !store.records("circleReplies").isEmpty());
		JSONObject reply = store.records("circleReplies").get(0);
		assertEquals(first.getId(), reply.getString("cid"));
		assertEquals("Nice view", Base64.decode(reply.getString("content")));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(circle.findViewById(R.id.edittext_layout).isShown());
		assertEquals(View.VISIBLE, main.mainMenu.getVisibility());
	}
}

package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sh.js.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The web live room: the H5 player page of the live, and favouriting it from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomWebActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void opensThePlayerPageOfTheLiveAndFavouritesIt() throws Exception {
		Store store = TestServers.freshBackend().getStore();
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.token = store.login(store.user("10001"));
		LocalStore.getInstance().setUserInfo(app, me);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		LiveRoomWebActivity.show(caller, R.string.live, 2);
		Intent next = shadowOf(caller).getNextStartedActivity();
		LiveRoomWebActivity web = Robolectric.buildActivity(LiveRoomWebActivity.class, next).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webview_player)).getLastLoadedUrl();
		assertTrue(url, url.contains("/mh5/live/playNew?liveid=2&appkey=") && url.contains("&token=" + me.token));
		web.findViewById(R.id.btnRight).performClick();
		TestServers.waitFor("the favourite", () -> store.records("favorites", f -> "2".equals(f.getString("itemid"))
				&& f.getIntValue("type") == 40300).size() == 1);
	}

	@Test
	public void aPageOpensTheLiveItNamesByItsId() throws Exception {
		TestServers.backend();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		new WebAppInterface() {
			@Override
			public Activity getActivity() {
				return caller;
			}

			@Override
			public void share(ShareInfo shareInfo, int type) {
			}
		}.showLiveWeb(2, "5", "Live 5");
		LiveRoomWebActivity web = Robolectric.buildActivity(LiveRoomWebActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.webview_player)).getLastLoadedUrl();
		assertTrue(url, url.contains("/mh5/live/playNew?liveid=5&"));
	}
}

package com.torrabex.app.sh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.iglobalview.app.mlc.R;
import com.ralretec.view.ZttWebView;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.activities.MainActivity;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.URLRecord;
import com.torrabex.app.sh.js.WebAppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The news tab: the H5 page of the stand-in with the ZttApp bridge, and the asset error page. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	private static final String ERR_HTML = "file:///android_asset/html/news_err.html?url=";
	private View tab;

	@Before
	public void setUp() throws Exception {
		TestServers.backend();
	}

	private ZttWebView openNews() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("audioId", (String) null)).setup().get();
		main.mainMenu.setActive(R.id.menuNews);
		shadowOf(Looper.getMainLooper()).idle();
		tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.menuNews)).getView();
		return tab.findViewById(R.id.webView1);
	}

	@Test
	public void newsTabLoadsTheServersPageWithTheTokenAndTheBridge() throws Exception {
		LoginUserInfo me = new LoginUserInfo();
		me.zttid = "10001";
		me.token = TestServers.backend().getStore().login(TestServers.backend().getStore().user("10001"));
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), me);
		ZttWebView web = openNews();
		String url = URLRecord.MH5_NEWS + "?appkey=" + ZttUtils.AppKey + "&token=" + me.token;
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("ZttApp") instanceof WebAppInterface);

		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>News</h1>"));
		}
	}

	@Test
	public void failedLoadShowsTheErrorPageAndBackLoadsTheNewsAgain() throws Exception {
		LocalStore.getInstance().logout(RuntimeEnvironment.getApplication());
		ZttWebView web = openNews();
		String home = URLRecord.MH5_NEWS + "?appkey=" + ZttUtils.AppKey + "&token=";
		assertEquals(home, shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", home);
		assertEquals(ERR_HTML + home, shadowOf(web).getLastLoadedUrl());
		RuntimeEnvironment.getApplication().getAssets().open("html/news_err.html").close();

		shadowOf(web).setCanGoBack(true);
		tab.findViewById(R.id.btnLeft).performClick();
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
	}
}

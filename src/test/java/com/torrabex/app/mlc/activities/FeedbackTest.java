package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.activity.PublishedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
	}

	/** Help list (17665) in pages of 10; a row opens its help page. */
	@Test
	public void helpListPagesAndOpensHelpPage() throws Exception {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		ListView list = a.findViewById(R.id.list);
		TestServers.waitFor("first page", () -> list.getAdapter().getCount() == 10);
		a.onFooterRefresh(null);
		TestServers.waitFor("second page", () -> list.getAdapter().getCount() == 12);
		list.getAdapter().getView(11, null, list).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(ZttWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + TestServers.BACKEND_PORT + "/mh5/help?id=12",
				web.getStringExtra(ZttWebActivity.URL));
		assertEquals(a.getString(R.string.help), web.getStringExtra(ZttWebActivity.TITLE));
	}

	/** Publish asks for a login first; logged in, the text goes to the stand-in (busicode 80100). */
	@Test
	public void publishFeedback() throws Exception {
		FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		a.findViewById(R.id.bottom_button).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());

		JSONObject ann = store.userByName("13800000001");
		store.login(ann);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(ann.toJSONString(), LoginUserInfo.class));
		a.findViewById(R.id.bottom_button).performClick();
		Intent publish = shadowOf(a).getNextStartedActivity();
		assertEquals(80100, publish.getIntExtra("busicode", 0));

		PublishedActivity p = Robolectric.buildActivity(PublishedActivity.class, publish).setup().get();
		EditText content = p.findViewById(R.id.ztt_circle_publishfeed_eet_content);
		shadowOf(p).setCurrentFocus(content); // typing gives the field the focus
		content.setText("The audio stops after a minute");
		p.findViewById(R.id.RightLayout).performClick();
		TestServers.waitFor("feedback stored", () -> store.records("feedback").size() == 1);
		assertEquals("The audio stops after a minute", store.records("feedback").get(0).getString("content"));
		assertEquals("10001", store.records("feedback").get(0).getString("zttid"));
		TestServers.waitFor("closed", p::isFinishing);
		assertEquals(80100, shadowOf(p).getResultCode());
	}
}

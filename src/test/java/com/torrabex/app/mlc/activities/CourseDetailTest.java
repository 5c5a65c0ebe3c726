package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayerActivity;
import com.torrabex.app.mlc.model.ShareInfo;
import com.torrabex.app.mlc.remote.response.ClassInfo;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.mlc.util.UserSharedPerferences;
import com.torrabex.app.sc.service.ChatService;
import com.torrabex.app.sc.util.PrefUtils;
import com.torrabex.app.sh.js.WebAppInterface;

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

import stubserver.Store;

/** Course detail (4105): chapters, playing a video with its watch time (4147), reading a PDF, praise, favourite,
 * discussion (4117/4112/4165), the guest limit and a withdrawn course. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestServers.freshBackend().getStore();
		// BaseActivity binds ChatService with the user's jid as data: it gets the service's binder, as on a device
		ChatService chat = Robolectric.buildService(ChatService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ChatService.class), chat.onBind(new Intent()));
	}

	static void login(Store store, String zttid) {
		JSONObject u = store.user(zttid);
		store.login(u);
		LocalStore.getInstance().setUserInfo(RuntimeEnvironment.getApplication(), JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
	}

	/** Opens the screen as Util.startClassRoomDetailIntent does; the server answers once it is laid out, as on a device. */
	private CourseDetailMediayActivity open(String chapterId) throws Exception {
		ActivityController<CourseDetailMediayActivity> c = Robolectric.buildActivity(CourseDetailMediayActivity.class,
				new Intent(app, CourseDetailMediayActivity.class).putExtra(CourseDetailMediayActivity.CHAPTERID, chapterId));
		synchronized (store) {
			c.setup();
		}
		return c.get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View talk(CourseDetailMediayActivity a) {
		return a.getSupportFragmentManager().getFragments().get(1).getView();
	}

	@Test
	public void chaptersShowAndWatchingAVideoRecordsTheTime() throws Exception {
		login(store, "10001");
		CourseDetailMediayActivity a = open("c01-1");
		TestServers.waitFor("the course", () -> text(a, R.id.item_title).length() > 0);
		assertEquals("Finance basics 1", text(a, R.id.item_title));
		assertEquals("共3章节", text(a, R.id.chapter_tv));
		assertEquals("What money does, in 1 short lessons.", ((TextView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.item_content)).getText().toString());

		a.findViewById(R.id.media_play).performClick();
		Intent play = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(BjVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		ClassInfo chapter = (ClassInfo) play.getSerializableExtra("classInfo");
		assertEquals("c01-1", chapter.chapterid);

		ActivityController<BjVideoPlayerActivity> player = Robolectric.buildActivity(BjVideoPlayerActivity.class, play).setup();
		ShadowLooper.idleMainLooper(95, java.util.concurrent.TimeUnit.SECONDS);
		player.get().onBackPressed();
		player.pause().stop().destroy();
		assertEquals(95, shadowOf(player.get()).getResultIntent().getIntExtra(BjVideoPlayerActivity.RESULT_TIME, 0));
		TestServers.waitFor("the watch record", () -> !store.records("learn").isEmpty());
		JSONObject rec = store.records("learn").get(0);
		assertEquals("c01-1", rec.getString("chapterid"));
		assertEquals("95", rec.getString("learntime"));
		assertEquals("c01-1", PrefUtils.getLastStudyCourse(app).get("last_study_course_id"));
		assertEquals(95, PrefUtils.getPrefInt(app, "curdurtion_c01-1", 0));
	}

	@Test
	public void praiseFavouriteAndDiscussionReachTheServer() throws Exception {
		login(store, "10001");
		JSONObject bob = new JSONObject();
		bob.put("zttid", "10002");
		bob.put("courseid", "c01");
		bob.put("chapterid", "c01-1");
		bob.put("content", "Nice course");
		store.addRecord("discussions", bob).put("rootid", bob.getIntValue("id"));
		CourseDetailMediayActivity a = open("c01-1");
		ListView list = talk(a).findViewById(R.id.list);
		TestServers.waitFor("the course", () -> text(a, R.id.item_title).length() > 0);
		TestServers.waitFor("the praise count", () -> text(a, R.id.praiseTips).length() > 0);
		int before = Integer.parseInt(text(a, R.id.praiseTips));

		a.findViewById(R.id.topbar_praise).performClick();
		TestServers.waitFor("the praise", () -> store.marked("praise", 40400, "c01-1", "10001"));
		TestServers.waitFor("the new count", () -> text(a, R.id.praiseTips).equals(String.valueOf(before + 1)));
		a.findViewById(R.id.topbar_favorite).performClick();
		TestServers.waitFor("the favourite", () -> !store.records("favorites", f -> f.getString("zttid").equals("10001")
				&& f.getIntValue("type") == 40400 && f.getString("itemid").equals("c01")).isEmpty());

		// the discussion tab: an empty comment is refused on the phone
		((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		talk(a).findViewById(R.id.talk_submit).performClick();
		assertEquals(a.getString(R.string.talk_emput_msg), ShadowToast.getTextOfLatestToast());
		EditText edit = talk(a).findViewById(R.id.send_msg_edit);
		edit.requestFocus();
		shadowOf(a).setCurrentFocus(edit);
		edit.setText("Clear and short");
		talk(a).findViewById(R.id.talk_submit).performClick();
		TestServers.waitFor("the comment", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& !store.records("discussions", d -> "Clear and short".equals(d.getString("content"))).isEmpty());
		JSONObject posted = store.records("discussions", d -> "Clear and short".equals(d.getString("content"))).get(0);
		assertEquals("c01", posted.getString("courseid"));

		assertEquals("Clear and short", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_content)).getText().toString());
		// tap Bob's comment: reply in the dialog; then praise it
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Nice course", ((TextView) row.findViewById(R.id.item_content)).getText().toString());
		row.findViewById(R.id.item_content).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.comment_editText)).setText("Agreed");
		dialog.findViewById(org.brtc.R.id.dialog_button).performClick();
		TestServers.waitFor("the reply", () -> !store.records("discussions", d -> "Agreed".equals(d.getString("content"))).isEmpty());
		JSONObject reply = store.records("discussions", d -> "Agreed".equals(d.getString("content"))).get(0);
		assertEquals(bob.getIntValue("id"), reply.getIntValue("upid"));
		assertEquals(bob.getIntValue("id"), reply.getIntValue("rootid"));

		row.findViewById(R.id.item_zan).performClick();
		TestServers.waitFor("the comment praise", () -> store.marked("discussPraise", bob.getString("id"), "10001"));
	}

	@Test
	public void aGuestPlaysTenChaptersThenMustLogIn() throws Exception {
		// ten chapters already played as a guest
		for (int i = 2; i <= 11; i++) {
			assertTrue(UserSharedPerferences.isUserCanPlay(app, String.format("c%02d-1", i)));
		}
		CourseDetailMediayActivity a = open("c01-1");
		TestServers.waitFor("the course", () -> text(a, R.id.item_title).length() > 0);
		a.findViewById(R.id.media_play).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(a.getString(R.string.dialog_content_login), ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString());
		// a chapter played before still plays; the limit stays for new ones
		CourseDetailMediayActivity b = open("c02-1");
		TestServers.waitFor("the course", () -> text(b, R.id.item_title).length() > 0);
		b.findViewById(R.id.media_play).performClick();
		assertEquals(BjVideoPlayerActivity.class.getName(), shadowOf(b).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(!UserSharedPerferences.isUserCanPlay(app, "c01-1"));
	}

	@Test
	public void aDocumentChapterOpensTheReaderWhichRecordsTheReading() throws Exception {
		login(store, "10001");
		JSONObject doc = store.filter("courses", c -> c.getIntValue("format") == 1).get(0);
		String chapterId = doc.getJSONArray("chapters").getJSONObject(0).getString("chapterid");
		CourseDetailMediayActivity a = open(chapterId);
		TestServers.waitFor("the course", () -> text(a, R.id.item_title).length() > 0);
		assertEquals(a.getString(R.string.readnow), text(a, R.id.media_play));
		a.findViewById(R.id.media_play).performClick();
		Intent read = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowCoursePDFActivity.class.getName(), read.getComponent().getClassName());
		assertTrue(read.getStringExtra("pdfUrl").startsWith("http://127.0.0.1:"));

		ActivityController<ShowCoursePDFActivity> reader = Robolectric.buildActivity(ShowCoursePDFActivity.class, read).setup();
		TestServers.waitFor("the pages", () -> reader.get().findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
		assertTrue(((PDFView) reader.get().findViewById(R.id.pdfView)).getPageCount() > 0);
		reader.pause().stop().destroy();
		TestServers.waitFor("the reading record", () -> !store.records("learn").isEmpty());
		assertEquals(chapterId, store.records("learn").get(0).getString("chapterid"));
		assertEquals("360", store.records("learn").get(0).getString("learntime"));

		// the same PDF from a web page's bridge opens the plain reader
		new WebAppInterface() {
			public Activity getActivity() {
				return a;
			}

			public void share(ShareInfo shareInfo, int type) {
			}
		}.lcActivityPdfPath(read.getStringExtra("pdfUrl"), "Notes");
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowPDFActivity.class.getName(), web.getComponent().getClassName());
		ShowPDFActivity plain = Robolectric.buildActivity(ShowPDFActivity.class, web).setup().get();
		TestServers.waitFor("the pages", () -> plain.findViewById(R.id.pdfView).getVisibility() == View.VISIBLE);
	}

	@Test
	public void bothReadersOpenAtOnceWhileThePdfServerIsSilent() throws Exception {
		// a server that takes the connection and never answers: the 10 s read must not hold up the screen
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			String url = "http://127.0.0.1:" + silent.getLocalPort() + "/notes.pdf";
			long start = System.currentTimeMillis();
			Robolectric.buildActivity(ShowCoursePDFActivity.class, new Intent(app, ShowCoursePDFActivity.class)
					.putExtra("pdfUrl", url).putExtra("title", "Notes").putExtra("chapterId", "c01-1")).setup();
			Robolectric.buildActivity(ShowPDFActivity.class, new Intent(app, ShowPDFActivity.class)
					.putExtra("pdfUrl", url).putExtra("title", "Notes")).setup();
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
	}

	@Test
	public void aCourseNoLongerOfferedClosesTheScreen() throws Exception {
		CourseDetailMediayActivity a = open("gone-1");
		TestServers.waitFor("the refusal", a::isFinishing);
		assertEquals("this course is no longer available", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.media_play).performClick();
		assertEquals(a.getString(R.string.nocourse), ShadowToast.getTextOfLatestToast());
	}

}

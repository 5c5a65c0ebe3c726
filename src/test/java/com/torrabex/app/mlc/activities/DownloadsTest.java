package com.torrabex.app.mlc.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.constant.TaskStatus;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.TestServers;
import com.torrabex.app.ZttUtils;
import com.torrabex.app.mlc.remote.response.LoginUserInfo;
import com.torrabex.app.mlc.util.LocalStore;
import com.torrabex.app.sc.db.PdfDb;
import com.torrabex.app.sc.model.PdfInfo;
import com.torrabex.app.sc.pdf.download.DownloadState;
import com.torrabex.app.sc.pdf.download.DownloadStateImplListener;
import com.torrabex.app.sc.pdf.download.DownloadTask;
import com.torrabex.app.sc.pdf.download.PdfDownloader;
import com.torrabex.app.sc.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.download.task.DownloadInfo;
import bokecc.download.VideoDownloadService;

import com.teltevik.download.EasyDownloadManager;
import com.teltevik.download.EasyDownloadTask;
import com.teltevik.download.EasyTaskEntity;
import com.torrabex.app.mlc.activities.audio.AudioPlayActivity;
import com.torrabex.app.mlc.activities.baijia.BjVideoPlayerActivity;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		JSONObject u = TestServers.freshBackend().getStore().userByName("13800000001");
		TestServers.backend().getStore().login(u);
		LocalStore.getInstance().setUserInfo(app, JSON.parseObject(u.toJSONString(), LoginUserInfo.class));
		// The VOD download stand-in fetches videos from the backend stand-in.
		System.setProperty("baijiayun.vod.url", ZttUtils.config.HOME_ROOT_URL + "/bjy/video");
	}

	private CourseDetailMediayActivity openChapter(String chapterid) throws Exception {
		Intent in = new Intent(app, CourseDetailMediayActivity.class).putExtra("chapterid", chapterid);
		ActivityController<CourseDetailMediayActivity> c = Robolectric.buildActivity(CourseDetailMediayActivity.class, in);
		// As CourseDetailTest: the server answers once the screen is laid out, as on a device.
		synchronized (TestServers.backend().getStore()) {
			c.setup();
		}
		CourseDetailMediayActivity a = c.get();
		TestServers.waitFor("detail", () -> ((TextView) a.findViewById(R.id.item_title)).getText().length() > 0);
		return a;
	}

	private static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/**
	 * The course screen's download button fetches a video chapter through the VOD downloader and a
	 * PDF chapter through PdfDownloader; My downloads lists both, and edit, select all and delete
	 * remove them with their files.
	 */
	@Test
	public void downloadChaptersThenDeleteThem() throws Exception {
		openChapter("c01-1").findViewById(R.id.topbar_down).performClick();
		DownloadManager videos = VideoDownloadService.getDownloadManager(app);
		TestServers.waitFor("video", () -> videos.getAllTasks().size() == 1 && videos.getAllTasks().get(0).getTaskStatus() == TaskStatus.Finish);
		File video = new File(videos.getAllTasks().get(0).getVideoFilePath());
		assertEquals(256 * 1024, video.length());

		openChapter("c03-1").findViewById(R.id.topbar_down).performClick();
		PdfDb db = PdfDb.getPdfDb(app);
		TestServers.waitFor("pdf", () -> db.obtainAppById("c03-1").downloadState == 1);
		File pdf = new File(FileUtil.getExternalFilePath(), "c03-1.pdf");
		assertArrayEquals(fetch(ZttUtils.config.HOME_ROOT_URL + "/files/pdf/c03-1.pdf"), Files.readAllBytes(pdf.toPath()));

		SettingMyDownLoadActivity my = Robolectric.buildActivity(SettingMyDownLoadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		GridView grid = my.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(66, ((DownloadInfo) grid.getAdapter().getItem(0)).getFormat());
		assertEquals(1, ((DownloadInfo) grid.getAdapter().getItem(1)).getFormat());

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_bg).performClick();
		assertEquals(BjVideoPlayerActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_bg).performClick();
		Intent read = shadowOf(my).getNextStartedActivity();
		assertEquals(ShowCoursePDFActivity.class.getName(), read.getComponent().getClassName());
		assertTrue(String.valueOf(read.getExtras()).contains(pdf.getPath()));

		my.findViewById(R.id.btnRight).performClick();
		assertEquals(View.VISIBLE, my.findViewById(R.id.bottom_layout).getVisibility());
		my.findViewById(R.id.all_btn).performClick();
		my.findViewById(R.id.delete_btn).performClick();
		assertEquals(0, grid.getAdapter().getCount());
		assertTrue(videos.getAllTasks().isEmpty());
		assertFalse(video.exists());
		assertNull(db.obtainAppById("c03-1"));
		assertFalse(pdf.exists());
	}

	/** A PDF already queued or downloaded is not queued again. */
	@Test
	public void samePdfIsNotQueuedTwice() throws Exception {
		CourseDetailMediayActivity a = openChapter("c06-1");
		a.findViewById(R.id.topbar_down).performClick();
		a.findViewById(R.id.topbar_down).performClick();
		assertEquals("PDF已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PdfDb.getPdfDb(app).obtainAllApps().size());
	}

	/** A downloaded audio is listed with its title (kept by the server's list, 20736); a tap opens the player; delete cancels it. */
	@Test
	public void downloadedAudioIsListedAndDeleted() throws Exception {
		JSONObject page = JSON.parseObject(new String(fetch(ZttUtils.config.HOME_ROOT_URL + "/m/audio/getAudioList"), "UTF-8"));
		AudioItemBean audio = page.getJSONArray("rows").getObject(0, AudioItemBean.class);
		// queued as the audio list's download button does
		EasyDownloadManager audios = EasyDownloadManager.getInstance();
		audios.addTask(new EasyDownloadTask(new EasyTaskEntity.Builder().downloadUrl(audio, "01:00", "").build()));
		TestServers.waitFor("audio", () -> audios.isFinishTask(audio.getAudioId()));

		SettingMyDownLoadActivity my = Robolectric.buildActivity(SettingMyDownLoadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		GridView grid = my.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(audio.getAudioTitle(), ((TextView) row.findViewById(R.id.tv_ia_my_down_title)).getText().toString());
		row.findViewById(R.id.ll_ia_my_down_all_click).performClick();
		assertEquals(AudioPlayActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

		my.findViewById(R.id.btnRight).performClick();
		my.findViewById(R.id.all_btn).performClick();
		my.findViewById(R.id.delete_btn).performClick();
		assertEquals(0, grid.getAdapter().getCount());
		assertNull(audios.getTask(audio.getAudioId()));
	}

	/** A PDF stopped part-way resumes from its saved length with a Range request (the bytes before it are kept). */
	@Test
	public void pdfResumesWithRange() throws Exception {
		String url = ZttUtils.config.HOME_ROOT_URL + "/files/pdf/c09-1.pdf";
		byte[] whole = fetch(url);
		int kept = whole.length / 2;
		File file = new File(FileUtil.getExternalFilePath(), "c09-1.pdf");
		file.getParentFile().mkdirs();
		byte[] part = new byte[kept];
		Arrays.fill(part, (byte) 'x');
		Files.write(file.toPath(), part);

		PdfInfo info = new PdfInfo();
		info.pdfId = "c09-1";
		info.pdfName = "Lesson";
		info.pdfPath = url;
		PdfDb db = PdfDb.getPdfDb(app);
		db.addApp(info);
		db.modifyAppProgress("c09-1", whole.length, kept);
		db.modifyAppState("c09-1", 2);

		PdfInfo saved = db.obtainAppById("c09-1");
		PdfDownloader.getInstance().startTask(new DownloadTask(app, saved, file, new DownloadStateImplListener(app, saved.pdfId, saved.pdfName)));
		TestServers.waitFor("resumed", () -> db.obtainAppById("c09-1").downloadState == 1);
		byte[] got = Files.readAllBytes(file.toPath());
		assertEquals(whole.length, got.length);
		assertEquals('x', got[kept - 2]);
		assertArrayEquals(Arrays.copyOfRange(whole, kept - 1, whole.length), Arrays.copyOfRange(got, kept - 1, got.length));
	}

	/** A PDF the server does not have ends paused and leaves the queue, so it can be asked for again. */
	@Test
	public void missingPdfEndsPaused() throws Exception {
		PdfInfo info = new PdfInfo();
		info.pdfId = "c99-9";
		info.pdfName = "Lesson";
		info.pdfPath = ZttUtils.config.HOME_ROOT_URL + "/files/c99-9.pdf";
		PdfDb db = PdfDb.getPdfDb(app);
		db.addApp(info);
		PdfDownloader.getInstance().startTask(new DownloadTask(app, info, new File(FileUtil.getExternalFilePath(), "c99-9.pdf"), new DownloadStateImplListener(app, info.pdfId, info.pdfName)));
		TestServers.waitFor("paused", () -> db.obtainAppById("c99-9").downloadState == DownloadState.DOWNLOAD_STATE_PAUSE);
		assertNull(PdfDownloader.getInstance().getTaskById("c99-9"));
	}
}

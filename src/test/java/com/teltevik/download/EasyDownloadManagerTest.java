package com.teltevik.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torrabex.app.mlc.remote.response.audio.AudioItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyDownloadManagerTest {

	private static final int SIZE = 20000;
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/audio/a1.mp3", exchange -> {
			byte[] body = new byte[SIZE];
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		EasyDownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private EasyDownloadTask newTask(String audioId, String link) {
		AudioItemBean bean = new AudioItemBean();
		bean.setAudioId(audioId);
		bean.setAudioTitle("Title " + audioId);
		bean.setAudioLink(link);
		bean.setAudioTotalTime(60);
		return new EasyDownloadTask(new EasyTaskEntity.Builder().downloadUrl(bean, "01:00", "0").build());
	}

	private static void waitForStatus(EasyTaskEntity entity, int status) throws InterruptedException {
		for (int i = 0; i < 200 && entity.getTaskStatus() != status; i++) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(status, entity.getTaskStatus());
	}

	@Test
	public void finishedAudioIsListedForPlayingFromTheFile() throws Exception {
		EasyDownloadManager manager = EasyDownloadManager.getInstance();
		EasyDownloadTask task = newTask("a1", base + "/audio/a1.mp3");
		final int[] finished = {0};
		task.setDownloadTaskListener(new CountingListener() {
			@Override
			public void onFinish(EasyDownloadTask t) {
				finished[0]++;
			}
		});
		manager.addTask(task);
		waitForStatus(task.getTaskEntity(), 9);

		assertEquals(1, finished[0]);
		assertTrue(manager.isFinishTask(task.getTaskEntity().getTaskId()));
		assertEquals(task, manager.getTask("a1"));
		List<AudioItemBean> offline = manager.getAudioMyDownDataSkipArray();
		assertEquals(1, offline.size());
		assertEquals("a1", offline.get(0).getAudioId());
		assertEquals(SIZE, new File(offline.get(0).getAudioPlayLink()).length());
		assertEquals(1, manager.getAudioMyDownDataArray().size());

		manager.cancelTask(task);
		assertNull(manager.getTask("a1"));
		assertFalse(new File(offline.get(0).getAudioPlayLink()).exists());
	}

	@Test
	public void aMissingFileIsReportedAsABadAddress() throws Exception {
		EasyDownloadManager manager = EasyDownloadManager.getInstance();
		EasyDownloadTask task = newTask("a2", base + "/audio/none.mp3");
		final int[] code = {0};
		task.setDownloadTaskListener(new CountingListener() {
			@Override
			public void onError(EasyDownloadTask t, int errorCode) {
				code[0] = errorCode;
			}
		});
		manager.addTask(task);
		waitForStatus(task.getTaskEntity(), 7);

		assertEquals(7, code[0]);
		assertTrue(manager.getAudioMyDownDataSkipArray().isEmpty());
		manager.clearAllHadDownAudio();
		assertNull(manager.getTask("a2"));
	}

	private static class CountingListener implements EasyDownloadTaskListener {
		public void onQueue(EasyDownloadTask task) {}
		public void onConnecting(EasyDownloadTask task) {}
		public void onDownloadStart(EasyDownloadTask task) {}
		public void onDownloading(EasyDownloadTask task) {}
		public void onPause(EasyDownloadTask task) {}
		public void onCancel(EasyDownloadTask task) {}
		public void onFinish(EasyDownloadTask task) {}
		public void onError(EasyDownloadTask task, int errorCode) {}
	}
}

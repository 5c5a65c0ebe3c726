package app.download.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.task.DownloadInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadStoreTest {

	@Test
	public void downloadsSurviveASaveAndLoad() {
		Context context = RuntimeEnvironment.getApplication();
		DownloadInfo info = new DownloadInfo(context);
		info.setVideoId("v42");
		info.setTitle("Lesson 1");
		info.setDefinition(1);
		info.setFormat2(2);
		info.setStatus(400);
		info.setProgress(100);
		info.setChapterId("c7");
		HashMap<String, DownloadInfo> tasks = new HashMap<>();
		tasks.put(info.getFileName(), info);

		DownloadStore.save(context, tasks);
		DownloadStore.load(context);

		ArrayList<DownloadInfo> loaded = DownloadStore.getDownloadInfos();
		assertEquals(1, loaded.size());
		DownloadInfo back = loaded.get(0);
		assertEquals("v42-1", back.getFileName());
		assertEquals("Lesson 1", back.getTitle());
		assertEquals(400, back.getStatus());
		assertEquals(100, back.getProgress());
		assertEquals(2, back.getFormat());
		assertEquals(info, back);
	}
}

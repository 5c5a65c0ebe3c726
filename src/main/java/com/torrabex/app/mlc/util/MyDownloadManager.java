package com.torrabex.app.mlc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iglobalview.app.mlc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture from the web into the pictures folder, off the main thread; the saved path (or
 * the network error) is shown as a toast and the gallery is told about the new file.
 */
public class MyDownloadManager {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MyDownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** Saves under a name made from the address. */
	public void addDownloadTask(String url) {
		if (TextUtils.isEmpty(url)) return;
		String name = Uri.parse(url).getLastPathSegment();
		String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
		addDownloadTask(url, Util.md5(url) + ext);
	}

	public void addDownloadTask(final String url, final String fileName) {
		if (TextUtils.isEmpty(url)) return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download(url, fileName);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (file == null) {
							Util.showToast(context, R.string.http_error);
						} else {
							context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
							Util.showToast(context, file.getAbsolutePath());
						}
					}
				});
			}
		}).start();
	}

	private File download(String url, String fileName) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) return null;
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			HttpUtils.setHttpURLConnection(conn);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}

package com.torrabex.app.mlc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.ProtocolException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HttpURLConnection helpers for share thumbnails and the own-server video download. */
public class HttpUtils {

	private static final int TIME_OUT = 30000;

	/** Fetches a picture; null when it cannot be had. Blocks, so not on the main thread. */
	public static Bitmap getBitmap(String url) {
		if (url == null || url.length() == 0) return null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			setHttpURLConnection(conn);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** Timeouts, GET and the common request headers. */
	public static void setHttpURLConnection(HttpURLConnection conn) throws ProtocolException {
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Accept", "*/*");
		conn.setRequestProperty("Connection", "Keep-Alive");
	}

	/** Size of the resource at url in bytes; throws when it cannot be had. */
	public static long getContentLength(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			setHttpURLConnection(conn);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + code + " for " + url);
			long length = conn.getContentLengthLong();
			if (length < 0) throw new Exception("no content length for " + url);
			return length;
		} finally {
			conn.disconnect();
		}
	}
}

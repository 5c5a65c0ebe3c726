/* Stand-in for the xUtils 2 library (not served by a registry): HttpHandler, one request run over HttpURLConnection on a
 * worker thread, its callbacks posted to the main thread; cancel() stops it and reports onCancelled. */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpHandler<T> implements Runnable {
	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final int connectTimeout;
	private final int soTimeout;
	private final File target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private volatile boolean cancelled;
	private volatile boolean finished;

	/** target is null for a plain request, whose result is the body as a String; otherwise the result is the File. */
	public HttpHandler(HttpMethod method, String url, RequestParams params, int connectTimeout, int soTimeout,
			File target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.connectTimeout = connectTimeout;
		this.soTimeout = soTimeout;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		if (cancelled || finished) {
			return;
		}
		cancelled = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) callBack.onCancelled();
			}
		});
	}

	@Override
	public void run() {
		post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && callBack != null) callBack.onStart();
			}
		});
		try {
			if (target == null) {
				ResponseStream stream = execute(method, url, params, connectTimeout, soTimeout);
				deliver((T) stream.readString(), stream.getStatusCode());
			} else {
				download();
			}
		} catch (final HttpException e) {
			fail(e);
		} catch (IOException e) {
			fail(new HttpException(e));
		}
	}

	private void download() throws IOException, HttpException {
		File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		long start = autoResume && target.exists() ? target.length() : 0;
		HttpURLConnection conn = open(HttpMethod.GET, url, null, connectTimeout, soTimeout);
		if (start > 0) {
			conn.setRequestProperty("Range", "bytes=" + start + "-");
		}
		try {
			int code = conn.getResponseCode();
			if (code == 416 && start > 0) {
				// the file on disk is already whole
				deliver((T) target, code);
				return;
			}
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			boolean append = code == 206;
			long length = conn.getContentLengthLong();
			final long total = length < 0 ? -1 : length + (append ? start : 0);
			long current = append ? start : 0;
			long lastReport = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(target, append);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					if (cancelled) {
						return;
					}
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastReport > 300) {
						lastReport = now;
						loading(total, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			loading(total, current);
			File result = target;
			String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
			if (name != null) {
				File renamed = new File(parent, name);
				if (target.renameTo(renamed)) {
					result = renamed;
				}
			}
			deliver((T) result, code);
		} finally {
			conn.disconnect();
		}
	}

	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int i = disposition.indexOf("filename=");
		if (i < 0) {
			return null;
		}
		String name = disposition.substring(i + 9).trim();
		int end = name.indexOf(';');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		name = name.replace("\"", "").trim();
		name = new File(name).getName();
		return name.isEmpty() ? null : name;
	}

	private void loading(final long total, final long current) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && callBack != null) callBack.onLoading(total, current, false);
			}
		});
	}

	private void deliver(final T result, final int statusCode) {
		post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) return;
				finished = true;
				if (callBack != null) callBack.onSuccess(new ResponseInfo<T>(result, statusCode));
			}
		});
	}

	private void fail(final HttpException e) {
		post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) return;
				finished = true;
				if (callBack != null) callBack.onFailure(e, e.getMessage());
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Runs the request on the calling thread; a status of 300 or above is thrown as an HttpException with that code. */
	public static ResponseStream execute(HttpMethod method, String url, RequestParams params, int connectTimeout, int soTimeout) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = open(method, url, params, connectTimeout, soTimeout);
			writeBody(conn, params);
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code, conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				copy(in, bytes);
			} finally {
				in.close();
			}
			return new ResponseStream(bytes.toByteArray(), code);
		} catch (IOException e) {
			throw new HttpException(e);
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private static HttpURLConnection open(HttpMethod method, String url, RequestParams params, int connectTimeout, int soTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(soTimeout);
		conn.setInstanceFollowRedirects(true);
		if (params != null) {
			for (String[] header : params.headers) {
				if (header[1] != null) conn.addRequestProperty(header[0], header[1]);
			}
		}
		return conn;
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		if (params == null || (params.bodyEntity == null && params.fileParams.isEmpty())) {
			return;
		}
		conn.setDoOutput(true);
		if (params.bodyEntity != null) {
			if (params.bodyEntity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", params.bodyEntity.getContentType().getValue());
			}
			OutputStream out = conn.getOutputStream();
			try {
				params.bodyEntity.writeTo(out);
			} finally {
				out.close();
			}
			return;
		}
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		try {
			for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
				out.write(head.getBytes(StandardCharsets.UTF_8));
				InputStream in = new FileInputStream(e.getValue());
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}

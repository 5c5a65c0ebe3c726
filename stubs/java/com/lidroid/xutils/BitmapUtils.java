/* Stand-in for the xUtils 2 library (not served by a registry): BitmapUtils, only the members this app calls.
 * display() loads an http(s) URL, a file path or an "assets/" path on a worker pool, keeps a memory cache and a disk
 * cache under the app's cache dir, and hands the bitmap to the callback on the main thread (the default callback sets it
 * into the view). A view that was given another URI meanwhile gets no stale result. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "BitmapUtils");
					t.setDaemon(true);
					return t;
				}
			});
	/** The URI each view was last asked to show. */
	private static final Map<View, String> REQUESTED = Collections.synchronizedMap(new WeakHashMap<View, String>());

	static {
		EXECUTOR.allowCoreThreadTimeOut(true);
	}

	private final Context context;
	private final File diskCacheDir;
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
	private final Object pauseLock = new Object();
	private boolean paused;
	private boolean memoryCacheEnabled = true;
	private boolean diskCacheEnabled = true;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.diskCacheDir = new File(this.context.getCacheDir(), "xBitmapCache");
	}

	public BitmapUtils configThreadPoolSize(int size) {
		synchronized (EXECUTOR) {
			if (size > EXECUTOR.getMaximumPoolSize()) {
				EXECUTOR.setMaximumPoolSize(size);
				EXECUTOR.setCorePoolSize(size);
			} else if (size > 0) {
				EXECUTOR.setCorePoolSize(size);
				EXECUTOR.setMaximumPoolSize(size);
			}
		}
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	public void pauseTasks() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void resumeTasks() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, DefaultBitmapLoadCallBack<T> callBack) {
		final DefaultBitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
		final BitmapDisplayConfig config = defaultDisplayConfig;
		if (TextUtils.isEmpty(uri)) {
			REQUESTED.remove(container);
			cb.onLoadFailed(container, uri, null);
			return;
		}
		REQUESTED.put(container, uri);
		Bitmap cached = memoryCacheEnabled ? MEMORY.get(uri) : null;
		if (cached != null) {
			REQUESTED.remove(container);
			cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(null);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				waitWhilePaused();
				if (!uri.equals(REQUESTED.get(container))) {
					return;
				}
				BitmapLoadFrom from = BitmapLoadFrom.URI;
				Bitmap bitmap = null;
				try {
					byte[] data = null;
					File cacheFile = new File(diskCacheDir, key(uri));
					boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
					if (remote && diskCacheEnabled && cacheFile.exists()) {
						data = readAll(new FileInputStream(cacheFile));
						from = BitmapLoadFrom.DISK_CACHE;
					} else if (remote) {
						data = fetch(uri);
						if (data != null) {
							final long size = data.length;
							post(new Runnable() {
								@Override
								public void run() {
									if (uri.equals(REQUESTED.get(container))) cb.onLoading(container, uri, config, size, size);
								}
							});
							if (diskCacheEnabled) {
								diskCacheDir.mkdirs();
								FileOutputStream out = new FileOutputStream(cacheFile);
								try {
									out.write(data);
								} finally {
									out.close();
								}
							}
						}
					} else if (uri.startsWith("assets/")) {
						data = readAll(context.getAssets().open(uri.substring("assets/".length())));
					} else {
						data = readAll(new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri));
					}
					if (data != null) {
						bitmap = decode(data, config);
					}
				} catch (Throwable e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(REQUESTED.get(container))) {
							return;
						}
						REQUESTED.remove(container);
						if (result != null) {
							if (memoryCacheEnabled) MEMORY.put(uri, result);
							cb.onLoadCompleted(container, uri, result, config, loadFrom);
						} else {
							cb.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		});
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private Bitmap decode(byte[] data, BitmapDisplayConfig config) {
		BitmapSize max = config.getBitmapMaxSize() != null ? config.getBitmapMaxSize() : BitmapCommonUtils.getScreenSize(context);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (max.getWidth() > 0 && max.getHeight() > 0
				&& (options.outWidth / (sample * 2) >= max.getWidth() || options.outHeight / (sample * 2) >= max.getHeight())) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = config.getBitmapConfig();
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static byte[] fetch(String uri) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() >= 300) {
				return null;
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static String key(String uri) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(uri.hashCode());
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}

package com.torrabex.app.sc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads local pictures into ImageViews off the main thread, scaled to the asked size, with a memory
 * cache shared by all instances.
 */
public class NativeImageLoader {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(2);

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The load running for each view, and the path it is loading. */
	private final Map<ImageView, Future<?>> tasks = new WeakHashMap<ImageView, Future<?>>();
	private final Map<ImageView, String> paths = new WeakHashMap<ImageView, String>();
	private final int defaultSize;

	public NativeImageLoader(Context context) {
		defaultSize = context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	/**
	 * Cancels a load of another picture still running for imageView. Returns false when the same
	 * picture is already being loaded into it (no new load is needed), true otherwise.
	 */
	public boolean cancelPotentialLoad(String path, ImageView imageView) {
		synchronized (tasks) {
			Future<?> task = tasks.get(imageView);
			if (task != null && !task.isDone()) {
				if (path != null && path.equals(paths.get(imageView)))
					return false;
				task.cancel(true);
			}
			tasks.remove(imageView);
			paths.remove(imageView);
		}
		return true;
	}

	/**
	 * Shows the picture at path in imageView, decoded to about size (the view's size or a third of
	 * the screen when null).
	 */
	public void LoadingImage(final String path, ImageView imageView, Point size) {
		if (path == null)
			return;
		int w = size != null && size.x > 0 ? size.x : (imageView.getWidth() > 0 ? imageView.getWidth() : defaultSize);
		int h = size != null && size.y > 0 ? size.y : (imageView.getHeight() > 0 ? imageView.getHeight() : defaultSize);
		final String key = path + "#" + w + "x" + h;
		imageView.setTag(path);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		final int reqW = w;
		final int reqH = h;
		final WeakReference<ImageView> viewRef = new WeakReference<ImageView>(imageView);
		Future<?> task = pool.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, reqW, reqH);
				if (bitmap == null)
					return;
				cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						ImageView view = viewRef.get();
						// the view may have been recycled for another picture meanwhile
						if (view != null && path.equals(view.getTag()))
							view.setImageBitmap(bitmap);
					}
				});
			}
		});
		synchronized (tasks) {
			tasks.put(imageView, task);
			paths.put(imageView, path);
		}
	}

	private static Bitmap decode(String path, int reqW, int reqH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}

package com.selrebex.abdoor.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses one picture into a smaller JPEG, off the main thread, and reports through
 * OnCompressListener on the main thread. Gear 1 gives the smallest file (long side at most
 * 1280 px, quality 60); any other gear keeps more (long side at most 1920 px, quality 75).
 * The picture is turned upright as its EXIF orientation says.
 */
public class Luban {

	public static final int FIRST_GEAR = 1;
	public static final int THIRD_GEAR = 3;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String path;
	private int gear = THIRD_GEAR;
	private String targetDir;
	private OnCompressListener listener;

	private Luban(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Luban with(Context context) {
		return new Luban(context);
	}

	/** The picture to compress. */
	public Luban load(String path) {
		this.path = path;
		return this;
	}

	public Luban putGear(int gear) {
		this.gear = gear;
		return this;
	}

	/** Folder of the compressed file; the app's cache folder when not set. */
	public Luban setTargetDir(String targetDir) {
		this.targetDir = targetDir;
		return this;
	}

	public Luban setCompressListener(OnCompressListener listener) {
		this.listener = listener;
		return this;
	}

	public void launch() {
		if (listener != null) {
			listener.onStart();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File file = compress();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onSuccess(file);
							}
						}
					});
				} catch (final Throwable e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.onError(e);
							}
						}
					});
				}
			}
		}, "Luban").start();
	}

	private File compress() throws IOException {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			throw new IOException("no picture at " + path);
		}
		int maxSide = gear == FIRST_GEAR ? 1280 : 1920;
		int quality = gear == FIRST_GEAR ? 60 : 75;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not a picture: " + path);
		}
		int longSide = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (longSide / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("can't decode " + path);
		}

		Matrix matrix = new Matrix();
		int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (decodedLong > maxSide) {
			float scale = maxSide / (float) decodedLong;
			matrix.postScale(scale, scale);
		}
		int degrees = readDegrees(path);
		if (degrees != 0) {
			matrix.postRotate(degrees);
		}
		if (!matrix.isIdentity()) {
			Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (turned != bitmap) {
				bitmap.recycle();
				bitmap = turned;
			}
		}

		File dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir() : new File(targetDir);
		if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
			dir = context.getCacheDir();
		}
		File out = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream stream = new FileOutputStream(out);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
				throw new IOException("can't write " + out);
			}
		} finally {
			stream.close();
			bitmap.recycle();
		}
		return out;
	}

	private static int readDegrees(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}
}

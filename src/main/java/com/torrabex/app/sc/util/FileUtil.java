package com.torrabex.app.sc.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.iglobalview.app.mlc.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** Files of the app: the PDF folder, folder create/delete, size text and picked-file paths. */
public class FileUtil {

	/** Folder of the downloaded course PDFs (created when missing). */
	public static String getExternalFilePath() {
		Context context = MyApplication.getContext();
		File dir = context.getExternalFilesDir("pdf");
		if (dir == null) dir = new File(context.getFilesDir(), "pdf");
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static void createDirFile(String path) {
		File dir = new File(path);
		if (!dir.exists()) dir.mkdirs();
	}

	/** Deletes a folder and everything in it. */
	public static void delFolder(String path) {
		delete(new File(path));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** "0B", "512B", "1.5KB", "2.3MB", "1.1GB". */
	public static String formatFileSize(long size) {
		if (size <= 0) return "0B";
		if (size < 1024) return size + "B";
		if (size < 1024L * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
		if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
		return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024.0 / 1024.0);
	}

	/**
	 * A local file path for a picked item: the file itself for file: addresses, the media store's
	 * path when it has one, else a copy in the cache folder.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) return null;
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
		try {
			InputStream in = resolver.openInputStream(uri);
			if (in == null) return null;
			OutputStream out = new FileOutputStream(copy);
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
			return copy.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

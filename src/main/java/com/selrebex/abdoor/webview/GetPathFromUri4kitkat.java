package com.selrebex.abdoor.webview;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a picked content address (gallery, documents, downloads, file://). When the
 * provider gives no path, the content is copied to the app's cache and that copy's path returned.
 */
public class GetPathFromUri4kitkat {

	public static String getPath(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		String path = null;
		try {
			if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
			if (DocumentsContract.isDocumentUri(context, uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String authority = uri.getAuthority();
				if ("com.android.externalstorage.documents".equals(authority)) {
					String[] split = docId.split(":");
					if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
						path = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(authority)) {
					if (docId.startsWith("raw:")) {
						path = docId.substring(4);
					} else {
						try {
							Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
									Long.parseLong(docId));
							path = queryData(context, contentUri, null, null);
						} catch (NumberFormatException e) {
						}
					}
				} else if ("com.android.providers.media.documents".equals(authority)) {
					String[] split = docId.split(":");
					Uri contentUri = null;
					if ("image".equals(split[0])) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(split[0])) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(split[0])) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					if (contentUri != null && split.length > 1) {
						path = queryData(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
					}
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = queryData(context, uri, null, null);
			}
		} catch (Exception e) {
			path = null;
		}
		if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
			String copy = copyToCache(context, uri);
			if (copy != null) {
				path = copy;
			}
		}
		return path;
	}

	@SuppressWarnings("deprecation")
	private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String copyToCache(Context context, Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}

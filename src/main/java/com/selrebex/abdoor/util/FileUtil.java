package com.selrebex.abdoor.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the panel: the exception record and file reading.
 */
public class FileUtil {

	private static final String TAG = "ABDoor";
	/** Exceptions the panel caught, appended in the app's files folder. */
	private static final String EXCEPTION_FILE = "abdoor_exception.log";

	/** Logs the exception and appends its stack, with the time, to the panel's exception file. */
	public static void saveExceptionStack(Throwable e) {
		if (e == null) {
			return;
		}
		Log.e(TAG, "exception", e);
		Context context = SystemUtil.getInstance().getApplication();
		if (context == null) {
			return;
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), EXCEPTION_FILE), true));
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
			e.printStackTrace(writer);
		} catch (Exception ex) {
			Log.e(TAG, "exception file", ex);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/** The file's bytes as Base64 on one line, or "" when it can't be read. */
	public static String getFileAsBase64String(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			saveExceptionStack(e);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}

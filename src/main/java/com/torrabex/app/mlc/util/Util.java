package com.torrabex.app.mlc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;
import com.torrabex.app.mlc.activities.CourseDetailMediayActivity;
import com.torrabex.app.mlc.activities.UserLevelUpActivity;
import com.torrabex.app.mlc.dialog.UpdateDialog;
import com.torrabex.app.mlc.remote.XUtilsCallBackListener;
import com.torrabex.app.mlc.remote.XUtilsHttpUtil;
import com.torrabex.app.mlc.remote.request.Send;
import com.torrabex.app.mlc.remote.response.HttpResult;
import com.torrabex.app.mlc.remote.response.ResultSubmitTestInfo;
import com.torrabex.app.mlc.remote.response.UpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers used all over the app: toasts, time and size formats, paths, bitmaps, screen
 * units, the version check and the level-up hand-off.
 */
public class Util {

	/** Logs every request and answer (XUtilsRequestCallBack). */
	public static boolean IS_DEBUG = true;

	/** Action of the version check, /m/update. */
	private static final int ACTION_UPDATE = 4130;

	public static void showToast(Context context, int resId) {
		if (context == null) return;
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		if (context == null || TextUtils.isEmpty(msg)) return;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String md5(String str) {
		if (str == null) return "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** A duration in milliseconds in the given pattern, e.g. ("mm:ss", 65000) gives "01:05". */
	public static String formatTime(String pattern, long time) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(time));
	}

	/** A server date-time such as "2017-03-01 10:20:30" shortened to its day, "2017-03-01". */
	public static String formatTime(String time) {
		if (TextUtils.isEmpty(time)) return "";
		SimpleDateFormat in = new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.getDefault());
		try {
			Date date = in.parse(time);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/** A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
	public static String getDurFormat(int seconds) {
		if (seconds < 0) seconds = 0;
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		if (h > 0) return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
		return String.format(Locale.getDefault(), "%02d:%02d", m, s);
	}

	/** Opens the course (chapter) detail screen. */
	public static void startClassRoomDetailIntent(Context context, String chapterId) {
		CourseDetailMediayActivity.show(context, chapterId);
	}

	/** The app's folder on external storage, or its internal files folder; "" when neither. */
	public static String getSDCardMemoryPath(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		if (dir == null) dir = context.getFilesDir();
		if (dir == null) return "";
		if (!dir.exists()) dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** Where the start-page picture at this address is kept. */
	public static String getStartFilePath(Context context, String url) {
		return getSDCardMemoryPath(context) + "/start_" + md5(url);
	}

	/** Where the head picture at this address is kept. */
	public static String getHeadImagePath(Context context, String url) {
		return getSDCardMemoryPath(context) + "/head_" + md5(url);
	}

	/**
	 * Stores the star, level, exp and coin the server returned. A level or star gain goes to
	 * UserLevelUpActivity, which stores them and congratulates the user.
	 */
	public static void saveUserinfoChange(Context context, ResultSubmitTestInfo info) {
		if (context == null || info == null) return;
		if (info.isUpLevel || info.isUpStar) {
			Intent intent = new Intent(context, UserLevelUpActivity.class);
			intent.putExtra(UserLevelUpActivity.USER_LVL_INFO, info);
			if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			LocalStore.getInstance().setSartAndLv(context, info.star, info.level);
			LocalStore.getInstance().setEXP(context, info.exp);
			LocalStore.getInstance().setCoin(context, info.coin);
		}
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(new RectF(dst), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void deleteDirectory(Context context, File file) {
		if (file == null || !file.exists()) return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteDirectory(context, child);
				}
			}
		}
		file.delete();
	}

	public static void deleteDirectory(Context context, String path) {
		if (TextUtils.isEmpty(path)) return;
		deleteDirectory(context, new File(path));
	}

	/** Bytes taken by a file or a folder tree. */
	public static long getFileSize(Context context, File file) {
		if (file == null || !file.exists()) return 0;
		if (!file.isDirectory()) return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(context, child);
			}
		}
		return size;
	}

	/** A byte count for people: "512B", "1.50KB", "2.00MB", "1.00GB". */
	public static String getDataSize(long size) {
		if (size < 0) size = 0;
		if (size < 1024) return size + "B";
		if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
		if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
		return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) bmp.recycle();
		return output.toByteArray();
	}

	public static boolean isNetworkConnected(Context context) {
		if (context == null) return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Asks the server for the latest version (/m/update) and offers it when it is newer than this
	 * one. manual: started by the user, so an answer of "no newer version" is shown when showTip.
	 */
	public static void update(final Activity activity, final boolean manual, final boolean showTip) {
		XUtilsCallBackListener<UpdateInfo> listener = new XUtilsCallBackListener<UpdateInfo>(UpdateInfo.class) {
			@Override
			public void refreshUI(HttpResult<UpdateInfo> result) {
				if (activity.isFinishing()) return;
				UpdateInfo info = result == null ? null : result.data;
				if (info != null && !TextUtils.isEmpty(info.apkurl)
						&& compareVersion(info.ver, getVersionName(activity)) > 0) {
					new UpdateDialog(activity).showUpdateDialog(info, "1".equals(info.isforce));
				} else if (showTip) {
					showToast(activity, R.string.update_newest);
				}
			}
		};
		listener.setShowDialog(manual);
		listener.setShowToast(manual);
		XUtilsHttpUtil.doGetHttpRequest(activity, new Send(ACTION_UPDATE), listener);
	}

	/** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
	private static int compareVersion(String a, String b) {
		if (TextUtils.isEmpty(a)) return -1;
		if (TextUtils.isEmpty(b)) return 1;
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? parseIntSafe(pa[i]) : 0;
			int y = i < pb.length ? parseIntSafe(pb[i]) : 0;
			if (x != y) return x > y ? 1 : -1;
		}
		return 0;
	}

	private static int parseIntSafe(String s) {
		try {
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenWith(Context context) {
		return getScreenWidth(context);
	}

	/** Size of the external storage, e.g. "31.00 GB". */
	public static String getSDTotalSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return Formatter.formatFileSize(MyApplication.getContext(), stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	/** Free space on the external storage. */
	public static String getSDAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return Formatter.formatFileSize(MyApplication.getContext(), stat.getAvailableBlocksLong() * stat.getBlockSizeLong());
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
}

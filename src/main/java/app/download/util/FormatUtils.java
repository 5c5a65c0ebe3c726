/*
 * Static helpers that turn byte counts into megabytes, dp into pixels, text into numbers with
 * fallbacks, and milliseconds into clock text.
 */
package app.download.util;

import android.content.Context;

/**
 * 一些格式转换的方法
 */
public class FormatUtils {

	public static String formatMegabytes(long bytes) {
		double kb = bytes;
		// Divides by 1024 twice, e.g. 1572864 bytes give 1.50, printed with the default locale's
		// decimal sign.
		kb = kb / 1024;
		double mb = kb / 1024;
		String string = String.format("%.2f", mb);
		return string;
	}


	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. 10 dp at
		// density 1.5 give 15.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 字符串转换整数
	 */
	public static int parseIntOrDefault(String string) {
		// Returns -1 for any text that is not an int, null included.
		int d = -1;
		try {
			d = Integer.parseInt(string);
		}
		catch (NumberFormatException e) {
		}
		return d;
	}

	/**
	 * 字符串转换整数
	 */
	public static long parseLongOrDefault(String string) {
		// Returns 0 for any text that is not a long, null included.
		long d = 0;
		try {
			d = Long.parseLong(string);
		}
		catch (NumberFormatException e) {
		}
		return d;
	}

	// 计算时长
	public static String formatDuration(int duration) {
		// For example, 3725000 ms give 1:02:05, and under an hour the hour part is dropped, so
		// 65000 ms give 01:05.
		int second = duration / 1000;
		int hour = second / 3600;
		second = second - hour * 3600;
		int minute = second / 60;
		second = second - minute * 60;

		String time = "";
		if (hour > 0) {
			time += hour + ":";
		}
		if (minute < 10) {
			time += "0" + minute + ":";
		}
		else {
			time += minute + ":";
		}
		if (second < 10) {
			time += "0" + second;
		}
		else {
			time += second;
		}
		return time;
	}
}

/*
 * Formatting and arithmetic helpers for times. Timestamps are rendered as "x ago" phrases or as
 * chat labels (today, yesterday, the day before, or a full date). "yyyy-MM-dd HH:mm:ss" strings
 * are parsed to epoch milliseconds, and differences are split into day, hour, minute and second
 * parts. The localized words come from the string resources of the application context.
 */
package com.torrabex.app.sc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.iglobalview.app.mlc.MyApplication;
import com.iglobalview.app.mlc.R;

import io.reactivex.Flowable;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * Two timestamps more than 30 seconds apart count as a long interval in isLongTimeInterval.
	 */
	private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

	/**
	 * DAY and MDAY are in seconds, matching the seconds value computed in getLastTime; MDAY treats
	 * a month as 30 days.
	 */
	private static final long DAY = 24*60*60l ;
	private static final long MDAY = 30* 24 * 60 *60l ;
	
	/**
	 * Type 0 expects a seconds-precision string and any other type a minutes-precision one. A
	 * string that fails to parse leaves the "long ago" text as the result.
	 */
	public static String ShowIndateTime(String starttime, int type) {

		String resultTime = MyApplication.getContext().getString(R.string.longlong_ago);

		SimpleDateFormat sdf;

		if (type == 0) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		} else {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
		try {
			resultTime = getLastTime(sdf.parse(starttime).getTime());
		} catch (ParseException E) {
			E.printStackTrace();
		}

		return resultTime;

	}
	
	/**
	 * Compares the strings lexically and returns true only when now is strictly between start and
	 * end. This orders times correctly only if all three use the same fixed-width format.
	 */
	public static boolean Timetest(String start, String end, String now) {
		boolean b = false;

		if (now.compareTo(start) > 0) {
			if (now.compareTo(end) < 0) {
				b = true;
			}
		}
		return b;
	}


	/**
	 * 
	 * 功能描述:比较时间
	 * 
	 * @param setTime
	 * @return
	 */
	public static long compareChangeNum(String setTime) {

		// The result is positive when setTime is in the future and negative when it is past. An
		// empty or unparsable string counts as 0, giving roughly minus the current time.
		return (TimeUtil.timeChangeNum(setTime) - System.currentTimeMillis());

	}
	/**
	 * 
	 * 功能描述:计算时间差 返回 [天/时/分/秒]
	 * 
	 * @param mss
	 */
	static public int[] formatLongToTimeArray(long mss) {

		// The input is in seconds. For example, 90061 seconds yields days 1, hours 1, minutes 1,
		// seconds 1, each part being the total in that unit less the larger parts already taken.
		long currentTime = mss * 1000;

		int[] time = new int[4];

		int days = (int) (currentTime / (1000 * 60 * 60 * 24));
		int hours = (int) (currentTime / (1000 * 60 * 60) - days * 24);
		int minutes = (int) (currentTime / (1000 * 60) - days * 24 * 60 - hours * 60);
		int seconds = (int) (currentTime / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

		time[0] = days;
		time[1] = hours;
		time[2] = minutes;
		time[3] = seconds;

		return time;

	}

	/**
	 * Today shows only HH:mm. Yesterday and the day before add a localized prefix. Anything else
	 * uses getTime's "yy-MM-dd HH:mm".
	 */
	public static String getChatTime(long timestamp) {
		String result;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		Date today = new Date(System.currentTimeMillis());
		Date otherDay = new Date(timestamp);
		// temp is the difference of the yyyyMMdd numbers. 0, 1 and 2 choose today,
		// yesterday or the day before; any other value prints the full date.
		int temp = Integer.parseInt(sdf.format(today))
				- Integer.parseInt(sdf.format(otherDay));

		Context ctx = MyApplication.getContext();
		switch (temp) {
		case 0:
			result = getHourAndMin(timestamp);
			break;
		case 1:
			result = ctx.getString(R.string.yesterday)
					+ getHourAndMin(timestamp);
			break;
		case 2:
			result = ctx.getString(R.string.daybeforeyesterday)
					+ getHourAndMin(timestamp);
			break;

		default:
			result = getTime(timestamp);
			break;
		}

		return result;
	}

	public static String getHourAndMin(long time) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(new Date(time));
	}

	/**
	 * compareTime is epoch milliseconds, and the difference is taken in whole seconds. Zero,
	 * negative or future times all keep the "just" text.
	 */
	public static String getLastTime(long compareTime) {
		
		Context ctx = MyApplication.getContext();
		

		DecimalFormat df = new DecimalFormat("0");

		String startTimeDesc = ctx.getString(R.string.just);

		long nowTime = System.currentTimeMillis();
		if (compareTime > 0) {
			long time = (nowTime - compareTime) / 1000;
			String spaceSeconds = time + "";

			if (time > 0) {
				if (time < 60) {
					startTimeDesc = spaceSeconds + ctx.getString(R.string.Seconds_ago);
				} else if (time >= 60 && time < 3600) {
					// DecimalFormat("0") rounds half-even, so 5400 seconds falls in the hour
					// branch as 1.5 and prints as "2" hours ago.
					startTimeDesc = df.format(time / 60d) + ctx.getString(R.string.Minutes_ago);
				} else if (time >= 3600 && time < DAY) {
					startTimeDesc = df.format(time / 3600d) + ctx.getString(R.string.hour_ago);
				} else if (time >= DAY && time < MDAY) {
					startTimeDesc = df.format(time / (DAY + 0d)) + ctx.getString(R.string.day_ago);
				} else if (time >= MDAY && time < MDAY * 12) {
					startTimeDesc = df.format(time / (MDAY + 0d)) + ctx.getString(R.string.month_ago);
				} else {
					startTimeDesc = ctx.getString(R.string.longlong_ago);
				}
			}
		}

		return startTimeDesc;

	}

	public static String getTime(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
		return format.format(new Date(time));
	}
	
	/**
	 * 
	 * 功能描述:字符串转为时间
	 * 
	 * @param time
	 * @return
	 */
	public static long timeChangeNum(String time) {

		// Stays 0 for null, empty or unparsable input, so callers cannot tell these from the epoch
		// itself.
		long num = 0;

		if (!TextUtils.isEmpty(time)) {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {

				Date d = sdf.parse(time);

				num = d.getTime();

			} catch (ParseException E) {
				E.printStackTrace();
			}
		}

		return num;
	}

	/**
	 * 
	 * 功能描述:定时器
	 * 
	 * @param setTime
	 * @return
	 */
	public static Flowable<Long> workCountdownFun(String setTime) {

		long comtime = TimeUtil.compareChangeNum(setTime);

		long longtime = comtime / 1000;

		int direction = longtime < 0 ? -1 : longtime == 0 ? 0 : 1;

		Flowable<Long> comFlowable = null;

		return comFlowable;
	}


	/**
	 * 
	 * 功能描述:计算字符串时间与当前时间的差 返回 [天/时/分/秒]
	 * @param d1
	 * @return
	 */
	static public int[] formatLongToTimeArray(String d1) {
		// Unlike the long overload, this difference is already in milliseconds. A past time gives
		// a negative value, and because integer division truncates toward zero every part is zero
		// or negative; for example, 90061 seconds ago gives -1, -1, -1, -1.
		long mss = TimeUtil.compareChangeNum(d1);

		long currentTime = mss;

		int[] time = new int[4];

		int days = (int) (currentTime / (1000 * 60 * 60 * 24));
		int hours = (int) (currentTime / (1000 * 60 * 60) - days * 24);
		int minutes = (int) (currentTime / (1000 * 60) - days * 24 * 60 - hours * 60);
		int seconds = (int) (currentTime / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

		time[0] = days;
		time[1] = hours;
		time[2] = minutes;
		time[3] = seconds;

		return time;

	}

	/**
	 * The order matters: only timestamp1 being more than 30 seconds after timestamp2 returns true,
	 * and a reversed gap of any size returns false.
	 */
	public static boolean isLongTimeInterval(long timestamp1, long timestamp2) {

		return timestamp1 - timestamp2 > INTERVAL_IN_MILLISECONDS ? true : false;

	}
	
}

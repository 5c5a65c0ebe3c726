/*
 * Turns a past date into a short Chinese relative-age label, a count plus a unit suffix, or 昨天 for
 * the second day back. The string overload parses with a caller-given pattern and delegates to
 * format(Date). That method picks a bucket by the gap to now and converts the gap with the to*
 * helpers, all of which use integer division that truncates.
 */
package com.torrabex.app.mlc.util;

import com.torrabex.app.ZttUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;
	/**
	 * Unit suffixes appended after the computed count.
	 */
	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	public static String format(String strDate, String format) {
		SimpleDateFormat simple = new SimpleDateFormat(format);
		String result = "";
		try {
			result = format(simple.parse(strDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void main(String[] args) throws ParseException {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
		ZttUtils.println(format(simple.parse("2013-11-11 18:35:35")));
	}

	private static long toDays(long ms) {
		long ss = 1000L;
		long mi = ss * 60L;
		long hh = mi * 60L;
		long dd = hh * 24L;
		long d = ms / dd;
		return d;
	}

	private static long toHours(long ms) {
		long hhs = toMinutes(ms);
		long h = hhs / 60L;
		return h;
	}

	private static long toMinutes(long ms) {
		long mis = toSeconds(ms);
		long mi = mis / 60L;
		return mi;
	}

	/**
	 * Months are taken as 30 days, and years as 12 such months (360 days).
	 */
	private static long toMonths(long ms) {
		long days = toDays(ms);
		long momth = days / 30L;
		return momth;
	}

	private static long toSeconds(long ms) {
		return ms / 1000;
	}

	private static long toYears(long ms) {
		long momth = toMonths(ms);
		long y = momth / 12L;
		return y;
	}

	public static String format(Date date) {
		long delta = new Date().getTime() - date.getTime();
		// A future date gives a negative delta, lands in this bucket and is clamped to 1 second.
		if (delta < ONE_MINUTE) {
			long seconds = toSeconds(delta);
			return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
		}
		// Each bucket clamps a zero count to 1. A 50-minute gap reaches the hour branch, toHours
		// gives 0, and the label shows 1 hour.
		if (delta < 45L * ONE_MINUTE) {
			long minutes = toMinutes(delta);
			return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
		}
		if (delta < 24L * ONE_HOUR) {
			long hours = toHours(delta);
			return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
		}
		if (delta < 48L * ONE_HOUR) {
			return "昨天";
		}
		if (delta < 30L * ONE_DAY) {
			long days = toDays(delta);
			return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
		}
		// Months run until 48 weeks (336 days), so 40 days gives 40/30 = 1 month. Past that, 336
		// days gives 11 months, hence 0 years, which is clamped to 1 year.
		if (delta < 12L * 4L * ONE_WEEK) {
			long months = toMonths(delta);
			return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
		} else {
			long years = toYears(delta);
			return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
		}
	}
}

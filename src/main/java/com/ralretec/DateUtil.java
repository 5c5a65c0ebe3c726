/*
 * Static date helpers built on SimpleDateFormat and Calendar cover three jobs: strings for the
 * current time in several fixed patterns, month arithmetic on yyyy-MM-dd strings or Dates, and
 * relative labels such as Today for a yyyy-MM-dd date. Most helpers reuse the static formatter
 * fields. getDate, getDateFormatter and getOrderNum build a fresh formatter on each call, and the
 * String overload of addMonth_YYYY_MM_dd parses with a fresh one.
 */
package com.ralretec;

import android.annotation.SuppressLint;

import com.torrabex.app.ZttUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Labels that showDateDetail returns for day offsets -2 through 2.
	 */
	public static class Constants {
		public static final String MONDAY = "";
		public static final String TUESDAY = "";
		public static final String WEDNESDAY = "";
		public static final String THURSDAY = "";
		public static final String FRIDAY = "";
		public static final String SATURDAY = "";
		public static final String SUNDAY = "";
		public static final String TODAY = "Today";
		public static final String TOMORROW = "Tomorrow";
		public static final String AFTER_TOMORROW = "The day after tomorrow";
		public static final String YESTERDAY = "Yesterday";
		public static final String BEFORE_YESTERDAY = "The day before yesterday";
	}

	public static final String simple = "yyyy-MM-dd HH:mm:ss";
	public final static String dtShort = "yyyyMMdd";
	public final static String dtLong = "yyyyMMddHHmmss";
	public static SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat(dtShort);
	public static SimpleDateFormat sdfyyyy_MM_dd = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Despite its name it uses dtShort, so it prints a four-digit year, exactly like sdfyyyyMMdd.
	 */
	public static SimpleDateFormat sdfyyMMdd = new SimpleDateFormat(dtShort);
	public static SimpleDateFormat sdfYYYYMMddHHmmssSSS = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	/**
	 * Both this and sdfYYMMddHHmmss use dtLong, so each produces fourteen digits, running from a
	 * four-digit year through seconds.
	 */
	public static SimpleDateFormat sdfMMddHHmmssS = new SimpleDateFormat(dtLong);
	public static SimpleDateFormat sdfYYMMddHHmmss = new SimpleDateFormat(dtLong);


	/**
	 * @param t
	 *            Timestamp
	 */
	public static java.util.Date TimestampToDate(final Timestamp t) {
		if (t != null) {
			return new java.util.Date(t.getTime());
		}
		return null;
	}

	/**
	 * When parsing or anything after it throws, the error is logged and str comes back unchanged.
	 * Otherwise the month shift and formatting run through the Date overload.
	 */
	public static String addMonth_YYYY_MM_dd(String str, int amount) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(str);
			return addMonth_YYYY_MM_dd(date, amount);
		} catch (Exception e) {
			ZttUtils.println("ERROR addMonth_YYYY_MM_dd:" + str);
			e.printStackTrace();
		}
		return str;
	}

	public static String getDate() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat(dtShort);

		return df.format(date);
	}

	/**
	 * 
	 * @param dateStr
	 *            : yyyy-MM-dd
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateDetail(String dateStr) {
		/**
		 * 与今天的日期对比
		 */
		Calendar c_today = Calendar.getInstance();
		Calendar c_now = Calendar.getInstance();
		// 取得系统日期:
		Date date = new Date();
		try {
			c_today.setTime(date);
			c_today.set(Calendar.HOUR_OF_DAY, 0);// 小时
			c_today.set(Calendar.MINUTE, 0);// 分钟
			c_today.set(Calendar.SECOND, 0);// 秒
			c_today.set(Calendar.MILLISECOND, 0);// 毫秒

			Date dd = sdfyyyy_MM_dd.parse(dateStr);
			// Despite its name, c_now holds the input date, not the current time. It is cut to
			// midnight like c_today so their difference is a whole number of days.
			c_now.setTime(dd);
			c_now.set(Calendar.HOUR_OF_DAY, 0);// 小时
			c_now.set(Calendar.MINUTE, 0);// 分钟
			c_now.set(Calendar.SECOND, 0);// 秒
			c_now.set(Calendar.MILLISECOND, 0);// 毫秒
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable dateStr yields null rather than the input.
			return null;
		}
		long millisecond = c_now.getTimeInMillis() - c_today.getTimeInMillis(); // 毫秒
		// This counts whole days between the two midnights. For example, an input one day before
		// today gives -86400000 ms and day -1.
		int day = (int) (millisecond / 86400000L);
		String rst = showDateDetail(day, c_now);
		// Offsets outside -2..2 leave dateStr exactly as it was passed in.
		if (rst != null)
			dateStr = rst;

		return dateStr;
	}

	private static String showDateDetail(int day, Calendar c) {
		String dstr = null;
		switch (day) {
		case -2:
			dstr = Constants.BEFORE_YESTERDAY;
			break;
		case -1:
			dstr = Constants.YESTERDAY;
			break;
		case 0:
			dstr = Constants.TODAY;
			break;
		case 1:
			dstr = Constants.TOMORROW;
			break;
		case 2:
			dstr = Constants.AFTER_TOMORROW;
			break;
		default:
			dstr = null;
			break;
		}
		return dstr;
	}

	public static String getDateFormatter() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat(simple);

		return df.format(date);
	}

	/**
	 * Same output as getDate: the current day as yyyyMMdd.
	 */
	public static String getOrderNum() {
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat(dtShort);

		return df.format(date);
	}

	public static String getThree() {
		Random rad = new Random();

		// nextInt(1000) gives 0 to 999 with no zero padding, so the result has one to three
		// digits, e.g. 7.
		return rad.nextInt(1000) + "";
	}

	public static String getYYMMdd() {
		return sdfyyMMdd.format(new Date());
	}

	public static String getYYYYMMdd() {
		return sdfyyyyMMdd.format(new Date());
	}

	public static String getYYMMddHHmmss() {
		return sdfYYMMddHHmmss.format(new Date());
	}

	public static String getYYYYMMddHHmmssSSS() {
		return sdfYYYYMMddHHmmssSSS.format(new Date());
	}
	public static String getMMddHHmmssS() {
		return sdfMMddHHmmssS.format(new Date());
	}
	public static String getYYYY_MM_dd() {
		return sdfyyyy_MM_dd.format(new Date());
	}

	/**
	 * Prints the day twelve months ahead, then today, both as yyyy-MM-dd.
	 */
	public static void main(String[] args) {
		
		ZttUtils.println(addMonth_YYYY_MM_dd(12));
		ZttUtils.println(getYYYY_MM_dd());
	}

	public static String addMonth_YYYY_MM_dd(Date date, int amount) {
		Calendar c = Calendar.getInstance();
		// A null date falls back to now. Calendar.add clamps the day of month, so a day-31 date
		// plus one month lands on the last day of a 30-day month, and a negative amount moves
		// backwards.
		c.setTime(date != null ? date : new Date());
		c.add(Calendar.MONTH, amount);
		return sdfyyyy_MM_dd.format(c.getTime());
	}

	/**
	 * add +amount
	 * 
	 * @param amount
	 */
	public static String addMonth_YYYY_MM_dd(int amount) {
		return addMonth_YYYY_MM_dd(new Date(), amount);
	}
}

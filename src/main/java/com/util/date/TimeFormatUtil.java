package com.util.date;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bellaria.util.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts as the server sends them and countdown parts. Dates are "yyyy-MM-dd" in GMT+8, the
 * zone whose midnights the hotel calendar keeps; times "yyyy-MM-dd HH:mm:ss" (shown without
 * seconds) in the device's time zone.
 */
public class TimeFormatUtil {

	private static final long SECOND = 1000;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;
	private static final TimeZone CALENDAR_ZONE = TimeZone.getTimeZone("GMT+08:00");

	/** e.g. 2017-05-10 */
	public static String formatDate(long millis) {
		return dateFormat().format(new Date(millis));
	}

	/**
	 * Reads the date at the start of the text ("2017-05-10", also "2017-05-10 12:00:00"); null
	 * when it does not start with one.
	 */
	public static Date parseDate(String date) {
		try {
			return dateFormat().parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** e.g. 2017-05-10 08:30 */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text, or 0 when it does not parse.
	 */
	public static long parseTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Whole days left, or "" when less than one day is left.
	 */
	public static String formatDays(long millis) {
		long days = millis / DAY;
		return days > 0 ? String.valueOf(days) : "";
	}

	/** hours of the day part, two digits */
	public static String formatHours(long millis) {
		return twoDigits(millis % DAY / HOUR);
	}

	/** minutes of the hour part, two digits */
	public static String formatMinutes(long millis) {
		return twoDigits(millis % HOUR / MINUTE);
	}

	/** seconds of the minute part, two digits */
	public static String formatSeconds(long millis) {
		return twoDigits(millis % MINUTE / SECOND);
	}

	/**
	 * Minutes and seconds left, e.g. 125000 ms gives "02:05". Minutes are not cut at the hour.
	 */
	public static String formatCountdown(long millis) {
		return twoDigits(millis / MINUTE) + ":" + formatSeconds(millis);
	}

	/**
	 * Time left as "HH时mm分", with the days in front when there are any: "2天03时15分".
	 */
	public static String formatRemainingTime(long millis) {
		String text = formatHours(millis) + "时" + formatMinutes(millis) + "分";
		long days = millis / DAY;
		return days > 0 ? days + "天" + text : text;
	}

	/**
	 * The time of the newest official message the user has opened (the message centre stores it
	 * when the article messages are opened); 0 before the first visit.
	 */
	public static long getLastMessageTime(Context context) {
		return AppPreferences.getArticleNativeTime(context);
	}

	/**
	 * The time of the newest task the user has seen, kept under "lastTaskTime" in the default
	 * preferences; 0 while none is stored.
	 */
	public static long getLastTaskTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("lastTaskTime", 0);
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		format.setTimeZone(CALENDAR_ZONE);
		return format;
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}

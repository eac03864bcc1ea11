package com.bellaria.order.util;

/**
 * Time left between two instants as text, e.g. "3天5小时" (days and hours, the rest of the hour
 * dropped).
 */
public class CountdownFormatter {

	private static final long HOUR = 60 * 60 * 1000L;
	private static final long DAY = 24 * HOUR;

	/**
	 * The time from start to end (milliseconds).
	 */
	public String format(long start, long end) {
		long left = end - start;
		return (left / DAY) + "天" + (left % DAY / HOUR) + "小时";
	}
}

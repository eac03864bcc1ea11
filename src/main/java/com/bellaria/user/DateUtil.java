/*
 * Turns an epoch-millisecond timestamp into a short label relative to the current time.
 */
package com.bellaria.user;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DateUtil {

    public static String formatRelativeTime(long time) {
        Long difftime = System.currentTimeMillis() - time;
        // Integer division truncates to whole minutes, so 270,000 ms ago becomes 4 and gets the
        // "刚刚" label, while 30 minutes gives "30分钟之前"; a future timestamp goes negative and also
        // lands in the first case.
        difftime = difftime / 1000 / 60;
        SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // difftime is in minutes; older than a year shows the full date
        return difftime <= 5 ? "刚刚" :
                (difftime < 60 ? difftime + "分钟之前" :
                        (difftime < 60L * 24 * 365 ?
                                dateformat.format(new Date(time)) :
                                yearDateFormat.format(new Date(time))));
    }
}

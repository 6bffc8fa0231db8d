/*
 * Parses server-style date strings and renders them for display, and also looks up a zodiac sign
 * and checks the minute part of a gap between two dates. parseDate subtracts the default zone's
 * raw offset, and formatDate adds it back before formatting (through formatRelativeTime under the
 * China locale), so formatDateString round-trips the text. The raw offset leaves out daylight
 * saving, so the shift is the same all year.
 */
package com.fenrinor.dcide.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * 十二星座名称
     */
    public static final String[] zodiacNames = new String[]{"水瓶座", "双鱼座", "白羊座",
            "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 十二星座日期下限
     */
    public static final int[] zodiacStartDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};

    /**
     * When parseDate can't read the input it returns null, formatDate then throws, and the catch
     * returns the original string unchanged.
     */
    public static String formatDateString(String dateString) {
        try {
            dateString = formatDate(parseDate(dateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Indexes zodiacStartDays by zero-based month, and a day before that month's start moves back
     * one sign: month 2, day 25 stays at index 2, while month 0, day 10 drops to -1 and wraps to
     * index 11.
     */
    public static String getZodiacSign(Calendar c) {
        int _month = c.get(Calendar.MONTH);
        int _day = c.get(Calendar.DAY_OF_MONTH);

        if (_day < zodiacStartDays[_month]) {
            _month--;
        }

        if (_month >= 0) {
            return zodiacNames[_month];
        } else {
            return zodiacNames[11];
        }
    }

    /**
     * Only an exact Locale.CHINA match gets the relative form; every other locale gets
     * SimpleDateFormat's default pattern for that locale.
     */
    public static String formatDate(Date date) {
        String formattedDateString;

        Locale locale = Locale.getDefault();
        if (locale.equals(Locale.CHINA)) {
            formattedDateString = formatRelativeTime(date);

        } else {
            SimpleDateFormat sdf = new SimpleDateFormat();
            // 取得本地时间：
            int offset = TimeZone.getDefault().getRawOffset();
            long msFromEpochGmt = date.getTime();
            Date msFromEpochUTC = new Date(msFromEpochGmt + offset);
            formattedDateString = sdf.format(msFromEpochUTC);
        }

        return formattedDateString;
    }

    // 判断两个时间之差在小时内的分钟部分是否为0
    public static boolean isSameMinute(Date d1, Date d2) {
        long between = (d1.getTime() - d2.getTime()) / 1000;//除以1000是为了转换成秒

        // Takes the seconds modulo 3600, then divides by 60. For example, 7230 s gives 30 / 60 = 0
        // and returns true, and 90 s gives 1 and returns false. Truncation also makes -30 s give
        // 0.
        long minute = between % 3600 / 60;
        return minute == 0;
    }

    public static String formatRelativeTime(Date date) {
        // Returns "上午/下午 h:mm" for today, the same text prefixed by "昨天" for the previous day, and
        // "MM-dd HH:mm" otherwise, all from the offset-shifted date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 取得本地时间：
        int offset = TimeZone.getDefault().getRawOffset();
        long msFromEpochGmt = date.getTime();
        Date msFromEpochUTC = new Date(msFromEpochGmt + offset);
        String formattedDateString = sdf.format(msFromEpochUTC);

        // 时间比较
        Calendar today = Calendar.getInstance();
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.YEAR, today.get(Calendar.YEAR));
        todayEnd.set(Calendar.MONTH, today.get(Calendar.MONTH));
        todayEnd.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        // This boundary is midnight at the start of today; only fields down to SECOND are cleared,
        // so the milliseconds keep the current instant's value.
        todayEnd.set(Calendar.HOUR_OF_DAY, 0);
        todayEnd.set(Calendar.MINUTE, 0);
        todayEnd.set(Calendar.SECOND, 0);

        Calendar yesterdayEnd = Calendar.getInstance();
        yesterdayEnd.set(Calendar.YEAR, today.get(Calendar.YEAR));
        yesterdayEnd.set(Calendar.MONTH, today.get(Calendar.MONTH));
        // Subtracting one from DAY_OF_MONTH relies on the lenient Calendar, so on the first of a
        // month it rolls back to the previous month's last day.
        yesterdayEnd.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayEnd.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayEnd.set(Calendar.MINUTE, 0);
        yesterdayEnd.set(Calendar.SECOND, 0);

        // curCal is the same object as today. The boundaries have already copied today's fields,
        // so moving it to the shifted input date changes neither.
        Calendar curCal = today;
        curCal.setTime(msFromEpochUTC);

        // The hour and minute come from the offset-shifted text, and the day test uses the same
        // shifted date.
        String timePart = formattedDateString.split(" ")[1];
        // An hour of 12 or later has 12 taken off for the afternoon form, so "14:05" becomes "下午
        // 2:05".
        int curHour = Integer.valueOf(timePart.split(":")[0]);
        String curMinute = timePart.split(":")[1];

        // 今天
        if (curCal.after(todayEnd)) {
            // 显示 上午hh:mm  12点后显示下午 hh:mm
            return "" + (-1 < curHour && curHour < 12
                    ? "上午 " + curHour : "下午 " + (curHour - 12)
            ) + ":" + curMinute;
        }
        // 昨天
        else if (curCal.before(todayEnd) && curCal.after(yesterdayEnd)) {
            // 显示
            return "昨天 " + (-1 < curHour && curHour < 12
                    ? "上午 " + curHour : "下午 " + (curHour - 12)
            ) + ":" + curMinute;
        }
        else {
            // 显示 04-03   09:10
            return formattedDateString.substring(formattedDateString.indexOf("-") + 1, formattedDateString.length());
        }
    }

    /**
     * Pattern kk reads the hour in 1–24 form in the default zone. Any text from the first '.' on,
     * such as ".0", is dropped first. A failure prints the stack trace and returns null.
     */
    public static Date parseDate(String dateString) {
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd kk:mm:ss",
                    Locale.CHINA);

            if (dateString.contains(".")) {
                dateString = dateString.split("\\.")[0];
            }

            long msFromEpochGmt = dateFormat.parse(dateString).getTime();
            int offset = TimeZone.getDefault().getRawOffset();
            date = new Date(msFromEpochGmt - offset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}

/*
 * Static helpers for a null test and for a strict check that a string parses as a date in a given
 * SimpleDateFormat pattern.
 */
package com.fenrinor.dcide.business;

import java.text.SimpleDateFormat;

public class DateFormatUtil {

    /**
     * 检查对象是否为空
     *
     * @param obj
     * @return boolean 如果为空，则返回true,否则返回flase
     */
    public static boolean isNull(String obj) {
        boolean result = false;
        if (obj == null) {
            result = true;
        }
        return result;
    }


    /**
     * 检查日期是否合法
     *
     * @param str
     * @param pattern
     * @return boolean, 如果日期合法，则返回true,否则返回flase
     */
    public static boolean isValidDate(String str, String pattern) {
        boolean convertSuccess = false;
        // Only null is skipped here; an empty string still reaches parse, fails, and gives false.
        if (!isNull(str)) {
            // A formatter made per call is never shared between threads, which matters because
            // SimpleDateFormat is not thread-safe; a bad pattern throws IllegalArgumentException
            // here, outside the try.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                // 设置lenient为false.
                // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
                format.setLenient(false);
                format.format(format.parse(str));
                convertSuccess = true;
            } catch (Exception e) {
                // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
                convertSuccess = false;
            }
        }
        return convertSuccess;
    }
}

/*
 * Pins the default time zone to GMT+8 and the locale to China for each test and restores both
 * afterwards, so other tests keep the JVM defaults. The test builds today's date in that zone and
 * checks that the afternoon time and the early morning time both format as times of today.
 */
package com.fenrinor.dcide.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The times the chat, comment and notification lists show. */
public class DateUtilsTest {
    private TimeZone zone;
    private Locale locale;

    @Before
    public void chinaAtUtcPlusEight() {
        // The old defaults are kept so restore can put them back even though TimeZone and Locale
        // defaults are JVM-wide.
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        Locale.setDefault(Locale.CHINA);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    // A time early today (before the zone's offset hour) is labelled as today, like a later one.
    @Test
    public void anEarlyTimeTodayIsShownAsToday() {
        // The date is formatted in the default zone, now GMT+8, so both strings name today in that
        // zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("下午 3:00", DateUtils.formatDateString(today + " 15:00:00"));
        assertEquals("上午 5:00", DateUtils.formatDateString(today + " 05:00:00"));
    }
}

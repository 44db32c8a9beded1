/*
 * Date helpers: parse yyyy-MM-dd text, and count whole days from a date to today in the system
 * time zone.
 */
package kd.fi.er.formplugin.daily.web.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateUtils {
    public static Date str2Date(String text) {
        try {
            // A new SimpleDateFormat is made on each call, since instances are not thread-safe;
            // parse reads from the start and ignores text after the date.
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            // Unparseable text comes back as IllegalArgumentException wrapping the ParseException,
            // so callers need not catch a checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /** 从该日期到今天的天数 */
    public static long daysBetween(Date date) {
        // The time of day is dropped before counting; past dates give positive counts and future
        // dates negative ones.
        return ChronoUnit.DAYS.between(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
    }
}

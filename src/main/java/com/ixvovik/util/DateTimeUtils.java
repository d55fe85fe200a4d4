/*
 * Formats epoch-millisecond times as text, choosing month-first or day-first patterns by whether
 * LanguageUtils reports the app language as English, and turns durations into zero-padded clock
 * strings. The pattern getters return the same strings the formatters use, so each pair must be
 * edited together.
 */
package com.ixvovik.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /**
     * A new SimpleDateFormat is built per call with the default locale, so month names follow the
     * device locale while only the field order follows the app language.
     */
    public static String getDate(Context context, long time) {
        if (LanguageUtils.isEnglish(context)) {
            return new SimpleDateFormat("MMMM dd yyyy").format(new Date(time));
        }
        return new SimpleDateFormat("dd MMMM yyyy").format(new Date(time));
    }

    public static String getDateFormat(Context context) {
        if (LanguageUtils.isEnglish(context)) {
            return "MMMM dd yyyy";
        }
        return "dd MMMM yyyy";
    }

    public static String getDateTime(Context context, long time) {
        if (LanguageUtils.isEnglish(context)) {
            return new SimpleDateFormat("MMMM dd yyyy. HH:mm:ss").format(new Date(time));
        }
        return new SimpleDateFormat("dd MMMM yyyy. HH:mm:ss").format(new Date(time));
    }

    public static String getDateTimeFormat(Context context) {
        if (LanguageUtils.isEnglish(context)) {
            return "MMMM dd yyyy. HH:mm:ss";
        }
        return "dd MMMM yyyy. HH:mm:ss";
    }

    /**
     * Hours come from whole 3,600,000 ms blocks; minutes and seconds come from the remainders.
     * Example: 3,725,000 ms gives 1 hour, so "01:02:05"; 125,000 ms has no hours and yields
     * "02:05".
     */
    public static String getTimeHMS(long millis) {
        int hours = (int) (millis / 3600000);
        StringBuffer stringBuffer = new StringBuffer();
        if (hours > 0) {
            String separator = ":";
            return stringBuffer.append(String.format("%02d", new Object[]{Integer.valueOf(hours)})).append(separator).append(String.format("%02d", new Object[]{Integer.valueOf((int) ((millis % 3600000) / 60000))})).append(separator).append(String.format("%02d", new Object[]{Integer.valueOf((int) ((millis % 60000) / 1000))})).toString();
        }
        String separator = ":";
        return stringBuffer.append(String.format("%02d", new Object[]{Integer.valueOf((int) ((millis % 3600000) / 60000))})).append(separator).append(String.format("%02d", new Object[]{Integer.valueOf((int) ((millis % 60000) / 1000))})).toString();
    }
}

package com.zenrolor.utv.utils;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * Date and time helpers. Times are epoch milliseconds.
 */
public class DateUtils2 {

    public static boolean isExpired(long lastUpdated, long ttl) {
        return System.currentTimeMillis() - lastUpdated > ttl;
    }

    public static boolean isNotExpired(long expiry) {
        return expiry > System.currentTimeMillis();
    }

    public static String formatDate(long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    /**
     * How long ago, e.g. "5 minutes ago".
     */
    public static String formatTime(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Seek bar progress (0-100) to a position within duration.
     */
    public static int calculateSeekPosition(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}

package com.cyvitra.us.wallpaper.hd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Wall-clock time: the repository compares it with System.currentTimeMillis.
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Text for logs only.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).format(date);
    }
}

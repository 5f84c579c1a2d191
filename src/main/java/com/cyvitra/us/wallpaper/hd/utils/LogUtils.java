package com.cyvitra.us.wallpaper.hd.utils;

import android.util.Log;

/**
 * Static wrappers over android.util.Log. The WithTag forms append an extra value, such as an id
 * or an error message, which may be null.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebugWithTag(String tag, String message, String extra) {
        Log.d(tag, message + " " + extra);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logErrorWithTag(String tag, String message, String extra) {
        Log.e(tag, message + " " + extra);
    }
}

/*
 * Shows toasts on a given context. Free text can go out as a short or a long toast, and errors use
 * the long one. Four fixed messages for connection, network, data and edit errors are read from
 * string resources and shown short.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;
import android.widget.Toast;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * The app's toasts: free text, and the fixed messages for server, network, data and edit errors.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Errors stay on screen longer than plain messages because they go through the long toast.
     */
    public static void showErrorToast(Context context, String message) {
        showLongToast(context, message);
    }

    /**
     * Each fixed-message method resolves its string through the context, so it needs a context
     * that can reach the app's resources.
     */
    public static void showConnectionError(Context context) {
        showShortToast(context, context.getString(R.string.trouble_connect_server));
    }

    public static void showNetworkError(Context context) {
        showShortToast(context, context.getString(R.string.network_error));
    }

    public static void showDataError(Context context) {
        showShortToast(context, context.getString(R.string.system_data_issue));
    }

    public static void showEditError(Context context) {
        showShortToast(context, context.getString(R.string.gif_cannot_edit));
    }
}

/*
 * Factory for SweetAlertDialog instances. create sets the type, title, optional content and the
 * default confirm label, and withCancel adds a cancel button with its label. The public builders
 * combine the two, and some then swap the confirm label. The progress dialog skips both helpers
 * and cannot be cancelled by back or outside touch.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cyvitra.us.wallpaper.hd.R;

/**
 * Builds the app's dialogs. None is shown here: callers add their listeners and call show().
 * Dialogs with two buttons dismiss on cancel until a caller sets its own cancel listener.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    private static SweetAlertDialog create(Context context, int type, String title, String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type);
        dialog.setTitleText(title);
        // Null content leaves the body text unset, which gives a title-only dialog.
        if (content != null) {
            dialog.setContentText(content);
        }
        // Every dialog built through create starts with this label; the agreement and retry
        // builders replace it afterwards.
        dialog.setConfirmText(context.getString(R.string.confirm_text));
        return dialog;
    }

    private static SweetAlertDialog withCancel(Context context, SweetAlertDialog dialog) {
        dialog.setCancelText(context.getString(R.string.cancel_text));
        dialog.showCancelButton(true);
        // The method reference fits the click listener: the clicked dialog is passed in and
        // dismissed.
        dialog.setCancelClickListener(SweetAlertDialog::dismiss);
        return dialog;
    }

    public static SweetAlertDialog createProgressDialog(Context context, String title) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(title);
        // No buttons and not cancelable, so the caller must dismiss it when its work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static SweetAlertDialog createErrorDialog(Context context, String content) {
        SweetAlertDialog dialog = create(context, SweetAlertDialog.ERROR_TYPE, context.getString(R.string.header_error_text), content);
        // Only the error dialog sets a confirm listener here; for the others the caller supplies
        // one.
        dialog.setConfirmClickListener(SweetAlertDialog::dismiss);
        return dialog;
    }

    public static SweetAlertDialog createNoticeDialog(Context context, String content) {
        return create(context, SweetAlertDialog.NORMAL_TYPE, context.getString(R.string.notice_text), content);
    }

    public static SweetAlertDialog createConfirmDialog(Context context, String content) {
        return withCancel(context, create(context, SweetAlertDialog.WARNING_TYPE, context.getString(R.string.warning_text), content));
    }

    public static SweetAlertDialog createAgreementDialog(Context context, String title, String content) {
        SweetAlertDialog dialog = withCancel(context, create(context, SweetAlertDialog.NORMAL_TYPE, title, content));
        // Set after create, so "agree" replaces the default confirm label.
        dialog.setConfirmText(context.getString(R.string.agree_text));
        return dialog;
    }

    public static SweetAlertDialog createDecisionDialog(Context context, String title, String content) {
        return withCancel(context, create(context, SweetAlertDialog.WARNING_TYPE, title, content));
    }

    public static SweetAlertDialog createTitledDialog(Context context, String title, String content) {
        return withCancel(context, create(context, SweetAlertDialog.NORMAL_TYPE, title, content));
    }

    public static SweetAlertDialog createRetryDialog(Context context, String title, String content) {
        SweetAlertDialog dialog = withCancel(context, create(context, SweetAlertDialog.ERROR_TYPE, title, content));
        // Set after create, so "retry" replaces the default confirm label.
        dialog.setConfirmText(context.getString(R.string.retry_text));
        return dialog;
    }

    /** Colours the confirm and cancel buttons once the dialog shows. */
    public static void styleButtons(Context context, SweetAlertDialog dialog) {
        // Each button is coloured only when getButton returns one.
        Button confirm = dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM);
        Button cancel = dialog.getButton(SweetAlertDialog.BUTTON_CANCEL);
        if (confirm != null) {
            confirm.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPremium));
        }
        if (cancel != null) {
            cancel.setBackgroundColor(ContextCompat.getColor(context, R.color.half_black));
        }
    }
}

/*
 * Shows a spinner progress dialog and simple alert dialogs through static methods that share one
 * progress dialog reference. Every show method first dismisses any visible progress dialog, so a
 * retry or message dialog replaces the spinner instead of stacking on top of it. The retry dialog
 * hands its two button presses to the caller's DialogCallback through separate listener classes.
 */
package com.bellaria.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

public class DialogHelper {
    public static interface DialogCallback {
        void onRetry();

        void onCancel();
    }

    private static AlertDialog.Builder alertDialogBuilder;
    /**
     * Holds only the most recently created progress dialog, which is the one dismissProgress can
     * close.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        // Any failure while building or showing the dialog is printed and swallowed, so callers
        // get no error.
        try {
            dismissProgress();

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            progressDialog = new ProgressDialog(context);
            progressDialog.getWindow().setAttributes(params);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRetryDialog(final Context context, String message, final DialogCallback callback) {
        dismissProgress();

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.create();
        alertDialogBuilder.setMessage(message);
        // Both buttons report to the same callback; only the cancel listener calls dismiss itself.
        alertDialogBuilder.setPositiveButton("重试", new RetryClickListener(callback));
        alertDialogBuilder.setNegativeButton("取消", new CancelClickListener(callback));
        alertDialogBuilder.show();
    }

    public static void showMessageDialog(final Context context, String message) {
        dismissProgress();

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.create();
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setNegativeButton("确定", new DismissClickListener());
        alertDialogBuilder.show();
    }

    public static void dismissProgress() {
        // Does nothing if no progress dialog was created yet or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

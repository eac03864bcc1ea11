/*
 * Dialog button handler that closes the dialog first and only then reports cancellation to the
 * callback it was built with.
 */
package com.bellaria.user;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.DialogCallback callback;

    CancelClickListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onCancel();
    }
}

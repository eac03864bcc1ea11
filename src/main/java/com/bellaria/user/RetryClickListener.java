/*
 * Button handler that forwards a press to the callback's onRetry.
 */
package com.bellaria.user;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.DialogCallback callback;

    RetryClickListener(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the cancel listener, it makes no dismiss call of its own.
        callback.onRetry();
    }
}

/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog through
 * AlertDialog's default button handling.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

/**
 * 取消点击
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;

    NoOpClickListener(AfterServiceRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

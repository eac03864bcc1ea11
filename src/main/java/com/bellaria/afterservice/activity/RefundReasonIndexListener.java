/*
 * Records the tapped reason position in selectedReasonIndex while the choice dialog is open.
 * RefundReasonSelectListener and RefundConfirmCallback read it later.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

/**
 * 退款原因选择 选项
 * */
class RefundReasonIndexListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;

    RefundReasonIndexListener(AfterServiceRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedReasonIndex = which;
    }
}

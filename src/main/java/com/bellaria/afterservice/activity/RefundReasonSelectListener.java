/*
 * On the reason dialog's confirm button, copies the arrayReason entry at selectedReasonIndex, set
 * by RefundReasonIndexListener, into the refundCause field.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

/**
 * 退款原因选择 确认按钮
 */
class RefundReasonSelectListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;

    RefundReasonSelectListener(AfterServiceRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refundCause.setText(activity.arrayReason[activity.selectedReasonIndex]);
    }
}

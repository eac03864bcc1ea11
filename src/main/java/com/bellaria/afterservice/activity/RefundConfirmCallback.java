/*
 * Listens to the countdown confirmation dialog on the refund screen. On index 1 it calls
 * applyRefund with the order's aliasCode, the selected reason text, and the name and phone fields.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;

import com.bellaria.view.CountDownDialog;
import com.bellaria.view.IndexChangeListener;

/**
 * 退款确认
 */
class RefundConfirmCallback implements IndexChangeListener {

    final AfterServiceRefundActivity activity;

    final CountDownDialog dialog;

    RefundConfirmCallback(AfterServiceRefundActivity activity, CountDownDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onIndexChanged(int index) {
        // selectedReasonIndex must hold a valid index into arrayReason by this point. The dialog
        // is dismissed for any index.
        if (index == 1) {
            App app = (App) activity.getContext().getApplication();
            activity.applyRefund(activity.orderBean.aliasCode,
                    activity.arrayReason[activity.selectedReasonIndex],
                    "" + activity.refundName.getText(),
                    "" + activity.refundPhone.getText(),
                    app);
        }
        dialog.dismiss();
    }
}

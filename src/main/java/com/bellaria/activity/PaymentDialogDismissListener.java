/*
 * Dialog button handler that only dismisses the dialog and leaves the payment activity and its
 * state as they are.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class PaymentDialogDismissListener implements DialogInterface.OnClickListener{
    final ThirdPartyPaymentActivity activity;

    PaymentDialogDismissListener(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that cancels the dialog and starts
 * MemberAccountSecurityEmoneyPasswordSetUpActivity on top of the payment activity, which stays
 * open.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class EmoneyPasswordDialogListener implements DialogInterface.OnClickListener{
    final ThirdPartyPaymentActivity.PaymentHandler listener;
    final ThirdPartyPaymentActivity activity;

    EmoneyPasswordDialogListener(ThirdPartyPaymentActivity.PaymentHandler listener, ThirdPartyPaymentActivity activity){
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // cancel() also fires any cancel listener set on the dialog before dismissing it.
        dialog.cancel();
        Intent intent = new Intent(activity, MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Dialog button handler that dismisses the dialog and then finishes the payment activity, so the
 * dialog is not left attached to a closing activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener{
    final ThirdPartyPaymentActivity activity;

    FinishDialogClickListener(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        activity.finish();
    }
}

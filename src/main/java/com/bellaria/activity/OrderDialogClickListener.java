/*
 * Dialog button handler that dismisses the dialog, opens OrderActivity and finishes the payment
 * activity, so Back from the order list skips the payment screen.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OrderDialogClickListener implements DialogInterface.OnClickListener{
    final ThirdPartyPaymentActivity activity;

    OrderDialogClickListener(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity.getContext(), OrderActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

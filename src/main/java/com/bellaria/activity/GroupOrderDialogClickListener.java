/*
 * Dialog button handler that leaves the payment activity for an order list. It opens
 * OrderGroupBuyActivity when the activity's groupOrder flag is set, and OrderGoodsActivity
 * otherwise.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GroupOrderDialogClickListener implements DialogInterface.OnClickListener{
    final ThirdPartyPaymentActivity activity;

    GroupOrderDialogClickListener(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        Intent intent = new Intent();
        if(activity.groupOrder){
            intent.setClass(activity.getContext(), OrderGroupBuyActivity.class);
        }else{
            intent.setClass(activity.getContext(), OrderGoodsActivity.class);
        }
        activity.startActivity(intent);
        // Finishing after startActivity takes the payment screen off the back stack, so Back does
        // not return to it.
        activity.finish();
    }
}

/*
 * Dialog button handler that cancels the dialog and then opens the e-money password setup screen
 * from the recharge activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoldCoinRechargeSetPasswordListener implements DialogInterface.OnClickListener{

    final GoldCoinRechargeActivity.RechargeHandler dialogListener;
    final GoldCoinRechargeActivity activity;
    
    GoldCoinRechargeSetPasswordListener (GoldCoinRechargeActivity.RechargeHandler handler, GoldCoinRechargeActivity activity) {
        dialogListener = handler;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
        // cancel is used instead of dismiss, so any OnCancelListener on the dialog runs as it
        // closes.
        dialog.cancel();
        Intent intent = new Intent(activity, MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
        activity.startActivity(intent);
    }
}

package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler whose only action is to close the dialog.
 */
class GoldCoinRechargeDismissListener implements DialogInterface.OnClickListener{

    private final GoldCoinRechargeActivity$2 owner;
    
    GoldCoinRechargeDismissListener(GoldCoinRechargeActivity$2 outer) {
        owner = outer;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

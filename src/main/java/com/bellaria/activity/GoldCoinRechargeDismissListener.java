/*
 * Dialog button handler that closes the clicked dialog with dismiss and does nothing else,
 * whichever button was pressed.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class GoldCoinRechargeDismissListener implements DialogInterface.OnClickListener{

    private final GoldCoinRechargeActivity owner;
    
    GoldCoinRechargeDismissListener(GoldCoinRechargeActivity outer) {
        owner = outer;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

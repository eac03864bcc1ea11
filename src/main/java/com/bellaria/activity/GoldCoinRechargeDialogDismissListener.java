/*
 * Dialog button handler that closes the dialog with dismiss and takes no other action on the
 * recharge screen, whichever button was pressed.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class GoldCoinRechargeDialogDismissListener implements DialogInterface.OnClickListener{

    final GoldCoinRechargeActivity activity;
    
    GoldCoinRechargeDialogDismissListener(GoldCoinRechargeActivity activity) {
        this.activity = activity;
        
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

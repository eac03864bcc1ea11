/*
 * Dialog button handler on the settlement screen whose only action is to dismiss the dialog it
 * belongs to.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

class SettlementDialogDismissListener implements DialogInterface.OnClickListener {
    final SettlementActivity.SettlementHandler handler;

    SettlementDialogDismissListener(SettlementActivity.SettlementHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler passed to the constructor plays no part in this click.
        dialog.dismiss();
    }

}

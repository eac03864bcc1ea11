/*
 * Dialog button handler that closes the dialog and opens the E-money password setup screen,
 * launched from the settlement activity.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberAccountSecurityEmoneyPasswordSetUpActivity;

class SettlementPasswordSetupListener implements DialogInterface.OnClickListener {
    final SettlementActivity.SettlementHandler handler;
    final SettlementActivity activity;

    SettlementPasswordSetupListener(SettlementActivity.SettlementHandler handler, SettlementActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener set on the dialog is also notified.
        dialog.cancel();

        // The activity, not the dialog, is used as the context for the new screen.
        Intent intent = new Intent(activity, MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
        activity.startActivity(intent);
    }

}

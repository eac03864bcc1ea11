/*
 * Key listener for a settlement dialog: every key event dismisses the dialog, and Back also
 * finishes the settlement activity.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 页面退出动作
 */
class SettlementKeyListener implements DialogInterface.OnKeyListener {
    final SettlementActivity activity;

    SettlementKeyListener(SettlementActivity ctx) {
        activity = ctx;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
        dialog.dismiss();
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }

}

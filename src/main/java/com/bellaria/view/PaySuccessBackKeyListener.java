/*
 * Dialog key listener that consumes the initial back-key press, so the dialog does not act on it.
 */
package com.bellaria.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PaySuccessBackKeyListener implements DialogInterface.OnKeyListener {

    final PaySuccessDialog.Builder dialog;

    PaySuccessBackKeyListener(PaySuccessDialog.Builder dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isBack = false;
        // Only an event with repeat count 0 is consumed; other keys and repeated back events
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            isBack = true;
        }
        return isBack;
    }

}

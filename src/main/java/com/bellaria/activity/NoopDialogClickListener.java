/*
 * Dialog button handler tied to the award handler that does nothing on click beyond the dialog's
 * own button handling.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class NoopDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

	final GuaguaAwardHandler handler;

    NoopDialogClickListener(GuaguaAwardHandler guaguaawardhandler) {
		super();
		handler = guaguaawardhandler;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Dialog button handler for the home web view page whose only action is dismissing the dialog it
 * belongs to.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class HomeWebviewDismissListener implements DialogInterface.OnClickListener {

	final HomeWebviewActivity activity;

    HomeWebviewDismissListener(HomeWebviewActivity homewebviewactivity) {
		super();
		activity = homewebviewactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

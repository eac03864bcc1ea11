/*
 * Dialog button handler for the home web view page that, like its sibling, only dismisses the
 * dialog it belongs to.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class HomeWebviewDismissListenerAlt implements DialogInterface.OnClickListener {

	final HomeWebviewActivity activity;

    HomeWebviewDismissListenerAlt(HomeWebviewActivity homewebviewactivity) {
		super();
		activity = homewebviewactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

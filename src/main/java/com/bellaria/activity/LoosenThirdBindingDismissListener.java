/*
 * Dismiss-only button handler for the unbinding page. It closes the dialog and leaves the page
 * open.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LoosenThirdBindingDismissListener implements DialogInterface.OnClickListener {
	
	final LoosenThirdBindingActivity activity;

	LoosenThirdBindingDismissListener(LoosenThirdBindingActivity loosenthirdbindingactivity) {
		super();
		this.activity = loosenthirdbindingactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	}

}

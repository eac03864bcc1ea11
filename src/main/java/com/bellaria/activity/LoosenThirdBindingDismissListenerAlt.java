/*
 * Second dismiss-only button handler for the unbinding page. It closes the dialog without touching
 * the activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LoosenThirdBindingDismissListenerAlt implements DialogInterface.OnClickListener {
	final LoosenThirdBindingActivity activity;

	LoosenThirdBindingDismissListenerAlt(LoosenThirdBindingActivity loosenthirdbindingactivity) {
		super();
		this.activity = loosenthirdbindingactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

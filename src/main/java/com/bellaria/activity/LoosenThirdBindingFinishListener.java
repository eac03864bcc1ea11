/*
 * Button handler for the unbinding page that dismisses the dialog and then finishes the activity,
 * returning to the previous screen.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LoosenThirdBindingFinishListener implements DialogInterface.OnClickListener {
	
	final LoosenThirdBindingActivity activity;

	LoosenThirdBindingFinishListener(LoosenThirdBindingActivity loosenthirdbindingactivity) {
		super();
		this.activity = loosenthirdbindingactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
		 activity.finish();
	}

}

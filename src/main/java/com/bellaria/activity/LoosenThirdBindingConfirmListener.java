/*
 * Confirm button of the unbinding dialog, which dismisses the dialog and then passes the
 * activity's type and the App instance to ApiClient.getTypeByUser.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.api.ApiClient;

import coffee.frame.App;

class LoosenThirdBindingConfirmListener implements DialogInterface.OnClickListener {
	
	final LoosenThirdBindingActivity activity;

	LoosenThirdBindingConfirmListener(LoosenThirdBindingActivity loosenthirdbindingactivity) {
		super();
		this.activity = loosenthirdbindingactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
		 // The cast requires the application object to be an App.
		 App app = ((App)activity.getContext().getApplication());
		 ApiClient.getInstance().getTypeByUser(activity.type, app);
	}

}

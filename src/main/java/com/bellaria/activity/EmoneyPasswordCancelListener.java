/*
 * Dialog button handler that dismisses the dialog and then closes the e-money password setup page,
 * which it reaches through the callback's owner field.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class EmoneyPasswordCancelListener implements DialogInterface.OnClickListener{

	final EmoneyPasswordCheckCallback owner;
	
	EmoneyPasswordCancelListener(EmoneyPasswordCheckCallback emoneypasswordcheckcallback) {
		super();
		owner = emoneypasswordcheckcallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();
	}
	
	

}

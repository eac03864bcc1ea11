/*
 * Dialog button handler on the e-money password setup page that opens the phone-binding screen and
 * waits for its result.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class EmoneyBindPhoneConfirmListener implements DialogInterface.OnClickListener{
	
	final EmoneyPasswordCheckCallback owner;

	EmoneyBindPhoneConfirmListener(EmoneyPasswordCheckCallback emoneypasswordcheckcallback) {
		super();
		owner = emoneypasswordcheckcallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.owner.getContext(), MemberAccountSecurityBindPhoneActivity.class);
		intent.putExtra("BindOrAlter", 1);
		// The setup activity is reached through the callback's owner field. Request code 101 comes
		// back with the result in the setup activity's onActivityResult.
		owner.owner.startActivityForResult(intent, 101);
	}

}

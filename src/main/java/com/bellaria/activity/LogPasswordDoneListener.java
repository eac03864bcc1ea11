/*
 * Dialog button handler on the login-password page that sets result code 111 before finishing, so
 * the screen that started it for a result receives 111.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LogPasswordDoneListener implements DialogInterface.OnClickListener{
    final MemberAccountSecurityLogPasswordActivity owner;

    LogPasswordDoneListener(MemberAccountSecurityLogPasswordActivity memberaccountsecuritylogpasswordactivity) {
		super();
		owner = memberaccountsecuritylogpasswordactivity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.setResult(111);
		owner.finish();
	}

}

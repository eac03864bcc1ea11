/*
 * Dialog button handler on the account security page that opens phone binding with BindOrAlter set
 * to 1. It uses startActivity, so no result returns here, unlike the e-money handler.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class MemberBindPhoneDialogListener implements DialogInterface.OnClickListener {
	
	final MemberAccountSecurityActivity owner;

    MemberBindPhoneDialogListener(MemberAccountSecurityActivity memberaccountsecurityactivity) {
		super();
		owner = memberaccountsecurityactivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    	Intent intent = new Intent(owner.getContext(), MemberAccountSecurityBindPhoneActivity.class);
        intent.putExtra("BindOrAlter", 1);
        owner.startActivity(intent);
    }
}

/*
 * Dialog button handler that places a phone call to a fixed number with ACTION_CALL. That action
 * dials at once, and needs the CALL_PHONE permission, instead of opening the dialer.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ForgetPasswordNextCallClickListener implements DialogInterface.OnClickListener
{	
	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordNextCallClickListener(MemberForgetPasswordNextActivity paramMemberForgetPasswordNextActivity)
	{
		this.activity = paramMemberForgetPasswordNextActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
				+ "4000000000"));
		this.activity.startActivity(localIntent);
	}
}

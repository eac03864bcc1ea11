/*
 * Dialog button handler that only dismisses the clicked dialog, leaving the forget-password screen
 * and its fields unchanged.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class ForgetPasswordNextDismissListener implements DialogInterface.OnClickListener
{
	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordNextDismissListener(MemberForgetPasswordNextActivity paramMemberForgetPasswordNextActivity)
	{
		this.activity = paramMemberForgetPasswordNextActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

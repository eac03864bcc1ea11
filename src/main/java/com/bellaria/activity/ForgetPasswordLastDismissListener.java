/*
 * Dialog button handler that only dismisses the clicked dialog, leaving the forget-password screen
 * and its fields unchanged.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class ForgetPasswordLastDismissListener implements DialogInterface.OnClickListener
{
	final MemberForgetPasswordLastActivity activity;
	
	ForgetPasswordLastDismissListener(MemberForgetPasswordLastActivity paramMemberForgetPasswordLastActivity)
	{
		this.activity = paramMemberForgetPasswordLastActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

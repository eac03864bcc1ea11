/*
 * Right button of the bind-phone prompt raised by OrderSubmitCallback. It opens the phone-binding
 * screen through the callback's BalanceActivity, passing BindOrAlter = 1, and then closes the
 * dialog.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberAccountSecurityBindPhoneActivity;

class BindPhoneClickListener implements DialogInterface.OnClickListener
{
	final OrderSubmitCallback parentCallback;

	BindPhoneClickListener(OrderSubmitCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent=new Intent(parentCallback.activity.getContext(), MemberAccountSecurityBindPhoneActivity.class);
		intent.putExtra("BindOrAlter", 1);//跳转到绑定手机界面，
		parentCallback.activity.startActivity(intent);
		dialog.dismiss();
	}
}

/*
 * Right button of the bind-referrer prompt raised by OrderSubmitCallback. It opens the
 * personal-information screen through the callback's BalanceActivity with personalFile = 2, then
 * closes the dialog.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberPeopleInformationSaveActivity;

class RecommenderBindClickListener implements DialogInterface.OnClickListener
{
	final OrderSubmitCallback parentCallback;

	RecommenderBindClickListener(OrderSubmitCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent=new Intent(parentCallback.activity.getContext(), MemberPeopleInformationSaveActivity.class);
		intent.putExtra("personalFile", 2);// 跳转到设置推荐人界面
		parentCallback.activity.startActivity(intent);
		dialog.dismiss();
	}
}

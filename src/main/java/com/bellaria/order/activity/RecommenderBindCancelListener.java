/*
 * Left button of the bind-referrer prompt raised by OrderSubmitCallback; clicking it only closes
 * the dialog and leaves the balance page as it is.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class RecommenderBindCancelListener implements DialogInterface.OnClickListener
{
	final OrderSubmitCallback parentCallback;

	RecommenderBindCancelListener(OrderSubmitCallback parentCallback)
	{
		this.parentCallback = parentCallback;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

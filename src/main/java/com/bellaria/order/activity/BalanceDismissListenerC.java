/*
 * Dialog button handler, built with a BalanceActivity, that closes the clicked dialog and does
 * nothing else.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class BalanceDismissListenerC implements DialogInterface.OnClickListener
{
	final BalanceActivity activity;

	BalanceDismissListenerC(BalanceActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

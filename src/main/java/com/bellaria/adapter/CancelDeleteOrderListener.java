/*
 * Dialog button handler that does nothing when clicked, so choosing it leaves the order as it was.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

class CancelDeleteOrderListener implements
		DialogInterface.OnClickListener {
	final DeleteOrderClickListener owner;

	CancelDeleteOrderListener(DeleteOrderClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
	}
}

/*
 * Dialog button handler that does nothing when clicked, so choosing it leaves the order unsigned.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

class CancelSignOrderListener implements
		DialogInterface.OnClickListener {
	final ConfirmReceiptClickListener owner;

	CancelSignOrderListener(ConfirmReceiptClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
	}
}

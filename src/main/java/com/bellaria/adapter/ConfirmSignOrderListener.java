/*
 * Confirm-button handler for signing for an order. It reaches the activity through the owning
 * click listener's adapter, shows a loading dialog, then asks the activity to sign that listener's
 * order data.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

class ConfirmSignOrderListener implements
		DialogInterface.OnClickListener {
	final ConfirmReceiptClickListener owner;

	ConfirmSignOrderListener(ConfirmReceiptClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		this.owner.adapter.orderGoodsActivity.showLoadingDialog();
		this.owner.adapter.orderGoodsActivity.signOrder(this.owner.data);
	}
}

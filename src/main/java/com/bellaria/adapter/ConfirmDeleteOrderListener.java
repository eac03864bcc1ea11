/*
 * Confirm-button handler for deleting an order. It reaches the activity through the owning click
 * listener's adapter, shows a loading dialog, then asks the activity to delete that listener's
 * order data.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;

class ConfirmDeleteOrderListener implements
		DialogInterface.OnClickListener {
	final DeleteOrderClickListener owner;

	ConfirmDeleteOrderListener(DeleteOrderClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		this.owner.adapter.orderGoodsActivity.showLoadingDialog();
		this.owner.adapter.orderGoodsActivity.deleteOrder(this.owner.data);
	}
}

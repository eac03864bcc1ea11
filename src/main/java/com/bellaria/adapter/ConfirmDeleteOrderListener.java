package com.bellaria.adapter;

import android.content.DialogInterface;

class ConfirmDeleteOrderListener implements
		DialogInterface.OnClickListener {
	final MemberOrderAdapter$1 owner;

	ConfirmDeleteOrderListener(MemberOrderAdapter$1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		// The loading dialog is shown first so it is already up while deleteOrder runs for the
		// captured order bean.
		this.owner.this$0.orderGoodsActivity.showLoadingDialog();
		this.owner.this$0.orderGoodsActivity.deleteOrder(this.owner.val$bean);
	}
}

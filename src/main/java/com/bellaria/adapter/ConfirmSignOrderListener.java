package com.bellaria.adapter;

import android.content.DialogInterface;

class ConfirmSignOrderListener implements
		DialogInterface.OnClickListener {
	final MemberOrderAdapter$8 owner;

	ConfirmSignOrderListener(MemberOrderAdapter$8 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
		// The loading dialog is shown first so it is already up while signOrder runs for the
		// captured order bean.
		this.owner.this$0.orderGoodsActivity.showLoadingDialog();
		this.owner.this$0.orderGoodsActivity.signOrder(this.owner.val$bean);
	}
}

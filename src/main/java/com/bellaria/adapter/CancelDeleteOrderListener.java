package com.bellaria.adapter;

import android.content.DialogInterface;

class CancelDeleteOrderListener implements
		DialogInterface.OnClickListener {
	final MemberOrderAdapter$1 owner;

	CancelDeleteOrderListener(MemberOrderAdapter$1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
	}
}

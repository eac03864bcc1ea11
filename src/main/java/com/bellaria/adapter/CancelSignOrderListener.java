package com.bellaria.adapter;

import android.content.DialogInterface;

class CancelSignOrderListener implements
		DialogInterface.OnClickListener {
	final MemberOrderAdapter$8 owner;

	CancelSignOrderListener(MemberOrderAdapter$8 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface p_dialog, int p_which) {
	}
}

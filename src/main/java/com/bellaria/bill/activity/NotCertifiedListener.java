package com.bellaria.bill.activity;

import android.content.DialogInterface;

/**
 * "知道了": only closes the notice; the invoice type stays as it was.
 */
class NotCertifiedListener implements DialogInterface.OnClickListener {
	final BillInfoActivity activity;

	NotCertifiedListener(BillInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

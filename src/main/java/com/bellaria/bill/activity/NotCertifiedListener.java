package com.bellaria.bill.activity;

import com.bellaria.user.DismissClickListener;

/**
 * "知道了": only closes the notice; the invoice type stays as it was.
 */
class NotCertifiedListener extends DismissClickListener {

	NotCertifiedListener(BillInfoActivity activity) {
	}
}

package com.bellaria.activity;

import com.bellaria.user.DismissClickListener;

/**
 * "暂不绑定": only closes the dialog; the add-to-cart button was already re-enabled.
 */
class BindReferrerCancelListener extends DismissClickListener {

	BindReferrerCancelListener(GoodsBrowserActivity.GoodsBrowserHandler handler) {
	}
}

package com.bellaria.activity;

import com.bellaria.user.DismissClickListener;

/**
 * "暂不开通": only closes the prompt.
 */
class NotOpenShopListener extends DismissClickListener {

	NotOpenShopListener(ShopCenterActivity activity) {
	}
}

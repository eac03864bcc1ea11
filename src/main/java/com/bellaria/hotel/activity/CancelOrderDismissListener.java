/*
 * A DismissClickListener with no behaviour of its own, built with the order info activity.
 */
package com.bellaria.hotel.activity;

import com.bellaria.user.DismissClickListener;

class CancelOrderDismissListener extends DismissClickListener {

	CancelOrderDismissListener(HotelOrderInfoActivity activity) {
	}
}

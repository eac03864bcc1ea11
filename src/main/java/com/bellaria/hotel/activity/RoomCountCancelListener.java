/*
 * A DismissClickListener with no behaviour of its own, built with the fill-order activity.
 */
package com.bellaria.hotel.activity;

import com.bellaria.user.DismissClickListener;

class RoomCountCancelListener extends DismissClickListener {

	RoomCountCancelListener(HotelFillOrderActivity activity) {
	}
}

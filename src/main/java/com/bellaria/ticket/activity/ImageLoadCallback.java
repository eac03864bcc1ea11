package com.bellaria.ticket.activity;

import android.graphics.Bitmap;

import com.util.image.Listener;

/**
 * Shows the downloaded airline logo of the order; a failed download leaves the view as it is.
 */
class ImageLoadCallback implements Listener<Bitmap> {
	final TicketOrderInfoActivity activity;

	ImageLoadCallback(TicketOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(int stateCode, Bitmap response, String msg) {
		if (response != null) {
			activity.mImg.setImageBitmap(response);
		}
	}
}

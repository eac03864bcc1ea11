/*
 * Dialog button listener that finishes the image zoom activity it was built with, whatever button
 * index is reported.
 */
package com.bellaria.hotel.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final ImageZoomViewPagerActivity activity;

	CloseDialogListener(ImageZoomViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

/*
 * Dialog button for DataInsufficientTipActivity: it dismisses the dialog, then finishes the
 * activity, so the tip screen closes as well.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * Closes the tip without going anywhere.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	final DataInsufficientTipActivity activity;

	CancelClickListener(DataInsufficientTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

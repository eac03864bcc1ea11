package com.bellaria.cloudmall.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Keeps the buy count a number the +/- buttons and submit can parse as an int: numTemp holds
 * the last such count, and text that does not parse (e.g. too many digits) is put back to it.
 * An empty box is left as it is.
 */
class BuyNumWatcher extends SimpleTextWatcher {
	final CloudMallGoodsDetailsActivity activity;

	BuyNumWatcher(CloudMallGoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() == 0) {
			return;
		}
		try {
			activity.numTemp = Integer.parseInt(editable.toString());
		} catch (NumberFormatException e) {
			editable.replace(0, editable.length(), String.valueOf(activity.numTemp));
		}
	}
}

package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the SMS code field. Shows the clear button while the field holds text, as the focus listener does.
 */
class VerificationWatcher implements TextWatcher {
	final MemberLoginActivity activity;

	VerificationWatcher(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			activity.mCleanVerification.setVisibility(View.VISIBLE);
		} else {
			activity.mCleanVerification.setVisibility(View.GONE);
		}
	}
}

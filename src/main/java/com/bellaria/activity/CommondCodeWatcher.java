package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the check code field of the account login. Shows the clear button while the field holds text, as the focus listener does.
 */
class CommondCodeWatcher implements TextWatcher {
	final MemberLoginActivity activity;

	CommondCodeWatcher(MemberLoginActivity activity) {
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
			activity.mCommondCheckCodeClean.setVisibility(View.VISIBLE);
		} else {
			activity.mCommondCheckCodeClean.setVisibility(View.GONE);
		}
	}
}

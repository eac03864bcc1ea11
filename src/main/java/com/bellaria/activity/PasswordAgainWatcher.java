package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks that the repeated password matches the new one while it is typed and shows the result in mErrorInfo.
 */
class PasswordAgainWatcher implements TextWatcher {
	final MemberEditAcitivity activity;

	PasswordAgainWatcher(MemberEditAcitivity activity) {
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
		String result = activity.validationPasswordAfterType();
		if ("success".equals(result)) {
			activity.mErrorInfo.setVisibility(View.GONE);
		} else {
			activity.mErrorInfo.setText(result);
			activity.mErrorInfo.setVisibility(View.VISIBLE);
		}
	}
}

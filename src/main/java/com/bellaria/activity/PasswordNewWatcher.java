package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Checks the new password's length while it is typed and shows the result in mErrorInfo.
 */
class PasswordNewWatcher implements TextWatcher {
	final MemberEditAcitivity activity;

	PasswordNewWatcher(MemberEditAcitivity activity) {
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
		String result = activity.validationNewPasswordAfterType();
		if ("success".equals(result)) {
			activity.mErrorInfo.setVisibility(View.GONE);
		} else {
			activity.mErrorInfo.setText(result);
			activity.mErrorInfo.setVisibility(View.VISIBLE);
		}
	}
}

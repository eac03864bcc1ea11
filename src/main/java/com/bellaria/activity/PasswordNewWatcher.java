package com.bellaria.activity;

import android.text.Editable;
import android.view.View;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Checks the new password's length while it is typed and shows the result in mErrorInfo.
 */
class PasswordNewWatcher extends SimpleTextWatcher {
	final MemberEditAcitivity activity;

	PasswordNewWatcher(MemberEditAcitivity activity) {
		this.activity = activity;
	}

	/** The check of this field: "success", or the message to show. */
	String validate() {
		return activity.validationNewPasswordAfterType();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String result = validate();
		if ("success".equals(result)) {
			activity.mErrorInfo.setVisibility(View.GONE);
		} else {
			activity.mErrorInfo.setText(result);
			activity.mErrorInfo.setVisibility(View.VISIBLE);
		}
	}
}

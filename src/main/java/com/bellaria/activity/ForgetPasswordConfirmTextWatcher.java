/*
 * Recolors the submit button whenever the watched text changes. The button is red only when that
 * text and mAffirmPassword both hold at least one character, and it has the plain background
 * otherwise.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class ForgetPasswordConfirmTextWatcher implements TextWatcher {
	final MemberForgetPasswordLastActivity activity;

	ForgetPasswordConfirmTextWatcher(
			MemberForgetPasswordLastActivity paramMemberForgetPasswordLastActivity) {
		this.activity = paramMemberForgetPasswordLastActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the background changes. For example, typing into the watched field while
		// mAffirmPassword is empty keeps the plain look.
		if ((s.length() <= 0)
				|| (activity.mAffirmPassword.getText().toString().length() <= 0)) {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_button_background);
		} else {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		}

	}

}

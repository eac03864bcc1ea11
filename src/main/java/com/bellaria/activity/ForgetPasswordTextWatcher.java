/*
 * Recolors the submit button from the watched text alone. The button turns red once the text holds
 * any character and has the plain background when it is empty.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class ForgetPasswordTextWatcher implements TextWatcher {
	final MemberForgetPasswordActivity activity;

	ForgetPasswordTextWatcher(
			MemberForgetPasswordActivity paramMemberForgetPasswordActivity) {
		this.activity = paramMemberForgetPasswordActivity;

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
		// The text is not trimmed, so a field holding only spaces still turns the button red.
		String numText = s.toString();
		if (numText.length() <= 0) {
			this.activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_button_background);
		} else {
			this.activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		}
	}
}

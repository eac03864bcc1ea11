/*
 * Recolors the submit button after each edit. The button is red only when the watched text and
 * mPasswordSet are both non-empty.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class SecurityPasswordTextWatcher implements TextWatcher {
	final MemberAccountSecurityLogPasswordActivity activity;
	
	SecurityPasswordTextWatcher(
			MemberAccountSecurityLogPasswordActivity paramMemberAccountSecurityLogPasswordActivity) {
		this.activity = paramMemberAccountSecurityLogPasswordActivity;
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
		// mPasswordSet is trimmed but s is not. So "  " in mPasswordSet counts as empty, while
		// spaces in the watched field count as filled.
		if (s.length() <= 0
				|| activity.mPasswordSet.getText().toString().trim().length() <= 0) {
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_button_background);
		} else {
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		}
	}

}

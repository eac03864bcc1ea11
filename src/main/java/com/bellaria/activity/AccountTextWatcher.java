package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

/**
 * Watches the account field; the password field has BindAccountTextWatcher. The bind button is
 * enabled only while both fields hold text.
 */
class AccountTextWatcher implements TextWatcher {
	final ThirdPartLoginBindAccountActivity activity;

	AccountTextWatcher(ThirdPartLoginBindAccountActivity activity) {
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
		if (s.toString().trim().length() > 0 && activity.mPassword.getText().toString().trim().length() > 0) {
			activity.mBinding.setBackgroundResource(R.drawable.preshape);
			activity.mBinding.setClickable(true);
		} else {
			activity.mBinding.setBackgroundResource(R.drawable.shape);
			activity.mBinding.setClickable(false);
		}
	}
}

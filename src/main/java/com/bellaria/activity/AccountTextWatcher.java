package com.bellaria.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;
import com.veldebex.activity.R;

/**
 * Watches the account field; the password field has BindAccountTextWatcher. The bind button is
 * enabled only while both fields hold text.
 */
class AccountTextWatcher extends SimpleTextWatcher {
	final ThirdPartLoginBindAccountActivity activity;

	AccountTextWatcher(ThirdPartLoginBindAccountActivity activity) {
		this.activity = activity;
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

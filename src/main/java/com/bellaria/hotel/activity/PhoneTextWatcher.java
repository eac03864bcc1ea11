package com.bellaria.hotel.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;
import com.util.framework.ToastUtil;
import com.util.common.Patterns;

/**
 * Warns as soon as the contact phone reaches 11 characters without being a mobile number.
 */
class PhoneTextWatcher extends SimpleTextWatcher {
	final HotelFillOrderActivity activity;

	PhoneTextWatcher(HotelFillOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() == 11 && !editable.toString().matches(Patterns.PHONE)) {
			ToastUtil.showToast("手机号码格式不正确");
		}
	}
}

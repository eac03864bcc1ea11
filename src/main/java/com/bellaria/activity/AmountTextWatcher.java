package com.bellaria.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

import java.math.BigDecimal;

/**
 * Updates the amount to pay online while the number of gold coins is typed. With E-wallet pay
 * nothing is paid online; with online pay the whole amount is, and an empty field shows ¥0.
 */
class AmountTextWatcher extends SimpleTextWatcher {
	final GoldCoinRechargeActivity activity;

	AmountTextWatcher(GoldCoinRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.payMode == 0 || s.length() == 0) {
			activity.mOnlineUseMoney.setText("¥0");
		} else {
			activity.mOnlineUseMoney.setText("¥" + new BigDecimal(s.toString()).toString());
		}
	}
}

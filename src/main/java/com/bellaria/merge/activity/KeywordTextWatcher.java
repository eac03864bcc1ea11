package com.bellaria.merge.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again from page 1 with the keyword as it stands after each change.
 */
class KeywordTextWatcher implements TextWatcher {
	final MergeSelectListActivity activity;

	KeywordTextWatcher(MergeSelectListActivity activity) {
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
		activity.requstData(1, s.toString());
	}
}

package com.bellaria.merge.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;

/**
 * Searches again from page 1 with the keyword as it stands after each change.
 */
class KeywordTextWatcher extends SimpleTextWatcher {
	final MergeSelectListActivity activity;

	KeywordTextWatcher(MergeSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.requstData(1, s.toString());
	}
}

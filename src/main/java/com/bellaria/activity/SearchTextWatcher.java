package com.bellaria.activity;

import android.text.Editable;
import android.view.View;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.bellaria.view.SimpleTextWatcher;

/**
 * Shows the clear button while the search field holds text. Typed text asks the server for
 * matching keywords (812, answered in SearchHistoryHandler); an empty field goes back to the
 * history list.
 */
class SearchTextWatcher extends SimpleTextWatcher {
	final SearchHistoryActivity activity;

	SearchTextWatcher(SearchHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 0) {
			activity.mSearchClear.setVisibility(View.VISIBLE);
			ApiClient.getInstance().searchUserKeyword(s.toString(), (App) activity.getApplication());
		} else {
			activity.mSearchClear.setVisibility(View.GONE);
			activity.mKeyWordsList.setVisibility(View.GONE);
			activity.mHistoryList.setVisibility(View.VISIBLE);
		}
	}
}

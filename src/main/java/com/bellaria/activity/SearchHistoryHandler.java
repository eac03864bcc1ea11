package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bellaria.adapter.SearchBarKeyWordsAdapter;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Answers for the search page. 812 carries the keywords that match the typed text; they replace
 * the history list while the field is not empty.
 */
class SearchHistoryHandler extends Handler {
	final SearchHistoryActivity activity;

	SearchHistoryHandler(SearchHistoryActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 812:
			// A failed answer, or one that comes after the field was emptied, changes nothing.
			if (!activity.isRetOK(msg.obj) || activity.mSearchEdit.getText().toString().trim().length() == 0) {
				break;
			}
			List<String> keywords = JsonParser2.parseList(msg.obj.toString(), "keywords", String.class);
			if (keywords == null || keywords.size() == 0) {
				activity.mKeyWordsList.setVisibility(View.GONE);
				activity.mHistoryList.setVisibility(View.VISIBLE);
				break;
			}
			if (activity.keyWordsAdapter == null) {
				activity.keyWordsAdapter = new SearchBarKeyWordsAdapter(keywords, activity);
				activity.mKeyWordsList.setAdapter(activity.keyWordsAdapter);
				activity.mKeyWordsList.setOnItemClickListener(new KeywordItemClickListener(this));
			} else {
				activity.keyWordsAdapter.setItems(keywords, true);
			}
			activity.mHistoryList.setVisibility(View.GONE);
			activity.mKeyWordsList.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}

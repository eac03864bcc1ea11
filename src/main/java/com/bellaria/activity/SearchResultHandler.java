package com.bellaria.activity;

/** 124 answers the goods found for the keywords (first load and after a filter). */
class SearchResultHandler extends GoodsListHandler {

	SearchResultHandler(SearchActivity activity, Callback callback) {
		super(activity, callback, 124);
	}
}

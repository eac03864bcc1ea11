package com.bellaria.activity;

/** 124 answers the goods of the category (first load and after a filter). */
class CategoryGoodsListHandler extends GoodsListHandler {

	CategoryGoodsListHandler(CategoryGoodsListActivity activity, Callback callback) {
		super(activity, callback, 124);
	}
}

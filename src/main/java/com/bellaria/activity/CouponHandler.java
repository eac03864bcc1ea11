package com.bellaria.activity;

/** 825 answers the goods of the coupon rule (first load and after a filter). */
class CouponHandler extends GoodsListHandler {

	CouponHandler(CouponGoodsListActivity activity, Callback callback) {
		super(activity, callback, 825);
	}
}

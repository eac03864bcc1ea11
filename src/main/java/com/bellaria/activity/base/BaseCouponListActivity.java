package com.bellaria.activity.base;

import android.view.View;

/**
 * 优惠券商品列表界面基类: the goods a coupon rule (ruleId) applies to, shown like search
 * results.
 */
public abstract class BaseCouponListActivity extends BaseSearchActivity {

	/** 优惠券规则 */
	protected String ruleId;

	/**
	 * 切换表格列表
	 */
	protected void skinGridList() {
		switchType();
	}

	/**
	 * Shows the filter button again.
	 */
	protected void resetFilter() {
		filter.setVisibility(View.VISIBLE);
	}
}

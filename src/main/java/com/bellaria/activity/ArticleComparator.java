package com.bellaria.activity;

import com.bellaria.bean.MemberDiscountCouponListBean;
import com.util.common.AmountCalc;

import java.util.Comparator;

/**
 * Orders a coupon's articles by discount price, highest first, so the coupon goes to the first
 * article in the cart that it fits.
 */
class ArticleComparator implements Comparator<MemberDiscountCouponListBean.DiscountArticle> {
	final BalanceDiscountCouponActivity activity;

	ArticleComparator(BalanceDiscountCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(MemberDiscountCouponListBean.DiscountArticle a1, MemberDiscountCouponListBean.DiscountArticle a2) {
		return AmountCalc.compare(a2.getDiscountPrice(), a1.getDiscountPrice());
	}
}

/*
 * Retrofit callback for one page of member coupons that merges the page into activity.coupons and
 * redraws the list. Page 1 replaces the list, and later pages are appended. The adapter and the
 * refresh and load-more listeners are created only on the first successful page and reused after
 * that. The label for the current type shows the server's total row count, and setMoreText gets
 * the current and total pages.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.adapter.MemberCouponNewEditionAdapter;
import com.bellaria.bean.MemberCouponListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;

class CouponListCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final MemberCouponNewEditionActivity activity;
	
	CouponListCallback(
			MemberCouponNewEditionActivity paramMemberCouponNewEditionActivity) {
		super();
		this.activity = paramMemberCouponNewEditionActivity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		activity.cancelLoadingBar();
		if (response.body() != null) {
			String content22 = ResponseParser.bodyString(response);
			if (activity.isRetOK(content22)) {
				activity.cancelLoadingBar();
				// The value 0 is View.VISIBLE.
				activity.mListView.setVisibility(0);
				activity.memberCouponListBean = JsonUtils
						.fromJson2(content22, MemberCouponListBean.class);
				if ((activity.memberCouponListBean != null)
						&& (activity.memberCouponListBean.getCoupons() != null)) {
					// Page 1 clears the old rows first, so a refresh never duplicates them. Page
					// 3, arriving after pages 1 and 2, is simply appended.
					if (activity.memberCouponListBean.getCurrentPage() == 1) {
						activity.coupons.clear();
					}
					activity.coupons.addAll(activity.memberCouponListBean.getCoupons());
					if (activity.mAdapter == null) {
						activity.mAdapter = new MemberCouponNewEditionAdapter(activity.coupons,
								activity.getContext());
						// type 1 marks the coupons usable and updates only the usable-count label.
						// Any other type updates the unusable one.
						if (activity.type == 1) {
							activity.mAdapter.setCanUse(true);
							activity.mCanUseText.setText("可用优惠券("
									+ activity.memberCouponListBean.getTotalRowsCount() + ")");
						} else {
							activity.mAdapter.setCanUse(false);
							activity.mCantUseText.setText("不可用优惠券("
									+ activity.memberCouponListBean.getTotalRowsCount() + " )");
						}
						activity.mListView.setAdapter(activity.mAdapter);
						// The listeners get this callback, so they read memberCouponListBean at
						// pull time rather than now.
						activity.mListView.setHeaderListener(new CouponRefreshListener(this));
						activity.mListView.setFooterListener(new CouponLoadMoreListener(this));
					} else {
						if (activity.type == 1) {
							activity.mAdapter.setCanUse(true);
							activity.mCanUseText.setText("可用优惠券("
									+ activity.memberCouponListBean.getTotalRowsCount() + ")");
						} else {
							activity.mAdapter.setCanUse(false);
							activity.mCantUseText.setText("不可用优惠券("
									+ activity.memberCouponListBean.getTotalRowsCount() + " )");
						}
						if (activity.memberCouponListBean.getCurrentPage() == 1) {
							activity.mAdapter.setItems(activity.coupons, true);
						} else {
							activity.mAdapter.notifyDataSetChanged();
						}
					}
					activity.mListView.setMoreText(
							activity.memberCouponListBean.getCurrentPage(),
							activity.memberCouponListBean.getTotalPages());
					activity.setEmptyView(activity.mListView, null);
				} else {
					// A parsed body with no coupons leaves the list untouched and only re-enables
					// the footer.
					activity.mListView.setFooterLayoutEnable(true);
				}
			} else {
				// A rejected answer also re-enables the footer and then shows the body's msg.
				activity.mListView.setFooterLayoutEnable(true);
				activity.cancelLoadingBar();
				activity.showErrorMsg(content22, "msg");
			}
		} else {
			// A null body() is reported with the same toast as a thrown failure.
			Toast.makeText(activity.getContext(), "网络异常", 0).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "网络异常", 0).show();
	}
}

package com.bellaria.adapter;

import com.bellaria.bean.MemberOrderListBean;

/**
 * 追踪订单: the order's delivery is followed on its detail screen. Opens it as a row tap does (without the orderType extra, which this package cannot read), with request code 101, so the
 * order is refreshed when that screen returns.
 */
class TrackOrderClickListener extends PayOrderClickListener {

	TrackOrderClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		super(adapter, data);
	}
}

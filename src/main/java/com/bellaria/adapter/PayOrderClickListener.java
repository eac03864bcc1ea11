package com.bellaria.adapter;

import android.content.Intent;
import android.view.View;

import com.bellaria.activity.OrderDetailActivity;
import com.bellaria.bean.MemberOrderListBean;

/**
 * 去支付: the order is paid from its detail screen. Opens it as a row tap does (without the orderType extra, which this package cannot read), with request code 101, so the
 * order is refreshed when that screen returns.
 */
class PayOrderClickListener implements View.OnClickListener {
	final MemberOrderAdapter adapter;
	final MemberOrderListBean.OrderBean data;

	PayOrderClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		adapter.orderGoodsActivity.orderBean = data;
		Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
		intent.putExtra("OrderBean", data);
		adapter.context.startActivityForResult(intent, 101);
	}
}

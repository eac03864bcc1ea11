/*
 * Opens SaleOrderDetailActivity for the tapped row, passing the order code under "orderId", which
 * that activity's getOrderCode reads.
 */
package com.bellaria.microshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.microshop.bean.SaleOrderDetailBean;

/**
 * A row of a sale order list (销售单, 助销单) opens the order's detail.
 */
class SaleOrderClickListener implements AdapterView.OnItemClickListener {

	final Activity activity;

	SaleOrderClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every item of the list's adapter is taken to be a SaleOrderDetailBean.
		SaleOrderDetailBean order = (SaleOrderDetailBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity, SaleOrderDetailActivity.class);
		intent.putExtra("orderId", order.getOrderCode());
		activity.startActivity(intent);
	}
}

/*
 * Shows a dialog asking the user to confirm receipt of one order. The cancel and confirm buttons
 * get listeners built from this object, which gives them the adapter and the order.
 */
package com.bellaria.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.bellaria.bean.MemberOrderListBean;

class ConfirmReceiptClickListener implements View.OnClickListener {

	final MemberOrderAdapter adapter;
	final MemberOrderListBean.OrderBean data;

	ConfirmReceiptClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle("确认收货？").setNegativeButton("取消", new CancelSignOrderListener(this))
				.setPositiveButton("确认", new ConfirmSignOrderListener(this));
		builder.create().show();
	}
}

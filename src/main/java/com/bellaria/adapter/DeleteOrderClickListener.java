/*
 * Handles an order row's delete button by opening a confirmation dialog. Its cancel and confirm
 * buttons get listeners that hold this object, and through it the adapter and the order to delete.
 */
package com.bellaria.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.bellaria.bean.MemberOrderListBean;

/**
 * 确认删除订单
 */
class DeleteOrderClickListener implements View.OnClickListener {

	final MemberOrderListBean.OrderBean data;
	final MemberOrderAdapter adapter;

	DeleteOrderClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context).setTitle("确认删除订单？").setNegativeButton("取消", new CancelDeleteOrderListener(this))
				.setPositiveButton("确认", new ConfirmDeleteOrderListener(this));
		builder.create().show();
	}
}

/*
 * Handles the refund button of orders shown as awaiting stock and paid. When getGold() returns 0,
 * it stores the order on the hosting activity and starts the refund screen with the order under
 * "orderInfo" and request code 101. Otherwise it shows a long toast pointing to the computer side.
 */
package com.bellaria.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellaria.afterservice.activity.AfterServiceRefundActivity;
import com.bellaria.bean.MemberOrderListBean;

class RefundClickListener implements View.OnClickListener {

	final MemberOrderAdapter adapter;
	final MemberOrderListBean.OrderBean data;

	RefundClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		if (data.getGold()==0){
			Intent intent = new Intent(adapter.context, AfterServiceRefundActivity.class);
			intent.putExtra("orderInfo", data);
			adapter.orderGoodsActivity.orderBean=data;
			adapter.context.startActivityForResult(intent,101);
		}else {
			Toast.makeText(adapter.context,"如需售后，请到电脑端进行售后",Toast.LENGTH_LONG).show();
		}
	}
}

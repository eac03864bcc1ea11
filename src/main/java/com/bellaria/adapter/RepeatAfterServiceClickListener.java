/*
 * Handles the after-sales button shown for orders already labelled 已售后. When getGold() returns 0,
 * it stores the order on the hosting activity and starts the after-sales application screen with
 * request code 101. Otherwise it shows a long toast pointing to the computer side.
 */
package com.bellaria.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellaria.afterservice.activity.ApplyAfterServiceActivity;
import com.bellaria.bean.MemberOrderListBean;

class RepeatAfterServiceClickListener implements View.OnClickListener {

	final MemberOrderAdapter adapter;
	final MemberOrderListBean.OrderBean data;

	RepeatAfterServiceClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		if (data.getGold()==0){
			Intent intent = new Intent(adapter.context, ApplyAfterServiceActivity.class);
			intent.putExtra("bean", data);
			adapter.orderGoodsActivity.orderBean=data;
			adapter.context.startActivityForResult(intent,101);
		}else {
			Toast.makeText(adapter.context,"如需售后，请到电脑端进行售后",Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Starts the after-sales application activity for one signed, paid order when getGold() returns 0;
 * for any other value it only shows a long toast telling the user to handle after-sales from the
 * computer side.
 */
package com.bellaria.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bellaria.afterservice.activity.ApplyAfterServiceActivity;
import com.bellaria.bean.MemberOrderListBean;

class ApplyAfterServiceClickListener implements View.OnClickListener {

	final MemberOrderAdapter adapter;
	final MemberOrderListBean.OrderBean data;

	ApplyAfterServiceClickListener(MemberOrderAdapter adapter, MemberOrderListBean.OrderBean data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		if (data.getGold()==0){
			Intent intent = new Intent(adapter.context, ApplyAfterServiceActivity.class);
			intent.putExtra("bean", data);
			// The hosting order activity gets this order before the launch with request code 101.
			adapter.orderGoodsActivity.orderBean=data;
			adapter.context.startActivityForResult(intent,101);
		}else {
			Toast.makeText(adapter.context,"如需售后，请到电脑端进行售后",Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Opens the order detail screen for a tapped row of the all-orders tab. It converts the row's shop
 * order with toOrderBean and adds the "shop" flag so the detail screen receives it as a shop
 * order.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.ShopSelfBean;

class AllOrdersItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopSelfOrderActivity	activity;

	AllOrdersItemClickListener(ShopSelfOrderActivity act){
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		Intent intent = new Intent(activity.getContext(), OrderDetailActivity.class);
		// The click position indexes alls directly, so the list must show alls in the same order
		// with no header rows.
		ShopSelfBean.ShopOrderBean b = activity.alls.get(arg2);
		intent.putExtra("activity_order",activity. toOrderBean(b));
		intent.putExtra("shop", true);
		activity.startActivity(intent);
	}
}

/*
 * Opens the order detail screen for a tapped row of the unshipped tab. The row's order is
 * converted with toOrderBean and marked with the "shop" flag, the same way as the all-orders tab.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bellaria.bean.ShopSelfBean;

class UnSendsItemClickListener implements AdapterView.OnItemClickListener
{
	final ShopSelfOrderActivity	activity;

	UnSendsItemClickListener(ShopSelfOrderActivity act)
	{
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		Intent intent = new Intent(activity.getContext(), OrderDetailActivity.class);
		// The click position indexes unSends directly, so header rows or a different order in the
		// list would pick the wrong order.
		ShopSelfBean.ShopOrderBean b = activity.unSends.get(arg2);
		intent.putExtra("activity_order", activity.toOrderBean(b));
		intent.putExtra("shop", true);
		activity.startActivity(intent);
	}
}

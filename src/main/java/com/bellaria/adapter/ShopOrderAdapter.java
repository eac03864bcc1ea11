/*
 * Adapter for shop orders that reuses the base shop row and uses the second child of its view
 * switcher as a status label. State 9 turns the label into a red send-goods button that starts
 * ShopSelfSendGoodsActivity for result with request code 101. States 8, 7 and 4 show green text,
 * states 0 and 1 show red text, and any other state stays black.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.veldebex.activity.R;
import com.bellaria.activity.ShopSelfSendGoodsActivity;
import com.bellaria.adapter.base.BaseShopAdapter;
import com.bellaria.bean.ShopSelfBean;

import java.util.List;

public class ShopOrderAdapter extends
		BaseShopAdapter<ShopSelfBean.ShopOrderBean> {

	public ShopOrderAdapter(List<ShopSelfBean.ShopOrderBean> data,
			Activity context) {
		super(data, context);
	}

	public ShopOrderAdapter(List<ShopSelfBean.ShopOrderBean> data,
			Activity context, AbsListView listView) {
		super(data, context, listView);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ViewSwitcher viewSwitcher = (ViewSwitcher) convertView
				.findViewById(R.id.shop_viewSwitcher);
		viewSwitcher.setDisplayedChild(1);
		TextView sendGoods = (TextView) viewSwitcher
				.findViewById(R.id.shop_send_goods);
		// The label is first reset to its plain look (white background, black text, no listener),
		// because a recycled row may still carry a state-9 button setup.
		sendGoods.setBackgroundColor(Color.WHITE);
		sendGoods.setTextColor(Color.BLACK);
		sendGoods.setOnClickListener(null);
		final ShopSelfBean.ShopOrderBean order = getItem(position);
		sendGoods.setText(order.getStateValue());
		// 状态为9时显示发货按钮
		if (order.getStateId() == 9) {
			sendGoods.setText("发货");
			sendGoods.setTextColor(Color.WHITE);
			sendGoods.setBackgroundResource(R.drawable.common_btn_red_bg);
			sendGoods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// getItem(position) is read at click time, so the extra holds whatever order
					// is at this position when the button is clicked.
					intent.putExtra("activity_order", getItem(position));
					intent.setClass(context, ShopSelfSendGoodsActivity.class);
					context.startActivityForResult(intent, 101);
				}
			});
		} else if (order.getStateId() == 8 || order.getStateId() == 7
				|| order.getStateId() == 4) {
			sendGoods.setTextColor(Color.GREEN);
		} else if (order.getStateId() == 0 || order.getStateId() == 1) {
			sendGoods.setTextColor(Color.RED);
		}
		// Padding is applied after any setBackgroundResource call, since a new background drawable
		// can replace the view's padding.
		sendGoods.setPadding(15, 5, 15, 5);
		return convertView;
	}

}

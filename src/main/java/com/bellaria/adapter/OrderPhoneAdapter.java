/*
 * Lists phone recharge orders with their code, content, time, number, amount and state. getView
 * reuses a tagged view holder and fills it from the OrderPhoneBean at the position, passing the
 * amount through the base class's getPrice. A pay button appears only for orders whose state id is
 * 0.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.OrderPhoneListBean;

import java.util.List;

public class OrderPhoneAdapter extends BaseAdapterExt<OrderPhoneListBean.OrderPhoneBean> {

	/**
	 * The items, activity and list view all go to the base constructor.
	 */
	public OrderPhoneAdapter(List<OrderPhoneListBean.OrderPhoneBean> items, Activity activity, ViewGroup listView) {
		super(items, activity, listView);

	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderPhoneViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_phone_item, parent, false);
			viewHolder = new OrderPhoneViewHolder();
			viewHolder.orderIdText = (TextView) convertView.findViewById(R.id.order_id);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.order_title);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.phoneText = (TextView) convertView.findViewById(R.id.order_phone);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.order_price);
			viewHolder.stateText = (TextView) convertView.findViewById(R.id.order_state);
			viewHolder.payButton = (Button) convertView.findViewById(R.id.order_pay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderPhoneViewHolder) convertView.getTag();
		}
		final OrderPhoneListBean.OrderPhoneBean item = getItem(position);

		viewHolder.orderIdText.setText(item.getAliasCode());
		viewHolder.timeText.setText(item.getCreateTime());
		viewHolder.titleText.setText(item.getChargeContent());
		viewHolder.phoneText.setText(item.getMobileNum());
		viewHolder.priceText.setText(getPrice(item.getAmount()));
		viewHolder.payButton.setVisibility(View.GONE);
		
		viewHolder.stateText.setText(item.getStateDesc());
		// The button is hidden before the check, so a recycled row that showed it for an order
		// with state 0 does not keep it for an order in any other state.
		viewHolder.payButton.setVisibility(View.GONE);
		// For state id 0 the label is rewritten on each bind; any other id leaves the button
		// hidden.
		if (item.getStateId() == 0) {
			viewHolder.payButton.setVisibility(View.VISIBLE);
			viewHolder.payButton.setText("支付");
			viewHolder.payButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row views found once at inflation and kept in the row's tag.
	 */
	private class OrderPhoneViewHolder {
		TextView orderIdText;
		TextView timeText;
		TextView titleText;
		TextView phoneText;
		TextView priceText;
		TextView stateText;
		Button payButton;
	}
}

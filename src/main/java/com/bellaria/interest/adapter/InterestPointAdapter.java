/*
 * Renders one row per interest point entry with its date, time, added points and type. The order
 * text in each row opens SaleOrderDetailActivity and passes that entry's order id as the "orderId"
 * extra. Views are inflated once and cached in a PointViewHolder tag, then rebound on each call.
 */
package com.bellaria.interest.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.interest.bean.InterestPointListBean.InterestPointBean;
import com.bellaria.microshop.activity.SaleOrderDetailActivity;

import java.util.List;

public class InterestPointAdapter extends BaseAdapterExt<InterestPointBean> {

	public InterestPointAdapter(List<InterestPointBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PointViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interest_point, null);
			holder = new PointViewHolder();

			holder.data = (TextView) convertView.findViewById(R.id.item_interest_point_data);
			holder.time = (TextView) convertView.findViewById(R.id.item_interest_point_time);
			holder.count = (TextView) convertView.findViewById(R.id.item_interest_point_count);
			holder.type = (TextView) convertView.findViewById(R.id.item_interest_point_type);
			holder.order = (TextView) convertView.findViewById(R.id.item_interest_point_order);

			convertView.setTag(holder);
		} else {
			holder = (PointViewHolder) convertView.getTag();
		}
		// Declared final so the anonymous click listener below can capture the entry for this
		// position.
		final InterestPointBean bean = items.get(position);
		holder.data.setText(bean.getDate());
		holder.time.setText(bean.getTime());
		holder.count.setText(bean.getInterestPointAdd());
		holder.type.setText(bean.getInterestPointType());
		// A new listener is set on every bind and replaces the one from the row's previous item.
		// This way a recycled row always opens the order of the entry it currently shows.
		holder.order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("orderId", bean.getInterestPointtAddOrderId());
				// The adapter's Activity is used as the context, so startActivity needs no
				// new-task flag.
				intent.setClass(context, SaleOrderDetailActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one row. data holds the date text and order is the clickable order
	 * link.
	 */
	class PointViewHolder {
		private TextView data;
		private TextView time;
		private TextView count;
		private TextView type;
		private TextView order;
	}

}

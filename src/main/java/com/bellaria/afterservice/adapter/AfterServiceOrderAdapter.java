/*
 * Binds one row per after-sale record into item_afterservice_order. Labels are prefixed to the
 * record number and the order number, and the time and state text are shown as given.
 */
package com.bellaria.afterservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.afterservice.bean.AfterServiceOrderListBean;

import java.util.List;

/**
 * 售后记录 rows: the record's number, its order, when it was applied and its state.
 */
public class AfterServiceOrderAdapter extends BaseAdapterExt<AfterServiceOrderListBean.AfterServiceOrderListItemBean> {

	public AfterServiceOrderAdapter(List<AfterServiceOrderListBean.AfterServiceOrderListItemBean> items,
			Activity context, AbsListView listView) {
		super(items, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. All four texts are set on every bind below, so a reused row never
		// keeps another record's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_afterservice_order, parent, false);
		}
		// The item comes from the list given to the constructor; each TextView is looked up again
		// on every bind.
		AfterServiceOrderListBean.AfterServiceOrderListItemBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.item_afterservice_order_id)).setText("售后单号:" + item.getCusledgerdocid());
		((TextView) convertView.findViewById(R.id.item_afterservice_order_alias)).setText("订单号:" + item.getOrderAliasCode());
		((TextView) convertView.findViewById(R.id.item_afterservice_order_time)).setText(item.getCreateTime());
		((TextView) convertView.findViewById(R.id.item_afterservice_order_state)).setText(item.getStateName());
		return convertView;
	}
}

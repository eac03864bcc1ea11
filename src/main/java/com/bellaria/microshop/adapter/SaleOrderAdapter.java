/*
 * Builds the rows of a sale order list on BaseAdapterExt from the list it is given.
 * SaleActivityOrderActivity passes its saleOrders list, so after notifyDataSetChanged the rows
 * follow that list. Each row's views are found once and kept in SaleOrderHolder through the row's
 * tag.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.bean.SaleOrderDetailBean;

import java.util.List;

/**
 * 销售单列表: order code, state, buyer, time, the number of goods and the order total.
 */
public class SaleOrderAdapter extends BaseAdapterExt<SaleOrderDetailBean> {

	public SaleOrderAdapter(List<SaleOrderDetailBean> list, Activity c) {
		super(list, c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SaleOrderHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sale_order, parent, false);
			holder = new SaleOrderHolder();
			holder.orderCode = (TextView) convertView.findViewById(R.id.item_sale_order_code);
			holder.state = (TextView) convertView.findViewById(R.id.item_sale_order_state);
			holder.buyer = (TextView) convertView.findViewById(R.id.item_sale_order_buyer);
			holder.time = (TextView) convertView.findViewById(R.id.item_sale_order_time);
			holder.count = (TextView) convertView.findViewById(R.id.item_sale_order_count);
			holder.amount = (TextView) convertView.findViewById(R.id.item_sale_order_amount);
			convertView.setTag(holder);
		} else {
			holder = (SaleOrderHolder) convertView.getTag();
		}
		SaleOrderDetailBean item = getItem(position);
		holder.orderCode.setText("订单号  " + item.getOrderCode());
		// Concatenation with "" turns the state into text whatever its type.
		holder.state.setText("" + item.getOrderState());
		holder.buyer.setText(item.getWxName());
		holder.time.setText(item.getCreateTime());
		// The count is the sum of the goods amounts, e.g. amounts 2 and 3 give "共 5 件".
		int count = 0;
		// A null goods list counts as no goods, giving "共 0 件".
		if (item.getGoodsList() != null) {
			for (SaleOrderDetailBean.Goods goods : item.getGoodsList()) {
				count += goods.getAmount();
			}
		}
		holder.count.setText("共 " + count + " 件");
		// Prefixes the total with ¥, e.g. a total of 30 shows as "¥30".
		holder.amount.setText("¥" + item.getTotalAmount());
		return convertView;
	}

	private class SaleOrderHolder {
		TextView orderCode, state, buyer, time, count, amount;
	}
}

/*
 * Builds the rows of the withdrawable records list with the same row layout as
 * WithdrawCashAdapter, but leaves the amount text untouched. Each row's views are found once and
 * kept in RecordHolder through the tag.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.bean.WithdrawCashListBean;

import java.util.List;

/**
 * 可提现交易明细: the kind, the time and the amount of each record, the amount as the server
 * gives it (with its sign).
 */
public class WithdrawCashNewAdapter extends BaseAdapterExt<WithdrawCashListBean.WithdrawCashBean> {

	public WithdrawCashNewAdapter(List<WithdrawCashListBean.WithdrawCashBean> list, Activity c) {
		super(list, c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash, parent, false);
			holder = new RecordHolder();
			holder.mode = (TextView) convertView.findViewById(R.id.item_withdraw_cash_mode);
			holder.time = (TextView) convertView.findViewById(R.id.item_withdraw_cash_time);
			holder.amount = (TextView) convertView.findViewById(R.id.item_withdraw_cash_amount);
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
		WithdrawCashListBean.WithdrawCashBean item = getItem(position);
		holder.mode.setText(item.getWithdrawCashMode());
		holder.time.setText(item.getTime());
		// No ¥ or sign is added, so "+20.00" shows as "+20.00" and any sign comes from the
		// server's text.
		holder.amount.setText(item.getAmount());
		return convertView;
	}

	private class RecordHolder {
		TextView mode, time, amount;
	}
}

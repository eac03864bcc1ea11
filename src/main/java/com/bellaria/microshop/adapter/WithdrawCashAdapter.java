/*
 * Builds the rows of a withdrawal record list. A flag fixed at construction decides whether
 * amounts carry a minus sign, so the same adapter serves paid-out and other records. Each row's
 * views are found once and kept in WithdrawCashHolder through the tag.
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
 * 提现记录: the kind, the time and the amount of each record.
 */
public class WithdrawCashAdapter extends BaseAdapterExt<WithdrawCashListBean.WithdrawCashBean> {
	/** True for money paid out: the amount shows with a minus sign. */
	private final boolean withdrawn;

	/**
	 * The flag is fixed for the adapter's life; a list that needs the other sign needs a new
	 * adapter.
	 */
	public WithdrawCashAdapter(List<WithdrawCashListBean.WithdrawCashBean> list, Activity c, boolean withdrawn) {
		super(list, c);
		this.withdrawn = withdrawn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawCashHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_cash, parent, false);
			holder = new WithdrawCashHolder();
			holder.mode = (TextView) convertView.findViewById(R.id.item_withdraw_cash_mode);
			holder.time = (TextView) convertView.findViewById(R.id.item_withdraw_cash_time);
			holder.amount = (TextView) convertView.findViewById(R.id.item_withdraw_cash_amount);
			convertView.setTag(holder);
		} else {
			holder = (WithdrawCashHolder) convertView.getTag();
		}
		WithdrawCashListBean.WithdrawCashBean item = getItem(position);
		holder.mode.setText(item.getWithdrawCashMode());
		holder.time.setText(item.getTime());
		// The amount text is used as given: 50.00 shows as "-¥50.00" when withdrawn and "¥50.00"
		// otherwise.
		holder.amount.setText((withdrawn ? "-¥" : "¥") + item.getAmount());
		return convertView;
	}

	private class WithdrawCashHolder {
		TextView mode, time, amount;
	}
}

/*
 * Lists usable fame vouchers at checkout, one row per voucher with its title, expiry, multiple and
 * fixed description text. A LinearLayout in each row is shown only when the voucher's state is the
 * string "1". The adapter extends BaseAdapter over an ArrayList owned by the caller, and it
 * returns no item and an id of 0 for every position.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.BalancerFameVoucherListBean;

import java.util.ArrayList;

public class BalanceFameVoucherAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<BalancerFameVoucherListBean.CanUserFame> array;

	public BalanceFameVoucherAdapter(Context context,
			ArrayList<BalancerFameVoucherListBean.CanUserFame> array) {
		super();
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than failing.
		return (array == null ? 0 : array.size());
	}

	@Override
	public Object getItem(int paramInt) {
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		BalanceFameVoucherViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_member_fame_voucher, null);

			viewHolder = new BalanceFameVoucherViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.member_fame_voucher_name);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.member_fame_voucher_time);
			viewHolder.multipleView = (TextView) convertView
					.findViewById(R.id.member_fame_voucher_multiple);

			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.member_fame_voucher_content);
			viewHolder.remarkView = (TextView) convertView
					.findViewById(R.id.member_fame_voucher_remark);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.member_fame_voucher_layout);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BalanceFameVoucherViewHolder) convertView.getTag();
		}

		BalancerFameVoucherListBean.CanUserFame canUserFame = array.get(position);

		// State is compared as text: "1" shows the layout, any other value hides it. Both branches
		// set the visibility, because a recycled row may still carry the other state.
		if (canUserFame.getState().equals("1")) {

			viewHolder.layout.setVisibility(View.VISIBLE);
		} else {

			viewHolder.layout.setVisibility(View.GONE);
		}

		viewHolder.nameView.setText(canUserFame.getTitle());

		// Each label is built by concatenation with a tab, so a multiple of 3 shows as x, a tab,
		// then 3.
		viewHolder.timeView.setText("截止\t" + canUserFame.getExpireTime());

		viewHolder.multipleView.setText("x\t" + canUserFame.getMultiple());

		viewHolder.contentView.setText("单笔订单名望值");

		// The remark is cleared on every bind, so a recycled row never keeps old text.
		viewHolder.remarkView.setText("");

		return convertView;
	}

	public class BalanceFameVoucherViewHolder {

		public TextView nameView;

		public TextView timeView;

		public TextView multipleView;

		public TextView contentView;

		public TextView remarkView;

		public LinearLayout layout;
	}
}

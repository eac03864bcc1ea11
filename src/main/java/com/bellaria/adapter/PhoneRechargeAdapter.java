/*
 * Lists phone numbers, each with its ISP type, for recharge.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.PhoneRechargeBean;

import java.util.List;

public class PhoneRechargeAdapter extends BaseAdapterExt<PhoneRechargeBean.PhoneNumBean> {

	public PhoneRechargeAdapter(List<PhoneRechargeBean.PhoneNumBean> items, Activity activity) {
		super(items, activity);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and does not reuse convertView, so no view holder or tag
		// is needed. The row shows getMobilenum and getIsptype of the item at the position.
		convertView = LayoutInflater.from(context).inflate(R.layout.phone_recharge_item, parent, false);
		TextView textViewPhone = (TextView)convertView.findViewById(R.id.phone_num);
		TextView textViewType = (TextView)convertView.findViewById(R.id.phone_type);
		PhoneRechargeBean.PhoneNumBean phoneNumBean = getItem(position);
		textViewPhone.setText(phoneNumBean.getMobilenum());
		textViewType.setText(phoneNumBean.getIsptype());
		return convertView;
	}
}

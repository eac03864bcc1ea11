/*
 * Renders one row per interest record with its date, time, amount and type. The amount is coloured
 * by sign. Views are inflated once per recycled row and cached in a RecordViewHolder tag, then
 * every field is rebound on each call.
 */
package com.bellaria.interest.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.interest.bean.InterestRecordListBean.InterestRecordBean;
import com.bellaria.util.StringUtil;

import java.util.List;

public class InterestRecordAdapter extends BaseAdapterExt<InterestRecordBean> {

	public InterestRecordAdapter(List<InterestRecordBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interest_rocord, null);
			holder = new RecordViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.item_interest_rocord_data);
			holder.time = (TextView) convertView.findViewById(R.id.item_interest_rocord_time);
			holder.count = (TextView) convertView.findViewById(R.id.item_interest_rocord_count);
			holder.type = (TextView) convertView.findViewById(R.id.item_interest_rocord_type);

			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		InterestRecordBean bean = items.get(position);
		holder.date.setText(bean.getDate());
		holder.time.setText(bean.getTime());
		// The empty/null check runs first so contains is never called on null. Any amount
		// containing a minus sign, such as "-5", gets the f43e66 colour. Null, empty, "5" or "+5"
		// get black. Both branches must set a colour, or a reused row would keep the colour of its
		// previous entry.
		if (!StringUtil.isEmptyOrNullString(bean.getInterestAdd()) && bean.getInterestAdd().contains("-")) {
			holder.count.setTextColor(ContextCompat.getColor(context, R.color.f43e66));
		} else {
			holder.count.setTextColor(ContextCompat.getColor(context, coffee.lib.R.color.black));
		}
		holder.count.setText(bean.getInterestAdd());
		holder.type.setText(bean.getInterestType());

		return convertView;
	}

	/**
	 * Cached child views of one record row.
	 */
	class RecordViewHolder {
		private TextView date;
		private TextView time;
		private TextView count;
		private TextView type;
	}

}

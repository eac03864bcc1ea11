/*
 * Lists scratch-card prizes paid in virtual currency as plain text rows showing the prize type,
 * the title and the end date. Recycled rows are reused through a holder kept in the view's tag.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.GuaguaAwardBean;

import java.util.List;

/**
 * 刮刮卡中奖纪录 虚拟币
 */
public class GuaguaVircualAdapter extends BaseAdapterExt<GuaguaAwardBean> {

	public GuaguaVircualAdapter(List<GuaguaAwardBean> items, Activity context, ViewGroup mListView) {
		super(items, context, mListView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuaguaVircualViewHolder holder;
		// Inflation happens only when no recycled row is supplied; otherwise the cached views from
		// the tag are reused and overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guagua_vircual, parent, false);

			holder = new GuaguaVircualViewHolder();
			holder.dateText = (TextView) convertView.findViewById(R.id.guagua_vircual_date);
			holder.titleText = (TextView) convertView.findViewById(R.id.guagua_vircual_title);
			holder.valueText = (TextView) convertView.findViewById(R.id.guagua_vircual_value);

			convertView.setTag(holder);
		} else {
			holder = (GuaguaVircualViewHolder) convertView.getTag();
		}
		final GuaguaAwardBean item = getItem(position);

		// The prize type fills the title view and the record's title fills the value view; the
		// date shown is the end date.
		holder.titleText.setText(item.getPrizeType());
		holder.valueText.setText(item.getTitle());
		holder.dateText.setText(item.getEnddateTime());

		return convertView;
	}

	private class GuaguaVircualViewHolder {
		TextView titleText;
		TextView valueText;
		TextView dateText;
	}

}

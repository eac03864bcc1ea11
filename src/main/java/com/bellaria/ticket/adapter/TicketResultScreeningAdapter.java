/*
 * Feeds a simple list of filter labels from a string array and marks one chosen row with a white
 * background, while the other rows use a light grey. The chosen row is held in selectedPosition,
 * which starts at -1 so that no row is marked.
 */
package com.bellaria.ticket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;

public class TicketResultScreeningAdapter extends BaseAdapter {

	private int selectedPosition = -1;
	Context context;
	LayoutInflater inflater;
	String[] contions;
	int last_item;
	public TicketResultScreeningAdapter(Context context,String[] contions) {
		this.context=context;
		this.contions=contions;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return contions.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the label string, so callers must index contions
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScreeningHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mylist_item, null);
			holder = new ScreeningHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.screening_listitem_textview);
			holder.colorLayout = (LinearLayout) convertView
					.findViewById(R.id.colorlayout);
			convertView.setTag(holder);
		} else {
			holder = (ScreeningHolder) convertView.getTag();
		}
		// The background is set in both branches, so a recycled row never keeps the highlight from
		// another position.
		if (selectedPosition==position) {
			holder.label.setTextColor(Color.parseColor("#ef3c42"));
			holder.colorLayout
			.setBackgroundColor(Color.WHITE);
		} else {
			holder.colorLayout
					.setBackgroundColor(Color.parseColor("#f1f2f6"));
		}
		holder.label.setText(contions[position]);
		holder.label.setTextColor(Color.BLACK);
		return convertView;
	}

	public static class ScreeningHolder {

		public TextView label;
		public LinearLayout colorLayout;
	}
	

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for visible rows to
	 * repaint.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}

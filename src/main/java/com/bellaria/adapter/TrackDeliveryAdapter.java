/*
 * Adapter listing delivery tracking entries, each row showing an entry's location text and time.
 * Position 0 gets the finished icon and every other position the unfinished one. A null list
 * counts as empty.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberOrderListBean.Delivery;

import java.util.ArrayList;

public class TrackDeliveryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Delivery> array;

	public TrackDeliveryAdapter(Context context, ArrayList<Delivery> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never indexes into it.
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrackDeliveryViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_track_delivery, null);
			vh = new TrackDeliveryViewHolder();
			// The icon and time views are looked up with IDs from com.secure.pay.R, while location
			// uses the app's own R.
			vh.icon = (ImageView) convertView.findViewById(com.secure.pay.R.id.icon);
			vh.location = (TextView) convertView.findViewById(R.id.location);
			vh.time = (TextView) convertView.findViewById(com.secure.pay.R.id.time);
			convertView.setTag(vh);
		} else {
			vh = (TrackDeliveryViewHolder) convertView.getTag();
		}
		// Only the first entry gets the finished icon; for example, three entries show finished,
		// unfinished, unfinished.
		vh.icon.setBackgroundResource(position == 0 ? R.drawable.logistics_icon_finished
				: R.drawable.logistics_icon_unfinished);
		Delivery bean = array.get(position);
		vh.location.setText(bean.getContext());
		vh.time.setText(bean.getTime());
		return convertView;
	}

	public class TrackDeliveryViewHolder {
		public ImageView icon;
		public TextView location, time;
	}

}

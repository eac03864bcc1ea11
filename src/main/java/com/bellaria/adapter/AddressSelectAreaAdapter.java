/*
 * Shows a list of areas as single-line rows of area names. It inflates the shared
 * item_address_select layout only when no row can be recycled and reuses rows through a holder
 * kept in the view's tag.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.AreaListBean;

import java.util.List;

public class AddressSelectAreaAdapter extends
		BaseAdapterExt<AreaListBean.AreaBean> {

	private Activity context;

	public AddressSelectAreaAdapter(List<AreaListBean.AreaBean> list,
			Activity context) {
		super(list, context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressSelectAreaViewHolder holder;
		// A null convertView means there is no row to recycle; otherwise the holder saved in the
		// tag skips the findViewById lookups.
		if (convertView == null) {
			holder = new AddressSelectAreaViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address_select, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_address_select_name);

			convertView.setTag(holder);
		} else {
			holder = (AddressSelectAreaViewHolder) convertView.getTag();
		}

		// Only the name view is bound, so a recycled row needs no other reset.
		holder.nameView.setText(items.get(position).getAreaName());

		return convertView;
	}

	public class AddressSelectAreaViewHolder {
		TextView nameView;
	}

}

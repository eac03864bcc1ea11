/*
 * Shows a list of cities as single-line rows of city names. It uses the same item_address_select
 * layout as the area and province lists and keeps a holder in each row's tag, so recycled rows are
 * rebound without new lookups.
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

public class AddressSelectCityAdapter extends
		BaseAdapterExt<AreaListBean.CityBean> {

	private Activity context;

	public AddressSelectCityAdapter(List<AreaListBean.CityBean> list,
			Activity context) {
		super(list, context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressSelectCityViewHolder holder;
		// Inflate and look up the view only for a new row; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			holder = new AddressSelectCityViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address_select, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_address_select_name);

			convertView.setTag(holder);
		} else {
			holder = (AddressSelectCityViewHolder) convertView.getTag();
		}

		// Reads from the items list held by the base adapter; position is expected to be within
		// its size.
		holder.nameView.setText(items.get(position).getCityName());

		return convertView;
	}

	public class AddressSelectCityViewHolder {
		TextView nameView;
	}

}

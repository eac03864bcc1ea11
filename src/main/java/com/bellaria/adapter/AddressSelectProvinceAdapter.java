/*
 * Shows a list of provinces as single-line rows of province names. It inflates item_address_select
 * only when there is no recycled row to reuse, and keeps the looked-up name view in a holder set
 * as the row's tag.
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

public class AddressSelectProvinceAdapter extends
		BaseAdapterExt<AreaListBean.ProvinceBean> {

	private Activity context;

	public AddressSelectProvinceAdapter(List<AreaListBean.ProvinceBean> list,
										Activity context) {
		super(list, context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressSelectProvinceViewHolder holder;
		// A fresh row gets a new holder stored in its tag; later binds fetch the holder instead of
		// calling findViewById again.
		if (convertView == null) {
			holder = new AddressSelectProvinceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_address_select, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_address_select_name);

			convertView.setTag(holder);
		} else {
			holder = (AddressSelectProvinceViewHolder) convertView.getTag();
		}

		// Binding sets only the name text, so nothing else on a recycled row has to be cleared.
		holder.nameView.setText(items.get(position).getProvinceName());

		return convertView;
	}

	public class AddressSelectProvinceViewHolder {
		TextView nameView;
	}

}

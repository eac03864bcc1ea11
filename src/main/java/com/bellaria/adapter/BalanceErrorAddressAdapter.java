/*
 * Lists goods for BalanceErrorAddressActivity, each row showing the goods image, its title and a
 * link. Tapping the link opens AddressWebViewActivity with the row's link passed as the url extra.
 * Images load through the base adapter's showImage, using the list view given at construction.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.AddressWebViewActivity;
import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.bean.ErrorGoodsAddressBean;

import java.util.List;

public class BalanceErrorAddressAdapter extends BaseAdapterExt<ErrorGoodsAddressBean> {

	BalanceErrorAddressActivity activity;

	public BalanceErrorAddressAdapter(List<ErrorGoodsAddressBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
		// The cast ties the adapter to BalanceErrorAddressActivity, which is also used to inflate
		// rows and to start the web page.
		activity = (BalanceErrorAddressActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BalanceErrorAddressViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.good_error_address, null);
			viewHolder = new BalanceErrorAddressViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.good_title);
			viewHolder.linkView = (TextView) convertView.findViewById(R.id.link);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.goods_image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BalanceErrorAddressViewHolder) convertView.getTag();
		}
		showImage(items.get(position).getPic(), viewHolder.imageView, getListView(), null);
		viewHolder.titleView.setText(items.get(position).getTitle());
		// A new listener is set on every bind, so a recycled row opens the link of its current
		// position, looked up when tapped.
		viewHolder.linkView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddressWebViewActivity.class);
				intent.putExtra("url", items.get(position).getLink());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	class BalanceErrorAddressViewHolder {
		TextView titleView;
		TextView linkView;
		ImageView imageView;
	}

}

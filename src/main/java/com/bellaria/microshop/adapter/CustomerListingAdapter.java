/*
 * Lists customers with avatar, nickname, total spending and last visit time. Rows are recycled
 * through a holder kept in the view tag, and each bind formats the amount and the visit timestamp
 * again from the current item.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.bean.CustomerListBean;
import com.util.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomerListingAdapter extends BaseAdapterExt<CustomerListBean.ListInfo> {
	
	public CustomerListingAdapter(ArrayList<CustomerListBean.ListInfo> list, Activity c,
								  AbsListView lv) {
		super(list, c, lv);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final CustomerListingViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_customer_listing_layout, parent,false);
			holder = new CustomerListingViewHolder();
			holder.headImg = (ImageView)convertView.findViewById(R.id.adapter_customer_listing_layout_headImg);
			holder.nickName = (TextView)convertView.findViewById(R.id.adapter_customer_listing_layout_nickName);
			holder.spendingAmount = (TextView)convertView.findViewById(R.id.adapter_customer_listing_layout_spendingAmount);
			holder.visitTime = (TextView)convertView.findViewById(R.id.adapter_customer_listing_layout_visitTime);
			convertView.setTag(holder);
		} else {
			holder = (CustomerListingViewHolder) convertView.getTag();
		}
		CustomerListBean.ListInfo item = getItem(position);
		ImageLoader.display(context, item.getWxImgUrl(),holder.headImg);
		holder.nickName.setText(item.getWxName());
		// A null or empty total shows as "¥0.00". Any other value is prefixed with ¥ unchanged, so
		// "128.5" shows as "¥128.5".
		if (item.getTradeTotalAmount() != null && !"".equals(item.getTradeTotalAmount())){
			holder.spendingAmount.setText("¥"+item.getTradeTotalAmount());
		}else{
			holder.spendingAmount.setText("¥0.00");
		}
		// A new formatter is built on each bind and uses the device's default time zone and
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The last visit time is taken as milliseconds since the epoch and rendered to minute
		// precision in the pattern above.
		Date date = new Date(Long.valueOf(item.getLastVistTime()));
		holder.visitTime.setText(""+format.format(date));
		return convertView;
	}
	private class CustomerListingViewHolder {
		ImageView headImg;
		TextView nickName,spendingAmount,visitTime;
	}
}

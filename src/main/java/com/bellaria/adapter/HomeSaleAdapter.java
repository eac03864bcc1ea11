/*
 * Builds the two fixed sale panels of the home page. The count is always 2: position 0 inflates
 * the left layout and position 1 the right one, whatever list or advertisement bean the adapter
 * was given.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.AdvListBean;

import java.util.List;

/**
 * 首页商品陈列 - 特卖 adapter
 */

public class HomeSaleAdapter extends BaseAdapterExt<AdvListBean> {
	private AdvListBean advList;

	public HomeSaleAdapter(List<AdvListBean> items, Activity context) {
		super(items, context);
	}
	/**
	 * Passes no item list to the base class and keeps the advertisement bean instead; getCount
	 * depends on neither.
	 */
	public HomeSaleAdapter(AdvListBean advList, Activity context) {
		super(null, context);
		this.advList = advList;
	}
	@Override
	public int getCount() {
		return 2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for each of the two positions, replacing any recycled
		// convertView.
		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_sale_left, null);
			ImageView ruiliu = (ImageView) convertView.findViewById(R.id.home_sale_4);
			
		} else if (position == 1) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_sale_right, null);
			ImageView dieguan = (ImageView) convertView.findViewById(R.id.home_sale_5);
			ImageView banyue = (ImageView) convertView.findViewById(R.id.home_sale_6);
		}
		return convertView;
	}
}

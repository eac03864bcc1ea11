/*
 * Shows category names one per row, inflating a fresh category_sub_item view on every call instead
 * of reusing a recycled one.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.CategoryListBean;

import java.util.List;

/**
 * 所 类别 名称列表
 */
public class CategorySubAdapter extends BaseAdapterExt<CategoryListBean.CategoryBean> {

	public CategorySubAdapter(List<CategoryListBean.CategoryBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled convertView is discarded, so every bind inflates and looks up a new row.
		convertView = LayoutInflater.from(context).inflate(R.layout.category_sub_item, parent, false);
		TextView nameView = (TextView) convertView.findViewById(R.id.category_name);

		CategoryListBean.CategoryBean item = getItem(position);

		nameView.setText(item.getCatName());

		// If setItemId fails, the exception message is logged at debug level and the row is still
		// returned.
		try {
			super.setItemId(item.getCatId());
		} catch(Exception e) {
			Log.d("CategorySubAdapter", e.getMessage());
		}

		return convertView;
	}
}

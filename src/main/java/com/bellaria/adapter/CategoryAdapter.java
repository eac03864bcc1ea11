/*
 * Builds category rows with an icon, a name and a description taken from the category's children
 * value, and reuses rows through a holder kept in each view's tag. Icons load through the base
 * adapter's showImage, using the list view passed in at construction.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.CategoryListBean;

import java.util.List;

/**
 * 所有分类 列表
 */
public class CategoryAdapter extends BaseAdapterExt<CategoryListBean.CategoryBean> {
	
	public CategoryAdapter(List<CategoryListBean.CategoryBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CategoryViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent and attachToRoot set to false gives the row the parent's
			// layout params without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
			holder = new CategoryViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.category_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
			holder.descView = (TextView) convertView.findViewById(R.id.category_desc);
			convertView.setTag(holder);
		}else{
			holder = (CategoryViewHolder)convertView.getTag();
		}

		CategoryListBean.CategoryBean item = getItem(position);

		holder.nameView.setText(item.getCatName());

		holder.descView.setText(item.getChildren());

        // Each bind passes its category id to the base adapter, so the value last set belongs to
        // the most recently drawn row, not to any clicked row.
        super.setItemId(item.getCatId());

		showImage(item.getCatImg(), holder.iconView, getListView(), null);

		return convertView;
	}
	
	private class CategoryViewHolder{
		ImageView iconView;
		TextView nameView;
		TextView descView;
	}
}

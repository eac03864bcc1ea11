/*
 * Renders the featured-goods tiles of the home page, one picture and one price per advertisement
 * entry.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.AdvListBean;

import java.util.List;

/**
 * 首页商品陈列 - 精品 adapter
 */
public class HomeHotGoodsAdapter extends BaseAdapterExt<AdvListBean.AdvPlaceBean.AdvBean> {
	public HomeHotGoodsAdapter(List<AdvListBean.AdvPlaceBean.AdvBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so nothing from a
		// previous tile carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.home_hot_goods_item, parent, false);

		final AdvListBean.AdvPlaceBean.AdvBean item = getItem(position);
		ImageView useText = (ImageView) view.findViewById(R.id.hot_goods_img);
		TextView priceText = (TextView) view.findViewById(R.id.hot_goods_price);
		// The price gets a yuan sign prefix, so a price of 99 is shown as ¥99.
		priceText.setText("¥" + item.price);

		/* 加载图片 */
		showImage(item.imgUrl, useText, null, null);
		return view;
	}
}

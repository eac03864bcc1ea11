/*
 * Lists present items the user can pick one of, each with a title, price, image and check mark.
 * The selection lives in the hosting NewGoodsPresentActivity's selectedId string. getView compares
 * each item's id with it, and a check click overwrites it and asks the activity's
 * mChanChuanAdapter to redraw.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.NewGoodsPresentActivity;
import com.bellaria.shopcart.bean.PresentItem;

import java.util.List;

public class NewGoodsAddPriceBuyAdapter extends BaseAdapterExt<PresentItem> {
	
	NewGoodsPresentActivity mActivity;
	boolean condition;
	public NewGoodsAddPriceBuyAdapter(List<PresentItem> items, Activity activity, String condition, AbsListView listView, boolean isAddPrice) {
		super(items, activity);
		// The activity must be a NewGoodsPresentActivity: the cast throws otherwise, and the
		// selection state is read from it.
		mActivity = (NewGoodsPresentActivity) activity;
		this.condition = isAddPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewGoodsAddPriceViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.goods_add_price_gift, null);
			viewHolder = new NewGoodsAddPriceViewHolder();
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.gift_content);
			viewHolder.addPriceText = (TextView) convertView.findViewById(R.id.gift_addprice);
			viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.gift_check);
			viewHolder.picImage = (ImageView) convertView.findViewById(R.id.gift_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewGoodsAddPriceViewHolder) convertView.getTag();
		}
		
		PresentItem item = (PresentItem) getItem(position);
		viewHolder.checkImage.setVisibility(View.VISIBLE);
		viewHolder.addPriceText.setText("¥" + item.getPrice());
		// The unselected drawable is set first so that a recycled row drops an earlier selected
		// mark. The item whose id, as a string, equals selectedId then gets the selected drawable;
		// for example, id 12 matches "12".
		viewHolder.checkImage.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
		if((""+item.getId()).equals(mActivity.selectedId))
			viewHolder.checkImage.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
		viewHolder.contentText.setText(item.getTitle());
		viewHolder.checkImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read from the check view's tag, which each bind sets to the row's
				// current item.
				mActivity.selectedId = "" + ((PresentItem)v.getTag()).getId();
				mActivity.mChanChuanAdapter.notifyDataSetChanged();
			}
		});
		viewHolder.picImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		viewHolder.checkImage.setTag(item);
		showImage(item.getImage(), viewHolder.picImage, getListView(), null);
		return convertView;
	}
	
	private class NewGoodsAddPriceViewHolder{
		TextView contentText;
		TextView addPriceText;
		ImageView checkImage;
		ImageView picImage;
	}
}

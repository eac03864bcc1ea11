/*
 * Fills one grid cell per goods entry. getView inflates the cell layout only when the grid offers
 * no recycled view, and keeps its five child views in a GoodViewHolder stored as the view's tag.
 * On every call it rebinds the image, title, commission and yuan-prefixed prices from the bean at
 * that position, so a reused cell never keeps the previous item's content.
 */
package com.bellaria.interest.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.interest.bean.InterestGoodListBean.InterestGoodBean;
import com.util.image.ImageLoader;

import java.util.List;

public class InterestGoodAdapter extends BaseAdapterExt<InterestGoodBean> {

	public InterestGoodAdapter(List<InterestGoodBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodViewHolder holder;
		if (convertView == null) {
			// Runs only for a brand-new cell. Setting the holder as the tag below lets later calls
			// with a recycled view skip every findViewById lookup.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interest_goods, null);
			holder = new GoodViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.item_interest_goods_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_interest_goods_title);
			holder.price = (TextView) convertView.findViewById(R.id.item_interest_goods_price);
			holder.commission = (TextView) convertView.findViewById(R.id.item_interest_goods_commission);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.item_interest_goods_marketprice);

			convertView.setTag(holder);
		} else {
			holder = (GoodViewHolder) convertView.getTag();
		}
		InterestGoodBean bean = items.get(position);
		// The image is reloaded on each bind because a recycled cell would otherwise still show
		// the picture of the item it held before.
		ImageLoader.display(context, bean.getImage(), holder.image, R.drawable.pic_error_loading_150);
		holder.title.setText(bean.getTitle());
		holder.price.setText("¥" + bean.getPrice());
		holder.commission.setText("佣金¥" + bean.getCommission());
		holder.marketPrice.setText("市场价：¥" + bean.getMarketPrice());
		// OR-ing the flag keeps the paint's existing flags and adds strike-through. Repeating it
		// on a reused cell leaves the flags unchanged.
		holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	/**
	 * Holds the child views of one inflated cell. It is created once per inflated view and reached
	 * again through the view tag.
	 */
	class GoodViewHolder {
		private ImageView image;
		private TextView title;
		private TextView price;
		private TextView commission;
		private TextView marketPrice;
	}

}

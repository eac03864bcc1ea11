/*
 * Shows a product's gift items as rows with a picture and a name, and opens the product details
 * screen for a gift when its picture is tapped. A separate present object is kept beside the list,
 * and replacing it through setPresent redraws the rows. Rows are recycled through a holder kept in
 * the view's tag.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.util.image.ImageLoader;

import java.util.List;

/**
 * 商品货品 赠品 adapter
 */
public class GoodsGiftAdapter extends BaseAdapterExt<GoodsDetailsBean.ArticleBean> {
	/**
	 * Starts as an empty instance, so getPresent does not return null unless null is later passed
	 * to setPresent.
	 */
	private GoodsDetailsBean.PresentBean present = new GoodsDetailsBean.PresentBean();
	public GoodsDetailsBean.PresentBean getPresent() {
		return present;
	}
	public void setPresent(GoodsDetailsBean.PresentBean present) {
		this.present = present;
		notifyDataSetChanged();
	}
	public GoodsGiftAdapter(List<GoodsDetailsBean.ArticleBean> items, Activity context, AbsListView mAbsListView) {
		super(items, context,mAbsListView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsGiftViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_gift,null);
			holder = new GoodsGiftViewHolder();
			
			holder.image = (ImageView) convertView.findViewById(R.id.item_goods_gift_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_goods_gift_title);

			convertView.setTag(holder);
		} else {
			holder = (GoodsGiftViewHolder) convertView.getTag();
		}
		final GoodsDetailsBean.ArticleBean item = getItem(position);
		
		// A new listener is attached on each bind and captures this position's item, so a recycled
		// row opens the gift it now shows rather than the one it showed before.
		holder.image.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context , GoodsDetailsActivity.class);
				// The gift's present id travels under the key "proId" to the details screen.
				intent.putExtra("proId", item.getPresentId());
				context.startActivity(intent);
			}});
		holder.titleText.setText(item.getPresentName());
		ImageLoader.display(context, item.getPresentPic(), holder.image, R.drawable.pic_loading_120);
		return convertView;
	}


	private class GoodsGiftViewHolder {
		ImageView image;
		TextView titleText;
	}

}

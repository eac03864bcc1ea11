/*
 * Lists the gifts a customer can pick one of, each row with a picture, a name and a select marker.
 * The selection is not held in this adapter. It lives in the hosting GoodsPresentActivity's
 * articleSelectedId and articleSelectTitle fields, which getView reads to draw each marker and
 * writes when a marker is tapped. Tapping a picture opens that gift's product details.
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
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.util.image.ImageLoader;

import java.util.List;

/**
 * 商品货品 赠品 adapter
 */
public class GoodsSingleGiftAdapter extends BaseAdapterExt<GoodsDetailsBean.ArticleBean> {
	GoodsPresentActivity mActivity;
	public GoodsSingleGiftAdapter(List<GoodsDetailsBean.ArticleBean> items, Activity context, AbsListView mAbsListView) {
		super(items, context,mAbsListView);
		// The host must be a GoodsPresentActivity; any other Activity makes this cast throw
		// ClassCastException during construction.
		mActivity = (GoodsPresentActivity) context;
	}
	public void setPresent(GoodsDetailsBean.PresentBean present) {
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsSingleGiftViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_single_gift,null);
			holder = new GoodsSingleGiftViewHolder();
			
			holder.image = (ImageView) convertView.findViewById(R.id.item_goods_single_gift_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_goods_single_gift_title);
			holder.selectText = (TextView) convertView.findViewById(R.id.item_goods_single_gift_select);

			convertView.setTag(holder);
		} else {
			holder = (GoodsSingleGiftViewHolder) convertView.getTag();
		}
		final GoodsDetailsBean.ArticleBean item = getItem(position);
		holder.image.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				int proId = item.getPresentId();
				Intent intent = new Intent(context , GoodsDetailsActivity.class);
				intent.putExtra("proId", proId);
				context.startActivity(intent);
			}});
		holder.titleText.setText(item.getPresentName());
		// The marker is made visible on every bind, so each row always shows either the selected
		// or the unselected background.
		holder.selectText.setVisibility(View.VISIBLE);
		// The stored selection is the present id followed by a comma. A present with id 12 is
		// drawn as selected only when articleSelectedId is exactly "12,"; every other row gets the
		// unselected background.
		if( mActivity.articleSelectedId.equals(item.getPresentId()+",") ){
			holder.selectText.setBackgroundResource(R.drawable.recharge_payment);
		}else{
			holder.selectText.setBackgroundResource(R.drawable.icon_charge_payment_un);
		}
		holder.selectText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Records the chosen id and title in the activity, then asks the activity's
				// mGoodsSingleGiftAdapter to redraw its rows against the new value.
				mActivity.articleSelectedId = item.getPresentId()+",";
				mActivity.articleSelectTitle = item.getPresentName();
				mActivity.mGoodsSingleGiftAdapter.notifyDataSetChanged();
			}});
		ImageLoader.display(context, item.getPresentPic(), holder.image, R.drawable.pic_loading_120);
		return convertView;
	}


	private class GoodsSingleGiftViewHolder {
		ImageView image;
		TextView titleText;
		TextView selectText;
	}

}

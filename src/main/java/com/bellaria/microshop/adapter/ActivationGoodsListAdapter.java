/*
 * Shows activation-member goods as recyclable list rows, each with an image, description, price,
 * points and a selection icon. The selection is kept in the hosting activity's selectProduct map,
 * keyed by goods id, so it outlives row recycling and the activity can see it. getView reads that
 * map to paint each icon, and a row click toggles the entry, so several goods can be selected
 * together.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.microshop.activity.ActivationGoodsListActivity;
import com.bellaria.microshop.bean.ActivationMemberListBean;
import com.util.image.ImageLoader;

import java.util.ArrayList;

/**
 * 微铺版激活会员商品列表适配器
 */
public class ActivationGoodsListAdapter extends
		BaseAdapterExt<ActivationMemberListBean.GoodsList> {
	/**
	 * Hosting screen, kept so rows can reach its selectProduct map; the constructor's cast throws
	 * ClassCastException unless the Activity passed in is an ActivationGoodsListActivity.
	 */
	ActivationGoodsListActivity activity;
	public ActivationGoodsListAdapter(
			ArrayList<ActivationMemberListBean.GoodsList> list,
			Activity c,
			AbsListView lv) {
		super(list, c, lv);
		activity = (ActivationGoodsListActivity)c;
	}
	@Override
	public View getView(int position, View convertView,
			final ViewGroup parent) {
		final ActivationGoodsViewHolder holder;
		// Without a recycled view the layout is inflated once and its children are cached in a
		// holder stored as the tag; later binds reuse the holder instead of searching again.
		if (convertView == null) {
			holder = new ActivationGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.micro_activation_goods_list_layout, parent, false);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.micro_activation_goods_list_layout);
			holder.image = (ImageView) convertView
					.findViewById(R.id.activity_activation_member_goodsitem_Img);
			holder.describe = (TextView) convertView
					.findViewById(R.id.activity_activation_member_goodsitem_describe);
			holder.price = (TextView) convertView
					.findViewById(R.id.activity_activation_member_goodsitem_price);
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.micro_activation_goods_list_layout_clickImg);
			holder.commission = (TextView)convertView.findViewById(R.id.micro_activation_goods_list_layout_commission);
			convertView.setTag(holder);
		} else {
			holder = (ActivationGoodsViewHolder) convertView.getTag();
		}
		final ActivationMemberListBean.GoodsList list = items.get(position);
		ImageLoader.display(context, list.getImageUrl(),holder.image,R.drawable.pic_loading_120);
		// The points line is made visible on every bind, e.g. 30 points shows as "积分：30".
		holder.commission.setVisibility(View.VISIBLE);
		holder.commission.setText("积分："+list.getPoint());
		holder.describe.setText(list.getDescribe());
		holder.price.setText("¥" + list.getPrice());
		// The icon is recomputed from the shared map on every bind, because a recycled row may
		// still show the previous item's state.
		if(activity.selectProduct.containsKey(list.getId())){
			holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
		}else{
			holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
		}
		// A fresh listener per bind captures this row's goods and holder; a click adds or removes
		// the id and repaints only this row's icon, without notifyDataSetChanged.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activity.selectProduct.containsKey(list.getId())){
					activity.selectProduct.remove(list.getId());
					holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_unselect);
				}else{
					activity.selectProduct.put(list.getId(), list);
					holder.selectIcon.setBackgroundResource(R.drawable.icon_fragment_shopcart_single_select);
				}
			}
		});
		return convertView;
	}
	class ActivationGoodsViewHolder {
		TextView describe, price,commission;
		ImageView image,selectIcon;
		RelativeLayout layout;
	}
}

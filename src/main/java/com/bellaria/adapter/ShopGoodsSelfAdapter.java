/*
 * Binds agent product items to list rows that show the title, price, sales count, stock and a
 * picture, with a share control and a shelve/unshelve control per row. Row views are reused, and a
 * ViewHolder kept in the view tag caches their child lookups. The shelve control's label, icon and
 * click handling depend on the item's pubshType. The shelve and unshelve actions run only when
 * ShopCenterActivity.shop is present with state 2, and each asks for confirmation in an
 * AlertDialog before its listener receives the item. Sharing casts the hosting context to
 * ShopGoodsManagerActivity, so the adapter needs that activity as its context for share clicks to
 * work.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.ShopCenterActivity;
import com.bellaria.activity.ShopGoodsManagerActivity;
import com.bellaria.bean.AgentProductListBean;
import com.util.framework.ToastUtil;

import java.util.List;

public class ShopGoodsSelfAdapter extends BaseAdapterExt<AgentProductListBean.AgentProductInfoBean> {

	public ShopGoodsSelfAdapter(List<AgentProductListBean.AgentProductInfoBean> items, Activity context, AbsListView listView) {
		super(items, context, listView);
	}
	
	public int getCount() {
		return super.getCount();
	}
	
	public View getView(final int i, View view, ViewGroup viewGroup) {
		
		ViewHolder holder;
		// Inflation and findViewById run only for a new row view; a recycled view brings its
		// holder back through getTag, so rows built here must always call setTag.
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.shop_goods_self_items, null);
			
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.goods_image);
			holder.name = (TextView) view.findViewById(R.id.goods_name);
			holder.price = (TextView) view.findViewById(R.id.goods_price);
			holder.sales = (TextView) view.findViewById(R.id.goods_sales);
			holder.store = (TextView) view.findViewById(R.id.goods_store);
			holder.added = view.findViewById(R.id.goods_added);
			holder.share = view.findViewById(R.id.goods_share);
			holder.addedIcon = (TextView) view.findViewById(R.id.goods_added_icon);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		AgentProductListBean.AgentProductInfoBean bean = items.get(i);
		holder.name.setText(bean.articleTitle);
		holder.price.setText("￥" + bean.price);
		holder.sales.setText("销量: " + bean.sellCount);
		holder.store.setText("库存: " + bean.canBuyAmount);
		// The placeholder is set before loading, so a reused view does not keep the previous row's
		// picture while showImage fetches this row's picPath.
		holder.image.setTag(bean.picPath);
		holder.image.setImageResource(R.drawable.pic_loading_150);
		showImage(bean.picPath, holder.image, getListView(), null);
		
		// The listener is set again on every bind so it captures this call's position i, not the
		// position the reused view was first built for.
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShopGoodsManagerActivity)context).shareProduct(i, false);
			}
		});
		
		// The values are checked as strings: "2" shows the review state, "0" offers shelving and
		// "1" offers unshelving.
		if("2".equals(bean.pubshType)) {
			holder.addedIcon.setText("审核中");
			// Clearing the listener matters because a reused view may still carry the shelve or
			// unshelve listener from an earlier row.
			holder.added.setOnClickListener(null);
			holder.addedIcon.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_myshop_goods_review, 0, 0, 0);
		} else if("0".equals(bean.pubshType)) {
			holder.addedIcon.setText("上架");
			holder.addedIcon.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_myshop_goods_upload, 0, 0, 0);
			holder.added.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null shop, or any state other than 2, falls through to the toast, and no
					// dialog is shown.
					if(ShopCenterActivity.shop != null
							&& ShopCenterActivity.shop.getState() == 2) {
						// The confirm listener receives the adapter and the row's item.
						new AlertDialog.Builder(context)
			            .setTitle("选择操作").setMessage("您确认上架此商品？")
			            .setPositiveButton("上架",new ShelveConfirmListener(ShopGoodsSelfAdapter.this, bean)).setNegativeButton("取消", null)
			            .show();
					} else {
						ToastUtil.show("您的店铺信息审核未通过, 不能进行此操作");
					}
				}
			});
		} else if("1".equals(bean.pubshType)) {
			holder.addedIcon.setText("下架");
			holder.addedIcon.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_myshop_goods_offshelve, 0, 0, 0);
			holder.added.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ShopCenterActivity.shop != null
							&& ShopCenterActivity.shop.getState() == 2) {
						new AlertDialog.Builder(context)
			            .setTitle("选择操作").setMessage("您确认下架此商品？")
			            .setPositiveButton("下架",new UnshelveConfirmListener(ShopGoodsSelfAdapter.this, bean)).setNegativeButton("取消", null)
			            .show();
					} else {
						ToastUtil.show("您的店铺信息审核未通过, 不能进行此操作");
					}
				}
			});
		}

		return view;
	}
	
	/**
	 * Holds the row's child views; added is the clickable area and addedIcon the label whose left
	 * drawable shows the current shelve state.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView sales;
		TextView store;
		View added;
		View share;
		TextView addedIcon;
	}
}

/*
 * Shows a shop's agent goods with name, price and image, plus share and delete buttons that call
 * back into the hosting ShopGoodsManagerActivity with the row position. With autoRefresh true, the
 * adapter displays a new list holding only items whose isAttorney is "1". The deprecated
 * constructor, and autoRefresh false, keep the given list as is. notifyDataUpdate applies the same
 * filtering to a new list and then redraws.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.ShopGoodsManagerActivity;
import com.bellaria.bean.AgentProductListBean.AgentProductInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsAgentAdapter extends BaseAdapterExt<AgentProductInfoBean> {

	@Deprecated
	public ShopGoodsAgentAdapter(List<AgentProductInfoBean> items,Activity activity){
		super(items,activity);
	}
	public ShopGoodsAgentAdapter(List<AgentProductInfoBean> items,Activity activity,boolean autoRefresh) {
		super(items, activity);
		resetData(items, autoRefresh);
	}
	/**
	 * Builds a filtered copy, so the caller's list is not changed; e.g. items with isAttorney "1",
	 * "0" and null leave one row. With autoRefresh false nothing is replaced, and a null items
	 * list throws only when autoRefresh is true.
	 */
	private void resetData(List<AgentProductInfoBean> items,boolean autoRefresh){
		if(autoRefresh){
			List<AgentProductInfoBean> agentProductInfoBeans = new ArrayList<AgentProductInfoBean>();
			for (AgentProductInfoBean item : items) {
				if ("1".equals(item.isAttorney)) {
					agentProductInfoBeans.add(item);
				}
			}
			super.setItems(agentProductInfoBeans, false);
		}
	}
	public void notifyDataUpdate(List<AgentProductInfoBean> items,boolean autoRefresh){
		resetData(items, autoRefresh);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AgentItemHolder holder;
		// Recycled rows reuse the holder stored in the tag, skipping inflation and view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_goods_agent_items, null);
			holder = new AgentItemHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.imgProduct);
			holder.title = (TextView) convertView.findViewById(R.id.textProductName);
			holder.price = (TextView) convertView.findViewById(R.id.textPrice);
			holder.deleteButton = convertView.findViewById(R.id.goods_delete);
			holder.shareButton = convertView.findViewById(R.id.goods_share);
			convertView.setTag(holder);
		} else {
			holder = (AgentItemHolder) convertView.getTag();
		}

		// position is final so the click handlers below report the index of the row as it was
		// bound.
		final AgentProductInfoBean item = items.get(position);

		holder.title.setText(item.articleTitle);
		holder.price.setText("￥" + item.price);
		// The placeholder is set first so a recycled row does not keep showing the previous
		// product's image before showImage runs.
		holder.image.setImageResource(R.drawable.pic_loading_150);

		// The click handlers need context to be a ShopGoodsManagerActivity; their casts throw
		// otherwise.
		showImage(item.picPath, holder.image, parent, null);

		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShopGoodsManagerActivity)context).shareProduct(position,true);
			}
		});

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting asks for confirmation first; only the 删除 button calls deleteProduct,
				// and 取消 just closes the dialog.
				new AlertDialog.Builder(context)
					.setTitle("选择操作")
					.setMessage("您确认删除此代理商品？")
					.setPositiveButton("删除", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((ShopGoodsManagerActivity)context).deleteProduct(position);
						}
					}).setNegativeButton("取消", null).show();
			}
		});

		return convertView;
	}

	class AgentItemHolder {
		ImageView image;
		TextView title;
		TextView price;
		View deleteButton;
		View shareButton;
	}
}

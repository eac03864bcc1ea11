/*
 * Renders each shop order as one list row, with the order's first product in fixed views from the
 * row layout and every later product inflated as an extra view appended to the goods container.
 * Rows are recycled through a view holder kept in the view's tag, so getView first removes the
 * product views left by the previous order before adding the current ones. Images are loaded
 * through showImage with the list view given to the constructor.
 */
package com.bellaria.adapter.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.ShopSelfBean.ShopOrderBean;
import com.bellaria.bean.ShopSelfBean.ShopOrderBean.ShopGoods;

import java.util.List;

public class BaseShopAdapter<T> extends BaseAdapterExt<ShopOrderBean> {
	/**
	 * Passed to every showImage call; stays null when the two-argument constructor is used.
	 */
	private AbsListView absListView;

	public BaseShopAdapter(List<ShopOrderBean> items, Activity context) {
		super(items, context);
	}

	public BaseShopAdapter(List<ShopOrderBean> items, Activity context,
			AbsListView absListView) {
		super(items, context);
		this.absListView = absListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopOrderViewHolder holder;
		if (convertView == null) {
			holder = new ShopOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shop_sell_info_item, parent, false);
			holder.orderIdText = (TextView) convertView
					.findViewById(R.id.shop_order_id);
			holder.orderTimeText = (TextView) convertView
					.findViewById(R.id.shop_order_time);
			holder.goodsContainer = (LinearLayout) convertView
					.findViewById(R.id.shop_goods_info);
			holder.goodsIconImage = (ImageView) convertView
					.findViewById(R.id.shop_goods_icon);
			holder.goodsTitleText = (TextView) convertView
					.findViewById(R.id.shop_goods_title);
			holder.goodsPriceText = (TextView) convertView
					.findViewById(R.id.shop_goods_price);
			holder.goodsCountText = (TextView) convertView
					.findViewById(R.id.shop_goods_count);
			holder.orderAmountText = (TextView) convertView
					.findViewById(R.id.shop_amount_1);
			holder.serviceAmountText = (TextView) convertView
					.findViewById(R.id.shop_amount_2);
			holder.pointsAmountText = (TextView) convertView
					.findViewById(R.id.shop_amount_3);
			holder.realAmountText = (TextView) convertView
					.findViewById(R.id.shop_amount_4);
			convertView.setTag(holder);
		} else {
			holder = (ShopOrderViewHolder) convertView.getTag();
		}
		// 消除之前展示的数据
		if (holder.goodsContainer.getChildCount() > 1) {
			holder.goodsContainer.removeViews(1,
					holder.goodsContainer.getChildCount() - 1);
		}

		ShopOrderBean order = getItem(position);
		// 第一个商品保留在综合信息中，后面的商品重新加载视图
		if (order.getProList().size() > 1) {
			for (int i = 1; i < order.getProList().size(); i++) {
				// Inflated without a parent, so addView gives it the container's default layout
				// params.
				View view = LayoutInflater.from(context).inflate(
						R.layout.shop_sell_goods_item, null);
				ImageView icon = (ImageView) view
						.findViewById(R.id.shop_goods_icon);
				TextView title = (TextView) view
						.findViewById(R.id.shop_goods_title);
				TextView price = (TextView) view
						.findViewById(R.id.shop_goods_price);
				TextView amount = (TextView) view
						.findViewById(R.id.shop_goods_count);

				ShopGoods shopGoods = order.getProList().get(i);
				showImage(shopGoods.getPicPath(), icon, absListView, null);
				title.setText(shopGoods.getTitle());
				price.setText(getPrice(shopGoods.getPrice()));
				amount.setText("x" + shopGoods.getAmount());

				holder.goodsContainer.addView(view);
			}
		}

		// 处理第一个商品的信息
		ShopGoods shopGoods = order.getProList().get(0);
		// Only the first product's icon carries its picture path as a tag; the extra icons get no
		// tag.
		holder.goodsIconImage.setTag(shopGoods.getPicPath());
		showImage(shopGoods.getPicPath(), holder.goodsIconImage, absListView,
				null);
		holder.goodsTitleText.setText(shopGoods.getTitle());
		holder.goodsPriceText.setText(getPrice(shopGoods.getPrice()));
		holder.goodsCountText.setText("x " + shopGoods.getAmount());
		holder.orderIdText.setText(order.getAliasCode());
		holder.orderTimeText.setText(order.getCreateDate());
		holder.orderAmountText.setText(getPrice(order.getOrderAmount()));
		holder.serviceAmountText.setText(getPrice(order.getServiceAmount()));
		// The points amount is shown as it comes, while the other three amounts go through
		// getPrice.
		holder.pointsAmountText.setText(order.getPointsAmount());
		holder.realAmountText.setText(getPrice(order.getRealAmount()));
		return convertView;
	}

	/**
	 * Holds the views found once when a row is inflated, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ShopOrderViewHolder {
		TextView orderIdText;
		TextView orderTimeText;
		LinearLayout goodsContainer;
		ImageView goodsIconImage;
		TextView goodsTitleText;
		TextView goodsPriceText;
		TextView goodsCountText;
		TextView orderAmountText;
		TextView serviceAmountText;
		TextView pointsAmountText;
		TextView realAmountText;
	}

}

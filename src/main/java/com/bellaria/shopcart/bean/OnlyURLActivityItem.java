package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.view.View;

import coffee.frame.App;

import com.bellaria.shopcart.adapter.ShopCartHolder;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.bellaria.util.UrlHelper;

/**
 * Cart row for an activity that does not apply to these products (state -1). The header shows
 * the activity and its state, and its link only opens the activity's app URL.
 */
public class OnlyURLActivityItem extends URLORAddMoreActivityItem {

	public OnlyURLActivityItem(ActivityItem item) {
		super(item);
	}

	@Override
	public void getHeaderView(final ActivityItem activityItem, ShopCartHolder holder, final Activity mContext) {
		super.getHeaderView(activityItem, holder, mContext);
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.activityUrl.setText("查看其他活动商品>");
		mHolder.activityUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlHelper.openUrl(v, activityItem.getActivityAppUrl(), activityItem.getActivityTitle(),
						(App) mContext.getApplication());
			}
		});
	}
}

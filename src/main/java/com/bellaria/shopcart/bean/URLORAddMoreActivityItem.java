package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import coffee.frame.App;

import com.bellaria.activity.CategoryWebViewActivity;
import com.bellaria.shopcart.adapter.ShopCartHolder;
import com.bellaria.shopcart.adapter.holder.CartItemViewHolder;
import com.bellaria.util.UrlHelper;

/**
 * Cart row for a valid activity without presents. The header shows the activity and its state;
 * its link either leads to shopping for more goods or opens the activity's app URL.
 */
public class URLORAddMoreActivityItem extends ActivityItem {

	public URLORAddMoreActivityItem(ActivityItem item) {
		super(item);
	}

	@Override
	public void getHeaderView(final ActivityItem activityItem, ShopCartHolder holder, final Activity mContext) {
		CartItemViewHolder mHolder = (CartItemViewHolder) holder;
		mHolder.activityLayout.setVisibility(View.VISIBLE);
		mHolder.activityName.setText(activityItem.getActivity());
		mHolder.activityDescribe.setText(activityItem.getDescription());
		mHolder.activityStateDescribe.setVisibility(View.VISIBLE);
		mHolder.activityStateDescribe.setText(activityItem.getStateDescription());
		mHolder.activityUrl.setVisibility(View.VISIBLE);
		if (activityItem.getState() == 0) {
			mHolder.activityUrl.setText("去凑单>");
		} else if (activityItem.getState() == 1) {
			mHolder.activityUrl.setText("查看其他活动商品>");
		}
		mHolder.activityUrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activityItem.getActivityType() == 0) {
					// Same way out as the cart's own "go shopping" button.
					mContext.startActivity(new Intent(mContext, CategoryWebViewActivity.class));
				} else {
					UrlHelper.openUrl(v, activityItem.getActivityAppUrl(), activityItem.getActivityTitle(),
							(App) mContext.getApplication());
				}
			}
		});
	}
}

/*
 * Lists the coupon rules of a product, one row per rule, reusing rows through a view holder kept
 * in the view tag. Each row shows the spend threshold, discount, rule name and validity period,
 * and the divider is hidden under the last row. The action text, state image and click behaviour
 * depend on whether the rule's received flag is the string "true". A received coupon opens
 * CouponGoodsListActivity and finishes the host activity. Any other value sends an applyRule
 * request through ApiClient.
 */
package com.bellaria.adapter.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.CouponGoodsListActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean.CouponRuleBean;

import java.util.List;

public class GoodsCouponAdapter extends BaseAdapterExt<CouponRuleBean> {

	public GoodsCouponAdapter(List<CouponRuleBean> items, Activity context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_coupon, null);
			holder = new CouponViewHolder();
			holder.conditionText = (TextView) convertView
					.findViewById(R.id.item_goods_coupon_condition);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.item_goods_coupon_money);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.item_goods_coupon_time);
			holder.actionText = (TextView) convertView
					.findViewById(R.id.item_goods_coupon_text);
			holder.dividerLine = (View) convertView
					.findViewById(R.id.item_goods_coupon_line);
			holder.stateImage = (ImageView) convertView
					.findViewById(R.id.item_goods_coupon_state_img);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.item_goods_coupon_title);
			convertView.setTag(holder);
		} else
			holder = (CouponViewHolder) convertView.getTag();
		// Both branches set visibility, because a recycled row may still carry the other state
		// from an earlier position.
		if (position == items.size() - 1)
			holder.dividerLine.setVisibility(View.GONE);
		else
			holder.dividerLine.setVisibility(View.VISIBLE);
		final CouponRuleBean couponRuleBean = getItem(position);

		holder.conditionText.setText("满" + couponRuleBean.getLimitPrice()
				+ "元使用");
		holder.moneyText.setText(couponRuleBean.getDiscount());
		holder.titleText.setText(couponRuleBean.getRuleName());
		holder.timeText.setText(couponRuleBean.getActiveTime() + "-"
				+ couponRuleBean.getExpireTime());
		// Only the exact string "true" counts as received; null or any other text is handled as
		// not yet claimed.
		if ("true".equals(couponRuleBean.getReceived())) {
			holder.actionText.setText("立即使用");
			holder.stateImage.setVisibility(View.VISIBLE);
		} else {
			holder.actionText.setText("立即领取");
			holder.stateImage.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, replacing the one from the row's previous
		// item, and it captures this position's bean.
		holder.actionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read again at click time rather than reusing the branch chosen when
				// the row was bound.
				if ("true".equals(couponRuleBean.getReceived())) {
					Intent intent = new Intent(context,
							CouponGoodsListActivity.class);
					intent.putExtra("ruleId", couponRuleBean.getId());
					// The extra text is built from the same threshold and discount values that the
					// row displays.
					intent.putExtra("couponContent", "买满¥"
							+ couponRuleBean.getLimitPrice() + ",用券立减¥"
							+ couponRuleBean.getDiscount());
					intent.putExtra("title", couponRuleBean.getRuleName());
					context.startActivity(intent);
					// The host activity closes once the goods list has been started.
					context.finish();
				} else {
					// Claiming only sends the request. Nothing here changes the bean or the row,
					// so the text stays "立即领取" until the list is bound again with new data.
					App mApp = (App) context.getApplication();
					ApiClient.getInstance().applyRule(couponRuleBean.getId(),
							mApp);
				}
			}
		});

		return convertView;
	}

	public class CouponViewHolder {
		TextView moneyText;
		TextView conditionText;
		TextView actionText;
		TextView timeText;
		TextView titleText;
		ImageView stateImage;
		View dividerLine;
	}
}

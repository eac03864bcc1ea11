/*
 * Shows member coupons in one of two looks, chosen by the adapter-wide canUse flag. Usable coupons
 * get the blue button, active backgrounds and a badge for status 1 or 2. Unusable ones get grey
 * backgrounds and a used or expired stamp for status -1 or -2. For status 0, 1 or 2 the button
 * opens the coupon's goods list, or shows the all-category tip from couponAllCatTip. All rows
 * share canUse, so the caller sets it for the whole list rather than per item.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.CouponGoodsListActivity;
import com.bellaria.activity.MemberCouponNewEditionActivity;
import com.bellaria.bean.MemberCouponListBean;
import com.bellaria.view.CommonDialog;

import java.util.List;

/**
 *新版会员优惠券Adapter
 */
public class MemberCouponNewEditionAdapter extends BaseAdapterExt<MemberCouponListBean.CouponInfoBean> {
	private  MemberCouponNewEditionActivity activity;
	/**
	 * Read in getView for every row, so a change shows only on rows bound after it.
	 */
	private boolean canUse;

	/**
	 * Sets the look for every row; call it before the list binds its rows.
	 */
	public void setCanUse(boolean canUse) {
		this.canUse = canUse;
	}

	public MemberCouponNewEditionAdapter(List<MemberCouponListBean.CouponInfoBean> items, Activity context) {
		super(items,context);
	}

	/**
	 * The deprecation warning comes from Resources.getColor(int) without a theme.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_member_coupon_new, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.member_coupon_item_title);
			holder.time = (TextView)convertView.findViewById(R.id.member_coupon_item_time);
			holder.value = (TextView)convertView.findViewById(R.id.member_coupon_item_value);
			holder.needValue = (TextView)convertView.findViewById(R.id.member_coupon_item_needvalue);
			holder.notUseIcon = (ImageView) convertView.findViewById(R.id.item_member_coupon_not_use);
			holder.useButton = (TextView) convertView.findViewById(R.id.item_member_coupon_new_usebtn);
			holder.expireIcon = (ImageView) convertView.findViewById(R.id.item_member_coupon_new_expire);
			holder.leftBg = (LinearLayout) convertView.findViewById(R.id.item_member_coupon_new_leftBg);
			holder.rightBg = (LinearLayout) convertView.findViewById(R.id.item_member_coupon_new_rightBg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MemberCouponListBean.CouponInfoBean bean = items.get(position);



		// Each branch sets the visibility of the icons and button it uses, because a row can be
		// recycled from one look to the other.
		if (canUse){
			holder.notUseIcon.setVisibility(View.GONE);
			holder.useButton.setVisibility(View.VISIBLE);
			holder.useButton.setTextColor(context.getResources().getColor(R.color.coupon_blue));
			holder.useButton.setBackgroundResource(R.drawable.coupon_btn_blue_background);
			holder.leftBg.setBackgroundResource(R.drawable.coupon_left_bg);
			holder.rightBg.setBackgroundResource(R.drawable.coupon_right_bg);
			// Status 1 gets the about-to-expire badge and status 2 the about-to-start badge; every
			// other status hides the badge.
			if (bean.getStatus() == 1){
				holder.expireIcon.setBackgroundResource(R.drawable.coupon_about_expired);
				holder.expireIcon.setVisibility(View.VISIBLE);
			}else if (bean.getStatus() == 2){
				holder.expireIcon.setBackgroundResource(R.drawable.coupon_about_start);
				holder.expireIcon.setVisibility(View.VISIBLE);
			} else {
				holder.expireIcon.setVisibility(View.GONE);
			}
		}else{
			holder.notUseIcon.setVisibility(View.VISIBLE);
			holder.expireIcon.setVisibility(View.GONE);
			holder.useButton.setVisibility(View.GONE);
			holder.leftBg.setBackgroundResource(0);
			holder.rightBg.setBackgroundResource(0);
			holder.leftBg.setBackgroundResource(R.drawable.coupon_left_bg_unuse);
			holder.rightBg.setBackgroundResource(R.drawable.coupon_right_bg_unuse);
			// Status -1 gets the used stamp and status -2 the expired stamp.
			if (bean.getStatus() == -1){
				holder.notUseIcon.setBackgroundResource(R.drawable.coupon_used);
			}else if (bean.getStatus() == -2){
				holder.notUseIcon.setBackgroundResource(R.drawable.coupon_expired);
			}
		}

		holder.title.setText(bean.getName());
		// The validity period is shown as the start and expiry times joined by a hyphen.
		holder.time.setText(bean.getActiveDateTime() + "-" + bean.getExpireDateTime());
		holder.value.setText(bean.getValue());
		holder.needValue.setText("" + bean.getNeedValue() + "");

		// Only statuses 0, 1 and 2 get a click handler, which are the same statuses that can carry
		// the usable badges above.
		if (bean.getStatus() == 0 || bean.getStatus() == 1 || bean.getStatus() == 2){
			holder.useButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A coupon with no rule id does nothing on tap. allCat 0 opens the goods list
					// for the rule, passing the rule id, the title, and the need value joined
					// directly to the value as couponContent. allCat 1 shows the all-category tip,
					// and any other value does nothing.
					if(bean.getRuleId() != null){
						if(bean.getAllCat() == 0){
							Intent cpIntent = new Intent(context, CouponGoodsListActivity.class);
							cpIntent.putExtra("ruleId", bean.getRuleId());
							cpIntent.putExtra("couponContent", "" + bean.getNeedValue() +""+ bean.getValue());
							cpIntent.putExtra("title" , bean.getName());
							context.startActivity(cpIntent);
						}else if(bean.getAllCat() == 1){
							couponAllCatTip();
						}
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds the child views, found once per inflated row and reused for every later bind.
	 */
	public class ViewHolder{
		public TextView title;
		public TextView time;
		public TextView value;
		public TextView needValue;
		ImageView notUseIcon;
		ImageView expireIcon;
		public TextView useButton;
		public LinearLayout leftBg;
		public LinearLayout rightBg;

	}

	/**
	 * 点击优惠券,跳转弹dialog,提示全品类优惠券可以购买商城的所有商品
	 */
	final void couponAllCatTip() {

		// The dialog is not cancelable, so it closes only through its right button, whose listener
		// is given this adapter.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("全品类优惠券可以购买商城所有商品哦！");
		builder.setRightButton("",new CouponDialogDismissListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

}

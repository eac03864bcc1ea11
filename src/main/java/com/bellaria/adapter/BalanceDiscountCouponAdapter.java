/*
 * Lists discount coupons at checkout, one row per coupon showing its name, the title of its
 * article and a mark that is filled when isSelected is 1. It extends the platform BaseAdapter
 * directly over an ArrayList owned by the caller. The list's size drives the row count, and after
 * the caller changes the list, notifyDataSetChanged must be called for the change to show.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberDiscountCouponListBean;

import java.util.ArrayList;

/**
 * 结算折扣券 select
 */
public class BalanceDiscountCouponAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<MemberDiscountCouponListBean.DiscountCoupon> array;

	public BalanceDiscountCouponAdapter(Context context,
			ArrayList<MemberDiscountCouponListBean.DiscountCoupon> array) {
		super();
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
		return (array == null ? 0 : array.size());
	}

	@Override
	public Object getItem(int paramInt) {
		// getItem and getItemId return null and 0 for every position, so callers read coupons from
		// their own list.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		BalanceDiscountCouponViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_balance_discount_coupon, null);

			viewHolder = new BalanceDiscountCouponViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.balance_discount_coupon_name);
			viewHolder.goodsView = (TextView) convertView
					.findViewById(R.id.balance_discount_coupon_goods);
			viewHolder.markIcon = (ImageView) convertView
					.findViewById(R.id.balance_discount_coupon_mark);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BalanceDiscountCouponViewHolder) convertView.getTag();
		}

		MemberDiscountCouponListBean.DiscountCoupon discountCoupon = array.get(position);

		viewHolder.nameView.setText(discountCoupon.getName());

		// Expects every coupon to carry an article whose title is shown as the goods text.
		viewHolder.goodsView.setText(discountCoupon.getArticle().getArticleTitle());

		int isSelected = discountCoupon.getIsSelected();
		// Only the value 1 counts as selected; any other value, including 0, draws the unselected
		// mark.
		if (isSelected == 1) {
			viewHolder.markIcon
					.setImageResource(R.drawable.icon_fragment_shopcart_single_select);
		} else {
			viewHolder.markIcon
					.setImageResource(R.drawable.icon_fragment_shopcart_single_unselect);
		}

		return convertView;
	}

	public class BalanceDiscountCouponViewHolder {

		private TextView nameView;

		private TextView goodsView;

		private ImageView markIcon;
	}
}

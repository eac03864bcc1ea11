/*
 * A plain BaseAdapter over an ArrayList of time-limited discount coupons. Each row shows the
 * coupon's name, expiry time and discount, plus a layout hidden when the coupon's expiry flag is
 * "0". The constructor keeps the caller's list by reference, so changes to that list show up after
 * the adapter is notified.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberDiscountCouponListBean;

import java.util.ArrayList;

/**
 * 限时优惠券列表adapter
 */
public class MemberDiscountCouponAdapter extends BaseAdapter {
	private ArrayList<MemberDiscountCouponListBean.DiscountCoupon> array;
	private Context context;

	public MemberDiscountCouponAdapter(Context context, ArrayList<MemberDiscountCouponListBean.DiscountCoupon> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested; getItem and getView assume the
		// list is non-null.
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout parameters from the XML
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_member_discount_coupon, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.member_discount_coupon_name);
			holder.time = (TextView) convertView.findViewById(R.id.member_discount_coupon_time);
			holder.content = (TextView) convertView.findViewById(R.id.member_discount_coupon_content);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.member_discount_coupon_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MemberDiscountCouponListBean.DiscountCoupon discountCoupon = array.get(position);

		// getIsExp() must be non-null. "0" hides the layout and any other value shows it, so a
		// recycled row is always reset.
		if(discountCoupon.getIsExp().equals("0")){
			holder.layout.setVisibility(View.GONE);
		}else {
			holder.layout.setVisibility(View.VISIBLE);
		}
		holder.name.setText(discountCoupon.getName());
		holder.time.setText("" + discountCoupon.getExpireTime());
		holder.content.setText(discountCoupon.getDiscount() + "");

		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public TextView time;
		public TextView content;
		public LinearLayout layout;
	}
}

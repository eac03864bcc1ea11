/*
 * Shows a member's coupons as rows built from a history item layout with six label/value sections.
 * Section views are found once per inflated row and cached in a holder in the view's tag. Each
 * bind shows the first, second, third and last sections and hides the fourth and fifth. It then
 * labels the visible sections amount, required spend, expiry time and status, and fills their
 * values from the coupon at that position.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberCouponListBean;

import java.util.ArrayList;

public class MemberCouponAdapter extends BaseAdapter{
	private Context	context;
	/**
	 * May be null; getCount then reports 0 rows, so getView never indexes into it.
	 */
	private ArrayList<MemberCouponListBean.CouponInfoBean>	array;
	
	public MemberCouponAdapter(Context context,ArrayList<MemberCouponListBean.CouponInfoBean> array){
		this.context=context;
		this.array=array;
	}
	@Override
	public int getCount(){
		return array == null ? 0 : array.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so coupon data is reachable
	 * only through array.
	 */
	@Override
	public Object getItem(int position){
		return null;
	}

	@Override
	public long getItemId(int position){
		return 0;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent){
		 MemberCouponHolder holder = null;
		 if (convertView == null) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.item_member_history, null);
	        holder = new MemberCouponHolder();
	        
	        holder.firstLayout=(RelativeLayout) convertView.findViewById(R.id.layout1);
	        // Every section uses the same title and subtitle ids, so each lookup is scoped to that
	        // section's layout; searching convertView would return the first section's views every
	        // time.
	        holder.firstTitle=(TextView) holder.firstLayout.findViewById(R.id.title);
	        holder.firstSubtitle=(TextView) holder.firstLayout.findViewById(R.id.subtitle);
	        
	        holder.secondLayout=(RelativeLayout) convertView.findViewById(R.id.layout2);
	        holder.secondTitle=(TextView) holder.secondLayout.findViewById(R.id.title);
	        holder.secondSubtitle=(TextView) holder.secondLayout.findViewById(R.id.subtitle);
	        
	        holder.thirdLayout=(RelativeLayout) convertView.findViewById(R.id.layout3);
	        holder.thirdTitle=(TextView) holder.thirdLayout.findViewById(R.id.title);
	        holder.thirdSubtitle=(TextView) holder.thirdLayout.findViewById(R.id.subtitle);
	        
	        holder.fourthLayout=(RelativeLayout) convertView.findViewById(R.id.layout4);
	        holder.fourthTitle=(TextView) holder.fourthLayout.findViewById(R.id.title);
	        holder.fourthSubtitle=(TextView) holder.fourthLayout.findViewById(R.id.subtitle);
	        
	        holder.fifthLayout=(RelativeLayout) convertView.findViewById(R.id.layout5);
	        holder.fifthTitle=(TextView) holder.fifthLayout.findViewById(R.id.title);
	        holder.fifthSubtitle=(TextView) holder.fifthLayout.findViewById(R.id.subtitle);
	        
	        holder.lastLayout=(RelativeLayout) convertView.findViewById(R.id.layoutLast);
	        holder.lastTitle=(TextView) holder.lastLayout.findViewById(R.id.title);
	        holder.lastSubtitle=(TextView) holder.lastLayout.findViewById(R.id.subtitle);
	        
	        convertView.setTag(holder);
	    } else {
	        holder = (MemberCouponHolder) convertView.getTag();
	    }
	    
	    //优惠券效果
	    holder.firstLayout.setVisibility(View.VISIBLE);;
	    holder.secondLayout.setVisibility(View.VISIBLE);;
	    holder.thirdLayout.setVisibility(View.VISIBLE);;
	    holder.fourthLayout.setVisibility(View.GONE);;
	    holder.fifthLayout.setVisibility(View.GONE);;
	    holder.lastLayout.setVisibility(View.VISIBLE);;
		 //优惠券效果
	    holder.firstTitle.setText("金额:");
	    holder.secondTitle.setText("所需消费金额:");
	    holder.thirdTitle.setText("过期时间:");
	    holder.lastTitle.setText("状态:");
	    MemberCouponListBean.CouponInfoBean bean = array.get(position);
	    // Values are joined to "¥" by string concatenation, so a value of 20 shows "¥20" and a
	    // null value shows "¥null".
	    holder.firstSubtitle.setText("¥"+bean.value);
	    holder.secondSubtitle.setText("¥"+bean.needValue);
	    holder.thirdSubtitle.setText(bean.expireDateTime);
	    // Only a status of exactly "-1" shows as used; every other value shows as unused, and a
	    // null status throws NullPointerException here.
	    if(bean.status.equals("-1")){
	    	holder.lastSubtitle.setText("已使用");
	    }else{
	    	holder.lastSubtitle.setText("未使用");
	    }
	    
	    
		return convertView;
	}
	
	/**
	 * Holds all six sections; the fourth and fifth titles and subtitles are looked up but never
	 * filled, because those sections are hidden.
	 */
	public class  MemberCouponHolder{
		public RelativeLayout firstLayout;
		public RelativeLayout secondLayout;
		public RelativeLayout thirdLayout;
		public RelativeLayout fourthLayout;
		public RelativeLayout fifthLayout;
		public RelativeLayout lastLayout;
		
		public TextView firstTitle;
		public TextView secondTitle;
		public TextView thirdTitle;
		public TextView fourthTitle;
		public TextView fifthTitle;
		public TextView lastTitle;
		public TextView firstSubtitle;
		public TextView secondSubtitle;
		public TextView thirdSubtitle;
		public TextView fourthSubtitle;
		public TextView fifthSubtitle;
		public TextView lastSubtitle;
	}

}

/*
 * Binds promotion entries to list rows and counts their remaining time down. getView reuses each
 * row through a ViewHolder kept in the view's tag, shows a remaining-time label only while
 * differTime is positive, and loads the row image through showImage with a PromotionImageCallback.
 * refreshData is the countdown step: it subtracts an elapsed amount from every entry's surplus
 * time, rewrites its date string and drops entries whose time has run out.
 */
package com.bellaria.promotion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.promotion.activity.HomePromotionActivity;
import com.bellaria.promotion.bean.PromotionBean.Advs;
import com.util.date.TimeFormatUtil;

import java.util.Iterator;
import java.util.List;

public class PromotionAdapter extends BaseAdapterExt<Advs>{

	private HomePromotionActivity mHomePromotionActivity;
	public PromotionAdapter(List<Advs> items, Activity context,
			ViewGroup listView) {
		super(items, context, listView);
		// The context is cast to HomePromotionActivity, so building this adapter from any other
		// Activity throws ClassCastException.
		this.mHomePromotionActivity = ((HomePromotionActivity) context);
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_promotion, null);
			vh = new ViewHolder();
			vh.image = (ImageView) convertView.findViewById(R.id.promotion_img);
			vh.time = (TextView) convertView.findViewById(R.id.promotion_time);
			vh.line = (ImageView) convertView.findViewById(R.id.promotion_line);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Advs advBean= getItem(position);
		ImageView p_img = vh.image;
		// A recycled row may still hold the previous entry's label, so the else branch clears it
		// rather than leaving it unchanged.
		if(advBean.getDifferTime()>0){
			vh.time.setText("活动仅剩"+TimeFormatUtil.formatRemainingTime(advBean.getDifferTime()));
		} else{
			vh.time.setText("");
		}
		showImage(advBean.getImgUrl(), vh.image, getListView(), new PromotionImageCallback(this, p_img));
		return convertView;
	}
	
	class ViewHolder {
		ImageView image;
		TextView time;
		ImageView line;
	}

	/**
	 * Each call subtracts startTime from every entry. For example, 90000 minus 1000 gives 89000,
	 * which is formatted. Any value of 60000 or less shows the fixed one-minute text. A value of
	 * zero or below is removed through the iterator, which avoids a
	 * ConcurrentModificationException. The method returns false once the list is empty.
	 */
	public boolean refreshData(long startTime, boolean enableRefresh){
		Iterator<Advs> it = getItems().iterator();
		while(it.hasNext()){
			Advs content = it.next();
			long newTime = content.getSurPlusTime()-startTime;
			content.setSurPlusTime(newTime);
			if(content.getSurPlusTime()<=60*1000){
				content.setDateStr("00时01分");
			} else{
				content.setDateStr(TimeFormatUtil.formatRemainingTime(content.getSurPlusTime()));
			}
			if(content.getSurPlusTime() <=0){
				it.remove();
			}
			// The notify sits inside the loop, so it runs once per remaining entry whenever
			// enableRefresh is set.
			if(enableRefresh){
				notifyDataSetChanged();
			}
		}
		return getItems().size() > 0;
	}
	
}

package com.bellaria.seckill.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.seckill.SeckillActivity;
import com.bellaria.seckill.bean.SeckillListBean.SeckillBean;
import com.util.date.TimeFormatUtil;

import java.util.List;

/**
 * Rows of the seckill list: picture, title, seckill price and the time left until the sale
 * starts or ends. The time is taken on the server's clock (phone clock plus the activity's
 * differTime), so the once-a-second redraw of SeckillActivity moves the countdowns on.
 */
public class SeckillAdapter extends BaseAdapterExt<SeckillBean> {

	public SeckillAdapter(List<SeckillBean> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_seckill, null);
			vh = new ViewHolder();
			vh.image = (ImageView) convertView.findViewById(R.id.item_seckill_image);
			vh.title = (TextView) convertView.findViewById(R.id.item_seckill_title);
			vh.price = (TextView) convertView.findViewById(R.id.item_seckill_price);
			vh.time = (TextView) convertView.findViewById(R.id.item_seckill_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		SeckillBean bean = getItem(position);
		vh.title.setText(bean.getArticleTitle());
		vh.price.setText(getPrice(bean.getPrice()));
		long now = System.currentTimeMillis() + ((SeckillActivity) context).differTime;
		if (now < bean.getBeginTime()) {
			vh.time.setText("距开始" + countdown(bean.getBeginTime() - now));
		} else if (now < bean.getEndTime()) {
			vh.time.setText("距结束" + countdown(bean.getEndTime() - now));
		} else {
			vh.time.setText("已结束");
		}
		showImage(bean.getImgUrl(), vh.image, getListView(), null);
		return convertView;
	}

	/** e.g. "1天03时15分08秒" */
	private static String countdown(long millis) {
		return TimeFormatUtil.formatRemainingTime(millis) + TimeFormatUtil.formatSeconds(millis) + "秒";
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
		TextView time;
	}
}

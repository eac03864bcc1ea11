/*
 * Shows a city's hotels as recycled rows with name, star rate, address, score and starting price,
 * loading each picture through showImage or falling back to a bundled drawable. The sort methods
 * reorder or replace the item list and then call notifyDataSetChanged so the list redraws.
 */
package com.bellaria.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.hotel.bean.HotelListBean;
import com.bellaria.hotel.bean.HotelListBean.HotelBean;

import java.util.ArrayList;
import java.util.List;

public class HotelListRummeryAdapter extends BaseAdapterExt<HotelBean> {
	public HotelListRummeryAdapter(List<HotelBean> list, Activity activity, ViewGroup container) {
		super(list, activity, container);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only new rows inflate and find views; recycled rows take the ViewHolder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_of_city_item, parent, false);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.hotel_picture);
			holder.name = (TextView) convertView.findViewById(R.id.hotel_name);
			holder.star = (TextView) convertView.findViewById(R.id.hotel_star);
			holder.address = (TextView) convertView.findViewById(R.id.hotel_address);
			holder.judge = (TextView) convertView.findViewById(R.id.hotel_judge);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HotelBean item = getItem(position);
		holder.name.setText(item.getHotelName());
		holder.star.setText(item.getStarRate() + "星");
		holder.address.setText(item.getAddress());
		holder.judge.setText(item.getScore() + "好评");
		// A price of 199, for example, is shown as ¥199起.
		holder.price.setText("¥" + String.valueOf(item.getPrice()) + "起");
		
		// Null or empty picture URLs use the bundled image, which also replaces a picture left on
		// a recycled row.
		if (item.getHotelPic() == null || item.getHotelPic().equals("") || item.getHotelPic() == null) {
			holder.picture.setImageResource(R.drawable.hotel_list_pic_small);
		} else {
			showImage(item.getHotelPic(), holder.picture, getListView(), null);
		}
		
		return convertView;
	}

	//各种排序
	//推荐顺序
	public void sortRecommend(ArrayList<HotelBean> result) {
		// Replaces the rows with the given list as-is, without sorting it here.
		this.items.clear();
		this.items.addAll(result);
		this.notifyDataSetChanged();
	}
	
	//价格顺序
	public void sortPrice(int flag) {
		// The helper's return value is not used, so the new order comes from HotelListBean
		// reordering this.items itself before the refresh.
		HotelListBean.getPriceResultList(this.items, flag);
		this.notifyDataSetChanged();
	}
	
	//星级顺序
	public void sortStar(int flag) {
		// Same pattern as sortPrice, using the star-rate helper.
		HotelListBean.getStarResultList(this.items, flag);
		this.notifyDataSetChanged();
	}
	
	private class ViewHolder{
		ImageView picture;
		TextView name;
		TextView star;
		TextView judge;
		TextView address;
		TextView price;
	}
}

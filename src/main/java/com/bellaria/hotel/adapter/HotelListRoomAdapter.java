/*
 * Fills recycled room rows on the hotel details screen from RoomBean data, taking the breakfast
 * text and the price from the first rate plan. Each row's book button starts
 * HotelFillOrderActivity with the room itself and with stay details read from the hosting
 * HotelDetailsActivity when it is tapped.
 */
package com.bellaria.hotel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.hotel.activity.HotelDetailsActivity;
import com.bellaria.hotel.activity.HotelFillOrderActivity;
import com.bellaria.hotel.bean.HotelDetailsBean.RoomBean;

import java.util.List;

public class HotelListRoomAdapter extends BaseAdapterExt<RoomBean> {
	HotelDetailsActivity activity;
	public HotelListRoomAdapter(List<RoomBean> list, Activity activity, ViewGroup container) {
		super(list, activity, container);
		// The cast requires the host to be HotelDetailsActivity, whose stay fields the book button
		// reads.
		this.activity = (HotelDetailsActivity) activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are looked up only for new rows; recycled rows reuse the tagged ViewHolder, so
		// every field is rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_details_room_item, parent, false);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.hotel_details_room_picture);
			holder.roomType = (TextView) convertView.findViewById(R.id.hotel_details_room_type);
			holder.bed = (TextView) convertView.findViewById(R.id.hotel_details_room_bed);
			holder.morning = (TextView) convertView.findViewById(R.id.hotel_details_room_morning);
			holder.network = (TextView) convertView.findViewById(R.id.hotel_details_room_network);
			holder.area = (TextView) convertView.findViewById(R.id.hotel_details_room_area);
			holder.floor = (TextView) convertView.findViewById(R.id.hotel_details_room_floor);
			holder.price = (TextView) convertView.findViewById(R.id.hotel_details_room_price);
			holder.bookButton = (Button) convertView.findViewById(R.id.hotel_details_book_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final RoomBean item = getItem(position);
		holder.roomType.setText(item.getName());
		// Bed types longer than two characters are cut to their first two.
		if (item.getBedType().length() > 2) {
			holder.bed.setText(item.getBedType().substring(0, 2));
		} else {
			holder.bed.setText(item.getBedType());
		}
		// Needs at least one rate plan; only the first is used, here and for the price.
		String ratePlanName = item.getRatePlans().get(0).getRatePlanName();
		// Keeps up to two characters before 早 plus 早 itself: 含双早 has index 2, giving substring(0,
		// 3); 双早 has index 1, giving substring(0, 2); at index 0 Math.max keeps the start at 0.
		// Without 早 the field is cleared so text from a recycled row does not remain.
		if (ratePlanName.contains("早")) {
			int i = ratePlanName.indexOf("早");
			String substring;
			if (i >= 2) {
				 substring = ratePlanName.substring(i - 2, i + 1);
			} else {
				 substring = ratePlanName.substring(Math.max(i - 1, 0), i + 1);
			}
			holder.morning.setText(substring);
		} else {
			holder.morning.setText("");
		}
		
		holder.network.setText(item.getNetState());
		holder.area.setText(item.getArea() + "平米");
		holder.floor.setText(item.getFloor() + "层");
		holder.price.setText("¥" + item.getRatePlans().get(0).getAverageRate());
		// Rebound on every bind so a recycled button books this row's room.
		holder.bookButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, HotelFillOrderActivity.class);
				intent.putExtra("arrivalDate", activity.arrivalDate);
				intent.putExtra("departureDate", activity.departureDate);
				intent.putExtra("hotelId", activity.hotelId);
				intent.putExtra("hotelName", activity.hotelDetails.getHotelName());
				intent.putExtra("dayCount", activity.dayCount);
				intent.putExtra("roomBean", item);
				context.startActivity(intent);
				
			}
		});
		
		// Null or empty URLs show the bundled picture, which also replaces any image left on a
		// recycled row.
		if (item.getImageUrl() == null || item.getImageUrl().equals("") || item.getImageUrl() == null) {
			holder.picture.setImageResource(R.drawable.hotel_list_pic_small);
		} else {
			showImage(item.getImageUrl(), holder.picture, getListView(), null);
		}
		
		return convertView;
	}

	private class ViewHolder{
		ImageView picture;
		TextView roomType;
		TextView bed;
		TextView morning;
		TextView network;
		TextView area;
		TextView floor;
		TextView price;
		Button bookButton;
	}
}

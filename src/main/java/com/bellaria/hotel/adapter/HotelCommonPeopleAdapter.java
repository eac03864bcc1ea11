/*
 * Lists saved guests, each a String[] with the name at index 0 and a flag of "selected" or
 * "unSelected" at index 1. The delete icon removes that guest from the shared items list, redraws
 * the rows and asks the hosting HotelCommonPeopleActivity to recompute its list height.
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
import com.bellaria.hotel.activity.HotelCommonPeopleActivity;

import java.util.List;

public class HotelCommonPeopleAdapter extends BaseAdapterExt<String[]> {

	public HotelCommonPeopleAdapter(List<String[]> list, Activity activity) {
		super(list, activity);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PeopleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_common_people_item, parent, false);
			holder = new PeopleHolder();
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.hotel_common_select_image);
			holder.deleteImage = (ImageView) convertView
					.findViewById(R.id.hotel_common_delete_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.hotel_common_name);
			convertView.setTag(holder);
		} else {
			holder = (PeopleHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position)[0]);
		holder.deleteImage.setImageResource(R.drawable.hotel_icon_delete);

		// The listener is rebuilt on every bind and captures this call's position, so a recycled
		// row deletes the entry it currently shows.
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing an entry shifts later entries up by one. The context must be a
				// HotelCommonPeopleActivity, or the cast below throws ClassCastException.
				items.remove(position);
				notifyDataSetChanged();
				((HotelCommonPeopleActivity) context).setListViewHeight();
			}
		});

		// Flag values other than these two set no image, leaving the icon as it was.
		if ("unSelected".equals(items.get(position)[1])) {
			holder.selectImage.setImageResource(R.drawable.hotel_icon_unselected);

		} else if("selected".equals(items.get(position)[1])){
			holder.selectImage.setImageResource(R.drawable.hotel_icon_selected);

		}
		return convertView;
	}

	private class PeopleHolder {
		ImageView selectImage;
		ImageView deleteImage;
		TextView nameView;
	}

}

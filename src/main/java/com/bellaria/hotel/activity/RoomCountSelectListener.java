package com.bellaria.hotel.activity;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.bellaria.hotel.bean.EditInputFilter;

/**
 * Sets the number of rooms picked in the dialog: one guest name field per room (fields are added
 * to or taken from the end), and the total price for that many rooms.
 */
class RoomCountSelectListener implements DialogInterface.OnClickListener {
	final HotelFillOrderActivity activity;
	final String[] candidate;

	RoomCountSelectListener(HotelFillOrderActivity activity, String[] candidate) {
		this.activity = activity;
		this.candidate = candidate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.roomCount = which + 1;
		activity.mRoomCount.setText(candidate[which]);
		while (activity.lists.size() < activity.roomCount) {
			EditText editText = new EditText(activity);
			editText.setFilters(new InputFilter[] { new EditInputFilter() });
			activity.mLayout.addView(editText);
			activity.lists.add(editText);
		}
		while (activity.lists.size() > activity.roomCount) {
			activity.mLayout.removeView(activity.lists.remove(activity.lists.size() - 1));
		}
		activity.totalPrice = activity.price * activity.roomCount;
		activity.mPrice.setText("\u00a5" + activity.totalPrice);
		dialog.dismiss();
	}
}

/*
 * Merges the server's saved guest names into the activity's items and creates or refreshes the
 * list's adapter. Each item is a two-element array holding the name and its selection state. An
 * empty or failed reply is dropped quietly, with no error shown.
 */
package com.bellaria.hotel.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.hotel.adapter.HotelCommonPeopleAdapter;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Handles the saved guest list reply, message 178. Names already chosen on the order form
 * (inPeoples) come in selected, the others unselected; names already in the list are skipped.
 */
class HotelCommonPeopleHandler extends Handler {
	final HotelCommonPeopleActivity activity;

	HotelCommonPeopleHandler(HotelCommonPeopleActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 178:
			if (activity.isEmpty(msg.obj) || !activity.isRetOK(msg.obj)) {
				return;
			}
			List<String> names = JsonParser2.parseList(msg.obj.toString(), "peoples", String.class);
			if (names == null || names.isEmpty()) {
				return;
			}
			for (String name : names) {
				// This check runs against rows added so far, including this reply's. For names A,
				// B, A on an empty list, A and B are added and the second A is skipped, giving two
				// rows.
				boolean known = false;
				for (String[] item : activity.items) {
					if (item[0].equals(name)) {
						known = true;
						break;
					}
				}
				if (known) {
					continue;
				}
				String state = activity.inPeoples != null && activity.inPeoples.contains(name) ? "selected" : "unSelected";
				activity.items.add(new String[] { name, state });
			}
			// The adapter is created on the first non-empty reply and only notified after that,
			// since it wraps the same items list.
			if (activity.mAdapter == null) {
				activity.mAdapter = new HotelCommonPeopleAdapter(activity.items, activity.getContext());
				activity.mPeopleList.setAdapter(activity.mAdapter);
			} else {
				activity.mAdapter.notifyDataSetChanged();
			}
			// Called after the adapter change, so it runs with the new rows in place.
			activity.setListViewHeight();
			break;
		}
	}
}

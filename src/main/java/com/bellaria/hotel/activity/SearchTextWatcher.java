/*
 * Watches the city search box. When text is present it shows the clear button, hides the hint and
 * scrolls the activity's city list to the first city whose name matches, showing the hint again if
 * none does. When the text is cleared it hides the clear button and hint, shows the main list
 * instead of the result list, and rebuilds the city list through initCityList.
 */
package com.bellaria.hotel.activity;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.bellaria.hotel.bean.CityListBean;
import com.bellaria.view.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {

	final HotelSearchCityActivity activity;
	final ImageView clearView;

	SearchTextWatcher(HotelSearchCityActivity activity, ImageView clearView) {
		this.activity = activity;
		this.clearView = clearView;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			clearView.setVisibility(View.VISIBLE);
			activity.mHint.setVisibility(View.GONE);
			if (activity.items == null) {
				return;
			}
			int index = -1;
			String str = editable.toString();
			int length = str.length();
			// Only a one-character query reaches this branch, since length is at least 1 here. A
			// city whose name starts with that character wins: "上" picks a name beginning with 上
			// before one that merely contains it.
			if (1 >= length) {
				// 先按城市名开头匹配，找不到再按包含匹配
				for (CityListBean.City i : activity.items) {

					if ((i.getCityName().substring(0, length)).contains(str)) {
						index = activity.items.indexOf(i);
						activity.mListView.setSelection(index);
						break;
					}

				}
				if (-1 == index) {
					for (CityListBean.City i : activity.items) {
						if (i.getCityName().contains(str)) {
							index = activity.items.indexOf(i);
							activity.mListView.setSelection(index);
							break;
						}

					}
				}
			} else {
				// Queries of two or more characters select the first city whose name contains them
				// anywhere.
				for (CityListBean.City i : activity.items) {
					if (i.getCityName().contains(str)) {
						index = activity.items.indexOf(i);
						activity.mListView.setSelection(index);
						break;

					}
				}

			}

			// No city matched, so the hint is shown again; setSelection was not called, so the
			// list keeps its previous scroll position.
			if (-1 == index) {
				activity.mHint.setVisibility(View.VISIBLE);
			}

		} else {
			clearView.setVisibility(View.GONE);
			activity.mHint.setVisibility(View.GONE);
			activity.mListView.setVisibility(View.VISIBLE);
			activity.mResultListView.setVisibility(View.GONE);
			activity.initCityList();
		}
	}

}

/*
 * Applies a pick from the city dialog to the invoice screen and then cancels the dialog; the area
 * depends on the city, so it is reset.
 */
package com.bellaria.ticket.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

/**
 * Second level of the picker chain: a new city clears the chosen area.
 */
class CityChoiceListener implements DialogInterface.OnClickListener {
	final TicketInvoiceActivity activity;
	final ArrayList<AreaListBean.CityBean> cities;

	CityChoiceListener(TicketInvoiceActivity activity, ArrayList<AreaListBean.CityBean> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.cityIndex != which) {
			activity.cityIndex = which;
			activity.mEditCity.setText(cities.get(which).cityName);
			activity.strCityId = cities.get(which).cityId;
			// The old area came from the previous city's list, so its index and id go back to -1
			// and its text is cleared; picking the same city keeps the area.
			activity.areaIndex = -1;
			activity.strAreaId = -1;
			activity.mEditArea.setText("");
		}
		activity.alertDialog.cancel();
	}
}

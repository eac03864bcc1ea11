/*
 * Applies a pick from the province dialog to the invoice screen, reading names and ids from
 * listBean, and then cancels the dialog.
 */
package com.bellaria.ticket.activity;

import android.content.DialogInterface;

/**
 * First level of the picker chain: a new province clears the chosen city and area.
 */
class ProvinceChoiceListener implements DialogInterface.OnClickListener {
	final TicketInvoiceActivity activity;

	ProvinceChoiceListener(TicketInvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.proIndex != which) {
			activity.proIndex = which;
			activity.mEditProvince.setText(activity.listBean.provinces.get(which).provinceName);
			activity.strProId = activity.listBean.provinces.get(which).provinceId;
			// City and area were chosen within the old province, so both indexes and ids drop to
			// -1 and their texts are cleared.
			activity.cityIndex = -1;
			activity.strCityId = -1;
			activity.mEditCity.setText("");
			activity.areaIndex = -1;
			activity.strAreaId = -1;
			activity.mEditArea.setText("");
		}
		activity.alertDialog.cancel();
	}
}

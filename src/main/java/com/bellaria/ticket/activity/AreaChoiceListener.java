/*
 * Applies the user's pick from the area dialog to the invoice screen. A different index updates
 * the area text and id, and the dialog is cancelled in either case.
 */
package com.bellaria.ticket.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

/**
 * Last level of the picker chain.
 */
class AreaChoiceListener implements DialogInterface.OnClickListener {
	final TicketInvoiceActivity activity;
	final ArrayList<AreaListBean.AreaBean> areas;

	AreaChoiceListener(TicketInvoiceActivity activity, ArrayList<AreaListBean.AreaBean> areas) {
		this.activity = activity;
		this.areas = areas;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Picking the same area again skips the update.
		if (activity.areaIndex != which) {
			activity.areaIndex = which;
			activity.mEditArea.setText(areas.get(which).areaName);
			activity.strAreaId = areas.get(which).areaId;
		}
		activity.alertDialog.cancel();
	}
}

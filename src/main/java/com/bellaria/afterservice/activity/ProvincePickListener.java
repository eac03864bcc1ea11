/*
 * Handles a choice in the province dialog by reading the province from listBean and writing its
 * index, name and id to the apply activity before closing alertDialog.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class ProvincePickListener implements DialogInterface.OnClickListener {

    final ApplyAfterServiceActivity activity;

    ProvincePickListener(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.proIndex != which) {
            activity.proIndex = which;
            activity.province.setText(activity.listBean.provinces.get(which).provinceName);
            activity.strProId = activity.listBean.provinces.get(which).provinceId;
            // A new province makes the old city and area invalid, so both indexes and ids reset to
            // -1 and their text fields are cleared.
            activity.cityIndex = -1;
            activity.strCityId = -1;
            activity.city.setText("");
            activity.areaIndex = -1;
            activity.strAreaId = -1;
            activity.area.setText("");
        }
        activity.alertDialog.cancel();
    }
}

/*
 * Handles a choice in the city list dialog by storing its index, name and id on the apply
 * activity, then closing the shared alertDialog.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

class CityPickListener implements DialogInterface.OnClickListener {

    final ApplyAfterServiceActivity activity;

    final ArrayList cities;

    CityPickListener(ApplyAfterServiceActivity activity, ArrayList cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.cityIndex != which) {
            activity.cityIndex = which;
            activity.city.setText(((AreaListBean.CityBean) cities.get(which)).cityName);
            activity.strCityId = ((AreaListBean.CityBean) cities.get(which)).cityId;
            // A new city makes the old area invalid, so the area index and id reset to -1 and its
            // text is cleared, forcing a fresh area pick.
            activity.areaIndex = -1;
            activity.strAreaId = -1;
            activity.area.setText("");
        }
        activity.alertDialog.cancel();
    }
}

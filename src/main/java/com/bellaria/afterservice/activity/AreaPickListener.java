/*
 * Handles a choice in the area list dialog by writing the chosen AreaBean's name to the area field
 * and its id to strAreaId on the apply activity.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import com.bellaria.bean.AreaListBean;

import java.util.ArrayList;

class AreaPickListener implements DialogInterface.OnClickListener {

    final ApplyAfterServiceActivity activity;

    final ArrayList areas;

    AreaPickListener(ApplyAfterServiceActivity activity, ArrayList areas) {
        this.activity = activity;
        this.areas = areas;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picking the index already selected skips the update, but the shared alertDialog is
        // cancelled either way.
        if (activity.areaIndex != which) {
            activity.areaIndex = which;
            activity.area.setText(((AreaListBean.AreaBean) areas.get(which)).areaName);
            activity.strAreaId = ((AreaListBean.AreaBean) areas.get(which)).areaId;
        }
        activity.alertDialog.cancel();
    }
}

/*
 * Handler for the after-service progress screen. A message whose what is 703 carries the raw reply
 * in obj, which is parsed into progress beans, reversed and bound to progressListView through a
 * new adapter. Other what values are ignored.
 */
package com.bellaria.afterservice.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.afterservice.adapter.AfterServiceProgressAdapter;
import com.bellaria.afterservice.bean.AfterServiceProgressBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;

class ProgressHandler extends Handler {

    final AfterServiceProgressActivity activity;

    ProgressHandler(AfterServiceProgressActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 703:
                if (activity.isRetOK(msg.obj)) {
                    activity.progressList = JsonParser2.parseList("" + msg.obj, "list",
                            AfterServiceProgressBean.class);
                    // aliasCode comes from the same reply and is given to the adapter before its
                    // list.
                    activity.aliasCode = "" + JsonParser2.getValue("" + msg.obj, "aliasCode");
                    activity.reversedList = new ArrayList<AfterServiceProgressBean>();
                    // Copies the list back to front, so the last entry from the server appears
                    // first; for example, a reply of [a, b, c] shows c, b, a.
                    for (int i = activity.progressList.size() - 1; i >= 0; i--) {
                        activity.reversedList.add(activity.progressList.get(i));
                    }
                    // A fresh adapter is built on every message rather than refreshing the
                    // existing one.
                    activity.mAdapter = new AfterServiceProgressAdapter(activity.context);
                    activity.mAdapter.setAliasCode(activity.aliasCode);
                    activity.mAdapter.setMlist(activity.reversedList);
                    activity.progressListView.setAdapter(activity.mAdapter);
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            default:
                break;
        }
    }
}

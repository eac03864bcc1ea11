/*
 * Dialog click handler that asks ApiClient to cancel the refund for the document held in the order
 * detail activity's bean, passing the App instance along.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

class AfterServiceDocClickListener implements DialogInterface.OnClickListener {

    final AfterServiceOrderDetailActivity activity;

    AfterServiceDocClickListener(AfterServiceOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App app = (App) activity.getContext().getApplication();
        // The which argument is ignored, so any button this listener is attached to triggers the
        // cancellation.
        ApiClient.getInstance().cancelRefund(activity.bean.getDocId(),app);
    }
}

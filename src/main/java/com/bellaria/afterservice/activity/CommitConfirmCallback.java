/*
 * Listens to the countdown confirmation dialog shown before an after-service submission, and
 * submits params through afterServiceSubmit when the confirming index is chosen.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.view.CountDownDialog;
import com.bellaria.view.IndexChangeListener;

import org.json.JSONObject;

class CommitConfirmCallback implements IndexChangeListener {

    final ApplyAfterServiceActivity activity;

    final JSONObject params;

    final CountDownDialog dialog;

    CommitConfirmCallback(ApplyAfterServiceActivity activity, JSONObject params, CountDownDialog dialog) {
        this.activity = activity;
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onIndexChanged(int index) {
        // Index 1 is the confirm choice. The commit button is disabled before submitting, and the
        // dialog is dismissed for every index.
        if (index == 1) {
            activity.commit.setClickable(false);
            activity.commit.setBackgroundResource(R.drawable.button_isnotenabled);
            App app = (App) activity.getApplication();
            activity.afterServiceSubmit(params, app);
        }
        dialog.dismiss();
    }
}

/*
 * Restyles the activity's mAnotherPayCommit button each time its watched text field changes. An
 * empty field gives gray7c7c7c text on a light_gray background. Any text gives white text on the
 * f43e66 background.
 */
package com.bellaria.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;
import com.bellaria.util.DensityUtil;

class AnotherPayCommitWatcher implements TextWatcher{
    final ThirdPartyPaymentActivity activity;

    AnotherPayCommitWatcher(ThirdPartyPaymentActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){}

    @Override
    public void afterTextChanged(Editable s){
        // afterTextChanged runs after every edit, so the style always follows the current length,
        // including text cleared from code.
        if(s.length() == 0){
            activity.mAnotherPayCommit.setTextColor(ContextCompat.getColor(activity.getContext(), R.color.gray7c7c7c));
            activity.mAnotherPayCommit
                    .setBackgroundColor(ContextCompat.getColor(activity.getContext(), R.color.light_gray));
        }else{
            activity.mAnotherPayCommit.setTextColor(ContextCompat.getColor(activity.getContext(), coffee.lib.R.color.white));
            activity.mAnotherPayCommit
                    .setBackgroundColor(ContextCompat.getColor(activity.getContext(), R.color.f43e66));
        }
        // The same padding is reapplied on all four sides after every background change, so the
        // button keeps one size in both states.
        activity.mAnotherPayCommit.setPadding(DensityUtil.dip2px(activity.getContext(), 10.0F), DensityUtil.dip2px(
                activity.getContext(), 10.0F), DensityUtil.dip2px(activity.getContext(), 10.0F), DensityUtil.dip2px(activity.getContext(), 10.0F));
    }
}

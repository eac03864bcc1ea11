/*
 * Watches the phone number field on MemberRegActivity and restyles mNextStep after each edit,
 * going only by the length of the text.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class RegPhoneNumberWatcher implements TextWatcher {

    final MemberRegActivity activity;

    RegPhoneNumberWatcher(MemberRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Exactly 11 characters switch to the preshape background with white text. Any other
        // length, such as 10 or 12, restores the shape background with grey text, and the
        // characters themselves are not checked.
        if (editable.length() == 11) {
            activity.mNextStep.setBackgroundResource(R.drawable.preshape);
            activity.mNextStep.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            activity.mNextStep.setBackgroundResource(R.drawable.shape);
            activity.mNextStep.setTextColor(Color.parseColor("#CFCFCF"));
        }
    }
}

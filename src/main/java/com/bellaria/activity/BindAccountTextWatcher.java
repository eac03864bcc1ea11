/*
 * Switches the bind button on the third-party login bind screen on or off. While the account field
 * holds non-blank text, the watched field's length decides between the preshape background with
 * clicks enabled and the shape background with clicks disabled. A blank account leaves the button
 * unchanged.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class BindAccountTextWatcher implements TextWatcher{
    final ThirdPartLoginBindAccountActivity activity;

    BindAccountTextWatcher(ThirdPartLoginBindAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count){}

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after){}

    @Override
    public void afterTextChanged(Editable s) {
        // The account text is trimmed, so spaces alone count as blank; the watched text s is not
        // trimmed, so one space is enough to enable.
        if(activity.mAccount.getText().toString() != null && activity.mAccount.getText().toString().trim().length() > 0){
            if(s.length() > 0 ){
                activity.mBinding.setBackgroundResource(R.drawable.preshape);
                activity.mBinding.setTextColor(Color.parseColor(""));
                activity.mBinding.setClickable(true);
            }else {
                activity.mBinding.setBackgroundResource(R.drawable.shape);
                activity.mBinding.setTextColor(Color.parseColor(""));
                activity.mBinding.setClickable(false);
            }
        }
    }
}

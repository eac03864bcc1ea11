/*
 * Updates the remaining-characters label after every edit of the consultation box.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GoodsConsultTextWatcher implements TextWatcher {
    
    final GoodsConsultActivity activity;
    
    GoodsConsultTextWatcher(GoodsConsultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // The count is read from mConsult, not from s; with MAX_LENGTH 200 and 35 characters
        // typed, the label shows 165.
        int num = activity.mConsult.getText().length();
        activity.mCount.setText("您还可以输入" + (activity.MAX_LENGTH - num) + "字");
    }

}

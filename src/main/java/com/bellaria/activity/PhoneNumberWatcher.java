/*
 * Enables the bind-phone button only while the field holds a valid phone number, checking again
 * after every edit.
 */
package com.bellaria.activity;

import android.text.Editable;

import com.bellaria.view.SimpleTextWatcher;
import com.util.common.Patterns;
import com.util.framework.ToastUtil;

class PhoneNumberWatcher extends SimpleTextWatcher {
	
	final MemberAccountSecurityBindPhoneActivity owner;

    PhoneNumberWatcher(MemberAccountSecurityBindPhoneActivity memberaccountsecuritybindphoneactivity) {
		super();
    	owner = memberaccountsecuritybindphoneactivity;
    }

    public void afterTextChanged(Editable editable) {
        // The button is enabled only for exactly 11 characters matching Patterns.PHONE. Any other
        // length disables it without a toast.
        if (editable.length() == 11) {
            if (editable.toString().matches(Patterns.PHONE)) {
                owner.mbutton.setEnabled(true);
            } else {
            	// The toast fires on every edit that leaves exactly 11 characters not matching
            	// Patterns.PHONE, for example eleven letters, and the button stays disabled.
            	ToastUtil.showToast("手机号码格式不正确");
            	owner.mbutton.setEnabled(false);
            }
        } else {
        	owner.mbutton.setEnabled(false);
        }
    }
}

/*
 * Text watcher that makes the submit button red while the edited field and the repeat field
 * mPasswordSetAgain both hold text. Otherwise it restores the default background.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;

class SetAgainPasswordWatcher implements TextWatcher {

	final MemberAccountSecurityLogPasswordActivity owner;

	  SetAgainPasswordWatcher(MemberAccountSecurityLogPasswordActivity memberaccountsecuritylogpasswordactivity) {
			super();
			owner = memberaccountsecuritylogpasswordactivity;
	  }

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// The edited text is checked untrimmed, so spaces alone pass this part, while
					// mPasswordSetAgain is trimmed before its length is tested.
					if(s.length()>0&&owner.mPasswordSetAgain.getText().toString().trim().length()>0){
						owner.mSubmit.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
					}else{
						owner.mSubmit.setBackgroundResource(R.drawable.hotel_button_background);
					}
				}

}

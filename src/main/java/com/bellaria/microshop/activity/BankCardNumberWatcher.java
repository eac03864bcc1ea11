/*
 * Reformats a bank card number field as the user types, putting a space after each group of four
 * digits and putting the cursor back where the user was editing. Its state lives on
 * BindingBankCardActivity: the text before and after each change, the cursor index and a
 * changeIndex flag. Eight or more unmasked digits trigger a bank lookup.
 */
package com.bellaria.microshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldebex.activity.R;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.image.ImageLoader;

class BankCardNumberWatcher implements TextWatcher {

	final BindingBankCardActivity activity;
	BankCardNumberWatcher(BindingBankCardActivity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.beforeStr = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.afterStr = s.toString();
		if(activity.changeIndex){
			// The cursor is captured only while changeIndex is true; afterTextChanged clears the
			// flag before its own setText, so the rewrite does not overwrite the index taken from
			// the user's edit.
			activity.index = activity.mBankNo.getSelectionStart();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(!"".equals(s.toString())&&!StringUtils.isEmpty(s.toString())){
			// When the text before and after the change is equal, no reformatting happens and
			// cursor capture is switched back on.
			if(!activity.beforeStr.equals(activity.afterStr)){
				activity.changeIndex = false;
				char[] char_s = s.toString().replace(" ", "").toCharArray();
				activity.changeStr = "";
				for (int i = 0; i < char_s.length; i++) {
					// A space follows every fourth digit except the last, so 123456789 becomes
					// "1234 5678 9".
					activity.changeStr += char_s[i]+((i+1)%4==0&&i+1!=char_s.length?" ":"");
				}
				if(activity.afterStr.length()>activity.beforeStr.length()){
					if(activity.changeStr.length()==activity.index+1){
						activity.index = activity.changeStr.length()-activity.afterStr.length()+activity.index;
					}
					if(activity.index%5==0&&activity.changeStr.length()>activity.index+1){
						activity.index++;
					}
				}else if(activity.afterStr.length()<activity.beforeStr.length()){
					if((activity.index+1)%5==0&&activity.index>0&&activity.changeStr.length()>activity.index+1){

					}else{
						activity.index = activity.changeStr.length()-activity.afterStr.length()+activity.index;
						if(activity.afterStr.length()%5==0&&activity.changeStr.length()>activity.index+1){
							activity.index++;
						}
					}
				}
				activity.mBankNo.setText(activity.changeStr);
				activity.mBankNo.setSelection(activity.index);//光标移到当前输入位置
				String number = activity.changeStr.replace(" ", "");
				// A lookup needs at least eight digits and no '*'; otherwise the bank name is
				// cleared and the default bank icon is shown.
				if(number.length()>=8&&!number.contains("*")){
					if(activity.isShowToast&&activity.toast!=null){
						activity.toast.cancel();
					}
					String bank_headString = number.substring(0, 8);
					// Comparing the first eight digits with mBankHeadString stops edits past the
					// eighth digit from repeating the same bank lookup.
					if(!bank_headString.equals(activity.mBankHeadString)){
						activity.bankCardMatching(number);
					}
					activity.mBankHeadString = bank_headString;
				}else{
					activity.mBankName.setText("");
					ImageLoader.display(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);
				}
			}else{
				activity.changeIndex = true;
			}
		}else{
			activity.changeIndex = true;
		}
	}
}

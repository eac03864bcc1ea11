/*
 * Formats the card number field mPassword into groups of four characters separated by spaces and
 * moves the cursor to match. beforeTextChanged and onTextChanged store the text before and after
 * each edit, plus the cursor index, in fields on the owner activity. afterTextChanged rebuilds the
 * text and writes it back with setText, which runs this watcher again. changeIndex is cleared
 * during the rewrite and set back to true on the pass where the text no longer changes, so only
 * user edits update the stored cursor.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MaiRuiCardNumberTextWatcher implements TextWatcher {
	
	final MaiRuiCardBindActivity owner;
	
	
	MaiRuiCardNumberTextWatcher(MaiRuiCardBindActivity maichuicardbindactivity) {
		super();
		owner = maichuicardbindactivity;
	}
	

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    	owner.beforeStr = charsequence.toString();
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    	owner.afterStr = charsequence.toString();
    	if(owner.changeIndex) {
    		owner.index = owner.mPassword.getSelectionStart();
    	}
    }

    public void afterTextChanged(Editable editable) 
    {
        if(!"".equals(editable.toString()) && !owner.isEmpty(editable.toString()) && !owner.beforeStr.equals(owner.afterStr)) {
        	owner.changeIndex = false;
        	// Existing spaces are stripped, so the grouping always starts from the raw characters.
        	char[] array = editable.toString().replace(" ", "").toCharArray();
    		owner.changeStr = "";
        	// 每4位插入一个空格
        	for (int i = 0; i < array.length; i++) {
        		// For example, 12345678 becomes "1234 5678". No space follows a complete final
        		// group, so 1234 stays "1234".
        		owner.changeStr += array[i] + ( (i+1) % 4 == 0 && (i+1) != array.length ? " " : "");
        	}

        	
        	// For example, typing a fifth digit after 1234 gives afterStr 12345 with the cursor at
        	// 5. changeStr "1234 5" has length 6, equal to index+1, so index becomes 6 - 5 + 5 =
        	// 6, the end of the new text.
        	if(owner.afterStr.length() > owner.beforeStr.length()) {
        		if(owner.changeStr.length() == owner.index + 1) {
        			owner.index = owner.changeStr.length() - owner.afterStr.length() +owner.index;
        		} 
        		if(owner.index % 5 == 0 && owner.changeStr.length() > owner.index + 1) {
        			owner.index++;
        		}
        	} else if(owner.afterStr.length() < owner.beforeStr.length()){
        		// On deletion, a cursor just before a group boundary ((index+1) % 5 == 0) inside
        		// the text is kept; otherwise it is shifted by the length difference.
        		if((owner.index + 1) % 5 == 0 && owner.index > 0 && owner.changeStr.length() > owner.index + 1) {
        		} else {
        			owner.index = owner.changeStr.length() - owner.afterStr.length() +owner.index;
                	if(owner.afterStr.length() % 5 == 0 && owner.changeStr.length() > owner.index + 1) {
                		owner.index++;
                	}
        		}
        	}
    	
        	owner.mPassword.setText(owner.changeStr);
        	// index must lie between 0 and the length of changeStr, or setSelection throws.
        	owner.mPassword.setSelection(owner.index);
        }else {
        	owner.changeIndex = true; // afterTextChanged触发事件 有的由setText,有的由输入数字触发,我们只对由输入数字触发的事件进行光标更新
        }
    }
}

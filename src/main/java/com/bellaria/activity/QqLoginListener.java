/*
 * Receives the outcome of a QQ login started from the account security page. On success it passes
 * the returned object to initLoginID; cancel and error only show a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final MemberAccountSecurityActivity owner;

    QqLoginListener(MemberAccountSecurityActivity memberaccountsecurityactivity) {
		super();
		owner = memberaccountsecurityactivity;
    }

    public void onCancel() {
    	Toast.makeText(owner.getContext(), "QQ已取消", 0).show();
    }

    public void onComplete(Object obj) {
        // The cast expects a JSONObject; any other result type throws a ClassCastException.
        owner.initLoginID((JSONObject)obj);
    }

    public void onError(UiError uiError) {
    	Toast.makeText(owner.getContext(), "error", 0).show();
    }
}

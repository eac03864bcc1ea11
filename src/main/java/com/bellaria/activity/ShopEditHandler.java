package com.bellaria.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.bellaria.bean.ShopInfoBean;
import com.util.json.JsonParser2;

/**
 * Answers for the shop form. The first 150 is the shop info requested in onCreate; later ones
 * answer a submit. 1150 answers the cancel. 1000 (read-only view shown) hides the keyboard and
 * 1001 (edit pressed) puts the cursor into the shop name.
 */
class ShopEditHandler extends Handler {
	final ShopEditActivity activity;
	private boolean infoLoaded;

	ShopEditHandler(ShopEditActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (msg.what) {
		case 150:
			activity.cancelLoadingDialog();
			if (!infoLoaded) {
				infoLoaded = true;
				if (activity.isRetOK(msg.obj)) {
					activity.shopInfo = JsonParser2.parseObject(msg.obj.toString(), ShopInfoBean.class);
					// Shows the form or the read-only view for the loaded state.
					activity.processBiz();
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
			} else if (activity.isRetOK(msg.obj)) {
				activity.onSubmitSuccess();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 1150:
			activity.cancelLoadingDialog();
			if (activity.isRetOK(msg.obj)) {
				activity.onCancelSuccess();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 1000:
			imm.hideSoftInputFromWindow(activity.mShopNameEdit.getWindowToken(), 0);
			break;
		case 1001:
			activity.mShopNameEdit.requestFocus();
			activity.mShopNameEdit.setSelection(activity.mShopNameEdit.getText().length());
			imm.showSoftInput(activity.mShopNameEdit, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}
}

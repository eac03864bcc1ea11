/*
 * Takes the E-wallet pay password, sends it to verifyPayPassword and waits for answer 206 in
 * CheckHandler. Only a successful check ends the screen, with the password in the result. The
 * confirm button stays disabled from the tap until the answer arrives, and every 206 answer
 * enables it again.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;

import java.lang.ref.WeakReference;

/**
 * 输入E钱包支付密码: the pay password is checked with the server (206); when it is right the screen
 * returns RESULT_OK with the password under "pay_pwd", which the caller sends with its payment.
 */
public class CommonEmoneyCheckActivity extends BaseActivity {

	EditText mPassword;
	Button mConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CheckHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.common_emoney_check);
		super.findViewById();
		setCommonTitle("E钱包支付密码");
		mPassword = (EditText) findViewById(R.id.common_emoney_check_password);
		mConfirm = (Button) findViewById(R.id.common_emoney_check_confirm);
		mConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_emoney_check_confirm:
			String password = mPassword.getText().toString();
			// The password is sent untrimmed, exactly as typed.
			if (isEmpty(password)) {
				Toast.makeText(getContext(), "请输入E钱包支付密码", Toast.LENGTH_SHORT).show();
				return;
			}
			mConfirm.setClickable(false);
			showLoadingDialog();
			ApiClient.getInstance().verifyPayPassword(password, (App) getApplication());
			break;
		}
	}

	/**
	 * Static, with a weak reference, so a pending message does not keep a finished activity alive;
	 * once the activity is gone, the message is dropped without effect.
	 */
	static class CheckHandler extends Handler {
		private final WeakReference<CommonEmoneyCheckActivity> activityRef;

		CheckHandler(CommonEmoneyCheckActivity activity) {
			activityRef = new WeakReference<CommonEmoneyCheckActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CommonEmoneyCheckActivity activity = activityRef.get();
			if (activity == null || msg.what != 206) {
				return;
			}
			activity.cancelLoadingDialog();
			activity.mConfirm.setClickable(true);
			if (activity.isRetOK(msg.obj)) {
				Intent data = new Intent();
				// Read from the field when the answer arrives, not saved at tap time.
				data.putExtra("pay_pwd", activity.mPassword.getText().toString());
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				// On a wrong password the field keeps its text and the button is usable again, so
				// the user can correct it and try again.
				activity.showErrorMsg(msg.obj, "msg");
			}
		}
	}
}

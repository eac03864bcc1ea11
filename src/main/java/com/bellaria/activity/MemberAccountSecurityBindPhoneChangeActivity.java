/*
 * Shows the currently bound phone in masked form and runs the change flow: verify the old number,
 * enter a new one, then report the outcome to the caller.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

public class MemberAccountSecurityBindPhoneChangeActivity extends BaseActivity {
	private Button mbutton;
	private String userPhone = "";
	private TextView mPhoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			userPhone = getIntent().getStringExtra("userPhone");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_phone_change);
		super.findViewById();
		setCommonTitle("更改绑定手机");
		mPhoneNumber = (TextView) findViewById(R.id.member_account_security_phone_change_number);
		// userPhone must be non-null and at least 7 characters long; an 11-digit number shows as,
		// e.g., 123****8901.
		mPhoneNumber.setText(userPhone.substring(0, 3) + "****"
				+ userPhone.substring(7));

		mbutton = (Button) findViewById(R.id.member_account_security_phone_change_btn);
		mbutton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 101 is the old-number check. Success opens the new-number screen in mode 2 with
		// token r; any other result cancels and closes this screen.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(this,
						MemberAccountSecurityBindPhoneActivity.class);
				intent.putExtra("BindOrAlter", 2);
				intent.putExtra("r", data.getStringExtra("r"));
				startActivityForResult(intent, 102);
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}else if(requestCode == 102){
			if (resultCode == Activity.RESULT_OK) {
				
				setResult(RESULT_OK,data);
				finish();
			} else {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_account_security_phone_change_btn:
			Intent intent = new Intent(getContext(),
					MemberValidateActivity.class);
			intent.putExtra("userPhone", userPhone);
			// Mode 2 verifies the current number; no title extra is sent here.
			intent.putExtra("validateMode", 2);
			startActivityForResult(intent, 101);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}

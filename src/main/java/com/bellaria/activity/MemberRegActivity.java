/*
 * Collects a phone number for member registration. Once the number matches Patterns.PHONE, it asks
 * ApiClient for the member info tied to it, with replies going to RegStepHandler, which is set as
 * mHandler before super.onCreate runs. A customer-service link opens a dialog through ToastUtil.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.util.common.Patterns;
import com.util.framework.ToastUtil;

public class MemberRegActivity extends BaseActivity implements View.OnFocusChangeListener {

	TextView			mNextStep;
	EditText			mUserPhone;
	private TextView	mCounsling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new RegStepHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.member_reg);
		super.findViewById();
		setCommonTitle("");

		mNextStep = (TextView) findViewById(R.id.member_reg_nextStep);
		mCounsling = (TextView) findViewById(R.id.member_reg_counseling);
		mUserPhone = (EditText) findViewById(R.id.member_reg_editText11);

		// Both clicks are dispatched by view id in onClick.
		mNextStep.setOnClickListener(this);
		mCounsling.setOnClickListener(this);
		mUserPhone.setOnFocusChangeListener(this);
		mUserPhone.addTextChangedListener(new RegPhoneNumberWatcher(MemberRegActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_reg_nextStep:
			if (mUserPhone.getText().toString() != null) {
				// The untrimmed text must match the pattern, but the trimmed text is what gets
				// sent.
				if (mUserPhone.getText().toString().matches(Patterns.PHONE)) {
					App application = (App) getApplication();
					ApiClient.getInstance().getVipInfoByPhone(mUserPhone.getText().toString().trim(), application);
				} else {
					Toast.makeText(this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "请您填写手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.member_reg_counseling:
			contactCustomerService();
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Shows a dialog with an empty title, an empty message and an empty button array.
	 */
	private void contactCustomerService() {

		ToastUtil.showDialog(getContext(), "", "", new ToastUtil.DialogButton[]{});

	}

}

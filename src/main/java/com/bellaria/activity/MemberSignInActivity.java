/*
 * Shows the user's check-in statistics and the sign-in rules, all taken from a CheckInBean passed
 * in the launching intent under the key "CheckInBean"; the screen reacts to no taps.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.CheckInBean;

public class MemberSignInActivity extends BaseActivity {

	private TextView mSignToday;
	private TextView mSignContinuousDay;
	private TextView mSignHistory;
	private TextView mSignRule; // 签到规则
	private CheckInBean sign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bean is read before super.onCreate so it is already set if the base class builds the
		// views during that call.
		if (getIntent() != null) {
			Intent intent = getIntent();
			sign = (CheckInBean) intent.getSerializableExtra("CheckInBean");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_sign_in);
		super.findViewById();
		
		setCommonTitle("签到");

		mSignContinuousDay = (TextView) findViewById(R.id.member_sign_continuous_day_count);
		mSignHistory = (TextView) findViewById(R.id.member_sign_in_history);
		mSignToday = (TextView) findViewById(R.id.member_sign_in_today);
		mSignRule = (TextView) findViewById(R.id.member_sign_in_rule);

		mSignContinuousDay.setText(sign.getCombodays() + "天");
		mSignToday.setText("今日签到名望值：" + sign.getTodayCheckInValue());
		mSignHistory.setText("您总共已签到" + sign.getCheckInCount() + "天，获得" + sign.getUserCheckInValue() + "名望值");
		// Two leading tabs indent the first line of the rules text.
		mSignRule.setText("\t\t" + sign.getAppSignRules());
	}

	@Override
	public void onClick(View v) {
	}
}

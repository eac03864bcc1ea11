/*
 * Shows the daily check-in page and sends the sign-in request. processBiz asks ApiClient for
 * check-in data under a loading dialog, and CheckInHandler receives the result, with initView
 * filling the streak, reward messages, rules and button state. A button tap first checks the date
 * stored locally for the current user and calls signIn only if that date is not today;
 * saveSignToday writes that date.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.CheckInBean;
import com.bellaria.user.LoginManager;
import com.bellaria.api.ApiClient;
import com.util.framework.ToastUtil;
import com.util.framework.PrefsUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sign in
 */
public class HomeCheckInActivity extends BaseActivity { 
	
	private TextView mContinuousDaysView;
	private TextView mMsgView1;
	private TextView mMsgView2;
	private TextView mTipsView;		
	private Button mSignBtn;
	
	/**
	 * The local check-in date is stored under "sign_" plus the user id, so each account on the
	 * device has its own record.
	 */
	private final String prefSign = "sign";
	private SpannableString mSpanStr1;
	private SpannableString mSpanStr2;
	
	private String msg1 = "你今天获得{0}名望值";
	private String msg2 = "你总共签到{0}天, 获得{1}名望值";
	
	/**格式化时间*/
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CheckInHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.home_check_in );
		super.findViewById();
		setCommonTitle("签到");
		mContinuousDaysView = (TextView) findViewById(R.id.checkin_continuous_days);	
		mMsgView1 = (TextView) findViewById(R.id.checkin_today);
		mMsgView2 = (TextView) findViewById(R.id.checkin_total);
		mTipsView = (TextView) findViewById(R.id.checkin_tips);
		mSignBtn = (Button) findViewById(R.id.checkin_btn);
		mSignBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkin_btn:
			if(isSignToday()) {
				ToastUtil.showToast("你已经签过到");
			}else {
				ApiClient.getInstance().signIn((App) getApplication());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void processBiz() {
		showLoadingDialog();
		ApiClient.getInstance().getCheckIn((App) getApplication());
	}
	
	final void initView(CheckInBean bean) {
		String day = bean.getCombodays();
		mContinuousDaysView.setText(day);
		
		// When the server reports "1", the button is greyed out and its listener removed, so no
		// further taps reach onClick.
		if("1".equals(bean.getIsCheckIn())) {
			mSignBtn.setBackgroundColor(Color.GRAY);
			mSignBtn.setText("今天已签到");
			mSignBtn.setTextColor(Color.BLACK);
			mSignBtn.setOnClickListener(null);
		}
		
		String value = bean.getTodayCheckInValue();
		if(value != null) {
			String temp = MessageFormat.format(msg1, value);
			mSpanStr1 = new SpannableString(temp);
			// The substituted value is colored red. For value "5" the text is "你今天获得5名望值", so the
			// span covers index 4 to 5.
			int start = temp.indexOf(value);
			int end = start + value.length();
			mSpanStr1.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mMsgView1.setText(mSpanStr1);
			
			String checkInCount = bean.getCheckInCount();
			String userCheckInValue = bean.getUserCheckInValue();
			temp = MessageFormat.format(msg2, checkInCount, userCheckInValue);
			mSpanStr2 = new SpannableString(temp);
			start = temp.indexOf(checkInCount);
			end = start + checkInCount.length();
			mSpanStr2.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// lastIndexOf is used so that when the count and the reward are equal, e.g. both "3",
			// the two spans land on different digits. Both messages are only set when today's
			// value is present.
			start = temp.lastIndexOf(userCheckInValue);
			end = start + userCheckInValue.length();
			mSpanStr2.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mMsgView2.setText(mSpanStr2);
			
		}
		
		mTipsView.setText(bean.getAppSignRules());
	}
	
	/**
	 * 判定当前系统时间和最后签到时间一样不
	 */
	private boolean isSignToday()
	{
		// Compares the stored yyyy-MM-dd string with today's device date; with no stored date the
		// result is false.
		String lastDate = PrefsUtil.getString(prefSign + "_" + LoginManager.getInstance().getUserId());
		String currentDate = sdf.format(new Date());
		
		return (lastDate != null && lastDate.equals(currentDate));
	}
	
	/**
	 * 保存系统时间
	 */
	final void saveSignToday()
	{
		String userId = LoginManager.getInstance().getUserId();
		String currentDate = sdf.format(new Date());
		// After this write, isSignToday returns true until the device date changes.
		PrefsUtil.putString(prefSign + "_" + userId, currentDate);
	}

}

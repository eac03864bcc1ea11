/*
 * Lets the user choose which account's shop survives a merge when both accounts have one. onCreate
 * reads the MergeUserInfoBean and the account names and passwords from the intent. findViewById
 * fills both columns and starts a countdown in CountDownHandler; only when the countdown reaches
 * zero do the two keep-shop buttons get their click listener, while cancel works at once. Choosing
 * a side returns the bean to the starting activity as a RESULT_OK result carrying that side's shop
 * id, and cancelling just closes the screen.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.merge.bean.MergeUserInfoBean;
import com.bellaria.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class MergerTwoPlusAccountActivity extends BaseActivity {

	/** 被合并用户交易流水 */
	private TextView mMergeuserTransactionmoney;
	/** 被合并用户可提现金额 */
	private TextView mMergeuserCanwithdrawmoney;
	/** 被合并用户商合资格 */
	private TextView mMergeuserPartnerqualification;
	/** 保留被合并用户店铺 */
	private TextView mSaveMergeuserSubmit;
	/** 目标用户 */
	private TextView mTargetuserTransactionmoney;
	/** 目标用户 */
	private TextView mTargetuserCanwithdrawmoney;
	/** 目标用户 */
	private TextView mTargetuserPartnerqualification;
	/** 保留目标用户店铺 */
	private TextView mSaveTargetuserSubmit;
	/** 取消合并*/
	private TextView mNotMerge;

	private String mergePassword;
	private String targetUserName;
	private String targetPassword;
	private String mergeUserName;
	private MergeUserInfoBean mergeUserInfoBean;

	/**   可提现金额提示 */
	private TextView mMergeuseCanwithdrawmoneyTip;
	/**
	 * Shown only when the matching withdrawable amount is positive, as judged by isPositiveAmount.
	 */
	private TextView mTargetuserCanwithdrawmoneyTip;
	/**
	 * Seconds left before the keep-shop buttons turn active; it only ever decreases, so the
	 * countdown runs once per activity instance.
	 */
	private int countDown = 5;
	/**
	 * Drives the countdown on the thread that created it, holding the activity through a
	 * WeakReference so queued delayed messages do not keep a closed activity reachable; once the
	 * activity is gone, messages are dropped.
	 */
	private static class CountDownHandler extends Handler {
		private final WeakReference<MergerTwoPlusAccountActivity> activityRef;

		CountDownHandler(MergerTwoPlusAccountActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MergerTwoPlusAccountActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 1:
						// Each tick with time left shows the remaining seconds on both buttons,
						// decrements, and posts itself again one second later: the labels read 5S,
						// 4S, 3S, 2S, 1S, and the sixth message, at 0, arms the buttons.
						if (activity.countDown > 0) {
							activity.mSaveMergeuserSubmit.setText("保留原始账户店铺(" + activity.countDown + "S)");
							activity.mSaveTargetuserSubmit.setText("保留新OA账户店铺(" + activity.countDown + "S)");
							activity.countDown -= 1;
							activity.mHandler.sendEmptyMessageDelayed(1, 1000L);
						} else {
							activity.mSaveMergeuserSubmit.setText("保留原始账户店铺");
							activity.mSaveTargetuserSubmit.setText("保留新OA账户店铺");
							// At zero the buttons take the active color and background, then get
							// 10 dp padding on every side; the padding comes after the background
							// because setBackgroundResource can replace a view's padding with the
							// drawable's.
							activity.mSaveMergeuserSubmit.setTextColor(ContextCompat.getColor(activity,R.color.f43e66));
							activity.mSaveTargetuserSubmit.setTextColor(ContextCompat.getColor(activity,R.color.f43e66));
							activity.mSaveMergeuserSubmit.setBackgroundResource(R.drawable.common_button_content_f43e66);
							activity.mSaveTargetuserSubmit.setBackgroundResource(R.drawable.common_button_content_f43e66);
							activity.mSaveMergeuserSubmit.setPadding(DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 10.0F),
									 DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 10.0F));
							activity.mSaveTargetuserSubmit.setPadding(DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 10.0F),
									DensityUtil.dip2px(activity, 10.0F), DensityUtil.dip2px(activity, 10.0F));
							// This is the only place in this class where these buttons get a
							// listener, so taps during the countdown do nothing here.
							activity.mSaveMergeuserSubmit.setOnClickListener(activity);
							activity.mSaveTargetuserSubmit.setOnClickListener(activity);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/* 获取Extras */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any extra may be null if the starter left it out; initData leaves the screen unfilled
		// when the bean is missing.
		if (getIntent() != null) {
			mergeUserInfoBean = (MergeUserInfoBean)getIntent().getSerializableExtra("mergeInfo");
			mergeUserName = getIntent().getStringExtra("mergeUserName");
			mergePassword = getIntent().getStringExtra("mergePassword");
			targetUserName = getIntent().getStringExtra("targetUserName");
			targetPassword = getIntent().getStringExtra("targetPassword");
		}
		// Assigned before super.onCreate so the handler already exists when findViewById posts the
		// first tick through it.
		mHandler = new MergerTwoPlusAccountActivity.CountDownHandler(this);
		super.onCreate(savedInstanceState);
	}

	/* 初始化UI */
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_merger_two_plus_account);
		super.findViewById();

		//标题
		setCommonTitle("账户合并");

		// 被合并用户交易流水
		mMergeuserTransactionmoney = (TextView) findViewById(R.id.activity_merger_two_plus_account_mergeuser_transactionmoney);
		// 被合并用户可提现金额
		mMergeuserCanwithdrawmoney = (TextView) findViewById(R.id.activity_merger_two_plus_account_mergeuser_canwithdrawmoney);
		// 被合并用户商合资格
		mMergeuserPartnerqualification = (TextView) findViewById(R.id.activity_merger_two_plus_account_mergeuser_partnerqualification);
		// 保留被合并用户店铺
		mSaveMergeuserSubmit = (TextView) findViewById(R.id.activity_merger_two_plus_account_save_mergeuser_submit);
		// 目标用户交易流水
		mTargetuserTransactionmoney = (TextView) findViewById(R.id.activity_merger_two_plus_account_targetuser_transactionmoney);
		// 目标用户可提现金额
		mTargetuserCanwithdrawmoney = (TextView) findViewById(R.id.activity_merger_two_plus_account_targetuser_canwithdrawmoney);
		// 目标用户商合资格
		mTargetuserPartnerqualification = (TextView) findViewById(R.id.activity_merger_two_plus_account_targetuser_partnerqualification);
		// 保留目标用户店铺
		mSaveTargetuserSubmit = (TextView) findViewById(R.id.activity_merger_two_plus_account_save_targetuser_submit);
		// 取消合并
		mNotMerge = (TextView) findViewById(R.id.activity_merger_two_plus_account_not_merge);
		// 可提现金额提示
		mMergeuseCanwithdrawmoneyTip = (TextView) findViewById(R.id.activity_merger_two_plus_account_mergeuser_canwithdrawmoney_tip);
		mTargetuserCanwithdrawmoneyTip = (TextView) findViewById(R.id.activity_merger_two_plus_account_targetuser_canwithdrawmoney_tip);

		// Values are filled before the first tick is posted with no delay, so the 5S label appears
		// on the first pass of the message queue.
		initData();
		mHandler.sendEmptyMessage(1);
		mNotMerge.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void initData() {
		if (this.mergeUserInfoBean!=null) {

            // This pattern removes every character that is not a digit or a dot, so currency signs
            // and separators do not stop the parse.
            String mPostString = "[^\\d.]";
			if (isPositiveAmount(this.mergeUserInfoBean.getMergeUserCanWithdrawMoney(), mPostString)) {
				mMergeuseCanwithdrawmoneyTip.setVisibility(View.VISIBLE);
            } else {
				mMergeuseCanwithdrawmoneyTip.setVisibility(View.GONE);
            }
			if (isPositiveAmount(this.mergeUserInfoBean.getTargetUserCanWithdrawMoney(), mPostString)) {
				mTargetuserCanwithdrawmoneyTip.setVisibility(View.VISIBLE);
            } else {
				mTargetuserCanwithdrawmoneyTip.setVisibility(View.GONE);
            }

			mMergeuserTransactionmoney.setText(this.mergeUserInfoBean.getMergeUserShopTransactionMoney());
			mMergeuserCanwithdrawmoney.setText(this.mergeUserInfoBean.getMergeUserCanWithdrawMoney());
			mMergeuserPartnerqualification.setText(this.mergeUserInfoBean.getMergeUserPartnerQualification());

			mTargetuserTransactionmoney.setText(this.mergeUserInfoBean.getTargetUserShopTransactionMoney());
			mTargetuserCanwithdrawmoney.setText(this.mergeUserInfoBean.getTargetUserCanWithdrawMoney());
			mTargetuserPartnerqualification.setText(this.mergeUserInfoBean.getTargetUserPartnerQualification());

		}
	}

	/**
	 * Returns true only for non-null text whose digits and dots parse to a value above zero:
	 * "¥1,200.50" becomes "1200.50" and gives true, "0.00" gives false, and text with no digits
	 * leaves "", which BigDecimal rejects, so it also gives false.
	 */
	private static boolean isPositiveAmount(String amount, String pattern) {
		if (amount == null) {
			return false;
		}
		try {
			return new BigDecimal(amount.replaceAll(pattern, "")).doubleValue() > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Starts nothing itself: it sets RESULT_OK with the bean, mergerTypeTwoPlus true and the
	 * chosen shop id as retentionAccount, then finishes, leaving the next step to the activity
	 * that started this one with request code 104 in MergeSelectUserCallback.
	 */
	private void startMergeSubmitActivity(String retentionAccount){
		Intent intent = new Intent();
		intent.putExtra("mergeInfo", mergeUserInfoBean);
		intent.putExtra("mergerTypeTwoPlus", true);
		intent.putExtra("retentionAccount", retentionAccount);
		setResult(RESULT_OK,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each keep-shop button returns that side's shop id; cancel finishes without setting a
		// result.
		switch (v.getId()){
			case R.id.activity_merger_two_plus_account_save_mergeuser_submit:// 保留被合并用户店铺
				startMergeSubmitActivity(mergeUserInfoBean.getMergeUserShopId());
				break;
			case R.id.activity_merger_two_plus_account_save_targetuser_submit:// 保留目标用户店铺
				startMergeSubmitActivity(mergeUserInfoBean.getTargetUserShopId());
				break;
			case R.id.activity_merger_two_plus_account_not_merge:// 取消合并
				finish();
				break;
            default:
                break;
		}
	}
}

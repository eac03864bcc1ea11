/*
 * E-wallet top-up screen where the user types an integer amount, which is validated and sent
 * through ApiClient. The server reply arrives as message 143 in handleMessage, which parses it
 * into the inherited order and fires the inherited pay click. The base class then ends in
 * onPaySuccess or onPayFailed, each switching the ViewSwitcher to its result page. On success, the
 * entered amount is also added to the locally stored balance.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import coffee.frame.App;
import coffee.frame.activity.NetActivity;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.order.bean.Order_Info;
import com.util.json.JsonParser2;
import com.util.common.AmountCalc;
import com.util.framework.ToastUtil;

/**
 * E钱包充值
 * 
 */

@SuppressLint("HandlerLeak")
public class EMoneyRechargeActivity extends BasePayActivity {

	private TextView mEdit;
	private TextView mResult;
	private TextView mMoney;
	private TextView mTips;
	private ViewSwitcher mSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 143:
				if (!isRetOK(msg.obj)) {
					showRetError(msg.obj);
				} else {
					cancelLoadingDialog();
					// The order is assigned before the pay click below, so the pay step starts
					// with the order returned for this top-up.
					order = JsonParser2.parseObject("" + msg.obj,
							Order_Info.class);
					// A null view is passed, so the pay listener must not rely on its view
					// argument.
					mPayClick.onClick(null);
				}
				break;
			default:
				super.handleMessage(msg);
				break;
		}
		return false;
	}

	@Override
	protected void findViewById() {
		// The layout is set first so that every lookup below finds its view.
		setContentView(R.layout.emoney_recharge);
		super.findViewById();
		setCommonTitle("E钱包充值");

		((TextView) findViewById(R.id.e_account)).setText(LoginManager.getInstance()
				.getUserName());
		mSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
		findViewById(R.id.e_recharge_btn).setOnClickListener(this);

		mEdit = (TextView) findViewById(R.id.e_recharge_edit);

		mResult = (TextView) findViewById(R.id.e_recharge_result);
		mMoney = (TextView) findViewById(R.id.e_recharge_money);
		mTips = (TextView) findViewById(R.id.e_recharge_tips);

		findViewById(R.id.e_action_1).setOnClickListener(this);
		findViewById(R.id.e_action_2).setOnClickListener(this);
		findViewById(R.id.e_action_3).setOnClickListener(this);

		((TextView) findViewById(R.id.e_recharge_info)).setText(Html
				.fromHtml(getString(R.string.emoney_recharge_info)));
	}

	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.e_recharge_btn:
				if (!NetActivity.check(getContext())) {
					break;
				}
				String money = mEdit.getText().toString();
				if (isEmpty(money)) {
					ToastUtil.showToast("请输入充值金额");
					break;
				}
				int m = Integer.valueOf(money);
				// Bounds are inclusive: 10 and 50000 pass, while 9 or 50001 show the toast and
				// send nothing.
				if (m < 10 || m > 50000) {
					ToastUtil.showToast("充值金额只支持10-50000的整数");
					break;
				}
				// 充值
				showLoadingDialog();
				// The raw input string is sent, and the reply comes back through handleMessage as
				// message 143.
				ApiClient.getInstance().requestAmountRefund(money, (App) getApplication());
				break;
			case R.id.e_action_1:
				// Returns to the input page (child 0), where the entered amount is still kept.
				mSwitcher.setDisplayedChild(0);
				break;
			case R.id.e_action_2:
				finish();
				break;
			case R.id.e_action_3:
				startActivity(new Intent(getContext(), CategoryWebViewActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void onPaySuccess() {
		cancelLoadingDialog();

		mSwitcher.setDisplayedChild(1);
		mResult.setText("充值成功");
		mResult.setTextColor(Color.GREEN);
		((LinearLayout) mMoney.getParent()).setVisibility(View.VISIBLE);
		// The input field is never cleared, so it still holds the submitted amount shown here.
		mMoney.setText("¥" + mEdit.getText());
		mTips.setText(Html.fromHtml(getString(R.string.emoney_recharge_info_1)));

		// 充值成功，更新本地余额
		UserInfoBean user = UserPrefs.getUserInfo(getContext());
		if (user != null) {
			// For example, a stored balance of 20 plus an entry of 100 is saved as 120; without
			// stored user info, nothing is updated.
			user.setUserMoney(""
					+ AmountCalc.add(user.getUserMoney(), mEdit.getText()
							.toString()));
			// 保存用户信息
			UserPrefs.saveUserInfo(getContext(), user);
		}
	}

	@Override
	protected void onPayFailed() {
		cancelLoadingDialog();

		mSwitcher.setDisplayedChild(1);
		mResult.setText("充值失败");
		mResult.setTextColor(Color.RED);
		((LinearLayout) mMoney.getParent()).setVisibility(View.INVISIBLE);
		mTips.setText(Html.fromHtml(getString(R.string.emoney_recharge_info_2)));
	}
}

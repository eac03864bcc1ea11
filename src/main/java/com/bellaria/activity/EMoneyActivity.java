/*
 * Manages the user's coin balance across three tabs (overview, details, transfer) that selectTab
 * switches between. onResume checks login, shows the cached total and requests fresh details.
 * MessageHandler turns replies into the bean and the balance labels through requestFinish. Each of
 * the three submit buttons checks its amount against bean.userMoney and sends a request only when
 * the amount passes. A transfer reply with code "1000" opens a validation screen, and its result
 * comes back through onActivityResult, which can clear the form, open the transfer list and start
 * the payee button countdown.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberEMoneyInfoBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;
import com.util.http.ApiRequest;
import com.util.http.ImageRequestQueue;
import com.util.common.AmountCalc;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼直币相关
 */
public class EMoneyActivity extends BaseActivity {

	// 总额显示
	private TextView mTextTotalMoney;

	/**
	 * Countdown shown on the payee submit button; the button is disabled while it runs.
	 */
	class CountTimer extends CountDownTimer {
		public CountTimer(long l, long l2) {
			super(l, l2);
		}
		// 计时过程
		@Override
		public void onTick(long l) {
			// Shows the whole seconds left; with 119500 ms remaining, 119500 / 1000 gives 119.
			mPayee.setEnabled(false);
			mPayee.setText(l / 1000 + "");
		}
		// 计时完毕的方法
		@Override
		public void onFinish() {
			// When the countdown ends, the payee button's text is cleared and the button is
			// enabled again.
			mPayee.setText("");
			mPayee.setEnabled(true);
			count.cancel();

		}
	}
	/**
	 * Created only in onActivityResult when the validation result asks for a countdown; null
	 * before that.
	 */
	private CountTimer count;
	// 冻结资金总额显示
	private TextView mTextfreezeMoney;
	// 可用资金总额显示
	private TextView mTextUserMoney;
	// 直币转出
	private EditText mEditText;
	// 收款人账号
	private EditText mPayeeText;
	// 转出金额
	EditText mAmountText;
	// 账户余额总额
	private TextView mBalanceTotalMoney;
	// 提交
	private Button mBtnOK;
	/**
	 * Submit button of the payee transfer form, also the button the CountTimer counts down on.
	 */
	private Button mPayee;
	// 当前余额
	private TextView mTabRightBalancePrice;
	// 直发的转账金额，输入框
	private EditText mTransferPrice;
	private Button mTabRightSubmit;// 提交

	// 跳转到转账记录界面
	private TextView mEmoneyTransferaccount;

	// 财务总览
	private RelativeLayout mTabLeft;
	// 直发明细
	private RelativeLayout mTabMiddle;
	// 直发转账
	private RelativeLayout mTabRight;

	private TextView mTabLeftText;
	private TextView mTabMiddleText;
	private TextView mTabRightText;

	private View mTabLeftLine;
	private View mTabMiddleLine;
	private View mTabRightLine;

	// 直发明细：跳转到转账记录界面

	private TextView mTabMiddleEmoneyTransferaccount;

	private ScrollView mContentLeft;
	private ScrollView mContentMiddle;
	private LinearLayout mContentRight;
	/**
	 * Latest account info, set in requestFinish from a 107 reply. It is null until such a reply
	 * arrives, and every submit path refuses to send while it is null.
	 */
	private MemberEMoneyInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// MessageHandler, created before super.onCreate, updates this screen from replies
		// according to msg.what.
		mHandler = new MessageHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// 设置XML
		setContentView(R.layout.emoney);
		super.findViewById();

		// 财务总览
		mTextTotalMoney = (TextView) findViewById(R.id.textPrice1);
		// 冻结资金总额
		mTextfreezeMoney = (TextView) findViewById(R.id.textPrice2);
		// 可用资金总额
		mTextUserMoney = (TextView) findViewById(R.id.textPrice3);
		// 收款人账号
		mPayeeText = (EditText) findViewById(R.id.emoney_payee);
		// 当前余额
		mTabRightBalancePrice = (TextView) findViewById(R.id.emoney_tab_right_balance_price);
		// 直发的转账金额，输入框
		mTransferPrice = (EditText) findViewById(R.id.emoney_tab_right_balance_price_text);
		// 提交按钮
		mTabRightSubmit = (Button) findViewById(R.id.emoney_tab_right_balance_price_button);

		// 跳转到转账记录界面
		mEmoneyTransferaccount = (TextView) findViewById(R.id.emoney_goto_transferaccount);

		// 财务总览
		mTabLeft = (RelativeLayout) findViewById(R.id.emoney_left_layout);
		// 直发明细
		mTabMiddle = (RelativeLayout) findViewById(R.id.emoney_middle_layout);
		// 直发转账
		mTabRight = (RelativeLayout) findViewById(R.id.emoney_right_layout);

		mTabLeftText = (TextView) findViewById(R.id.emoney_left_text);
		mTabMiddleText = (TextView) findViewById(R.id.emoney_middle_text);
		mTabRightText = (TextView) findViewById(R.id.emoney_right_text);

		mTabLeftLine = findViewById(R.id.emoney_left_line);
		mTabMiddleLine = findViewById(R.id.emoney_middle_line);
		mTabRightLine = findViewById(R.id.emoney_right_line);
		// 直发明细：跳转到转账记录界面
		mTabMiddleEmoneyTransferaccount = (TextView) findViewById(R.id.emoney_tab_midddle_emoney_goto_transferaccount);
		// 内容界面：财务总览
		mContentLeft = (ScrollView) findViewById(R.id.emoney_left_content_layout);
		// 内容界面：直发明细
		mContentMiddle = (ScrollView) findViewById(R.id.emoney_middle_content_layout);
		// 内容界面：直发转账
		mContentRight = (LinearLayout) findViewById(R.id.emoney_right_content_layout);

		mTabLeft.setOnClickListener(this);
		mTabMiddle.setOnClickListener(this);
		mTabRight.setOnClickListener(this);
		// 跳转到转账记录界面
		mEmoneyTransferaccount.setOnClickListener(this);
		mTabMiddleEmoneyTransferaccount.setOnClickListener(this);
		// 提交
		mTabRightSubmit.setOnClickListener(this);
		// 收款人账号输入监听
		mPayeeText.addTextChangedListener(new PayeeWatcher(this));
		// //////直发明细界面////////////////////////////////////
		// 直币转出
		mEditText = (EditText) findViewById(R.id.edit_emoney);
		// 转出金额
		mAmountText = (EditText) findViewById(R.id.emoney_amount);
		// 账户余额总额
		mBalanceTotalMoney = (TextView) findViewById(R.id.emoney_balance_text);
		// 提交
		mBtnOK = (Button) findViewById(R.id.btnOK);
		mPayee = (Button) findViewById(R.id.emoney_btn_payee);
		// 金额输入监听
		mAmountText.addTextChangedListener(new AmountWatcher(this));
		mBtnOK.setOnClickListener(this);

		mPayee.setOnClickListener(this);

		// The details tab (index 2) is the one visible when the screen opens.
		selectTab(2);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 提交
			case R.id.btnOK:
				// Checks run in this order: empty input, then a value not above zero, then an
				// amount above bean.userMoney. Each failure shows a toast. Subtracting "0" rejects
				// inputs such as "0" or "-5".
				if (mEditText.getText().toString().length() == 0) {
					// 请输入转出金额
					Toast.makeText(this, "请输入转出金额", 1).show();
				} else if (AmountCalc.subtract(mEditText.getText().toString(), "0") <= 0) {
					// 请输入有效转出金额
					Toast.makeText(this, "请输入有效转出金额", 1).show();
				} else {
					if (bean == null) {
						ToastUtil.showToast("");
					} else {
						if (AmountCalc.subtract(mEditText.getText().toString(), bean.userMoney) > 0) {
							Toast.makeText(this, "当前余额不够", 1).show();
						} else {
							// The 108 request carries the username, the amount and the method, and
							// is queued on the shared request queue.
							HashMap<String, String> data = new HashMap<String, String>();
							// The username is the first entry of the stored login info.
							data.put("username", LoginManager.getInstance()
									.getLoginInfo(this)
									.get(0));
							data.put("amount", mEditText.getText().toString());
							data.put("method", "108");
							ApiRequest ir = new ApiRequest(data, 108, (App) getApplication());
							ImageRequestQueue.getInstance()
									.add(ir);
						}
					}
				}
				break;
			case R.id.emoney_left_layout:
				selectTab(1);
				break;
			case R.id.emoney_middle_layout:
				selectTab(2);
				break;
			case R.id.emoney_right_layout:
				selectTab(3);
				break;
			// 提交转账申请
			case R.id.emoney_btn_payee:
				// Same checks as btnOK, with the payee account required first. For example, amount
				// "50" with userMoney "30" subtracts to 20, which is above zero, so the balance
				// toast shows and nothing is sent.
				if (mPayeeText.getText().toString().length() == 0) {
					// 请输入收款人账号
					Toast.makeText(this, "请输入收款人账号", 1).show();
				} else if (mAmountText.getText().toString().length() == 0) {
					// 请输入转出金额
					Toast.makeText(this, "请输入转出金额", 1).show();
				} else if (AmountCalc.subtract(mAmountText.getText().toString(), "0") <= 0) {
					// 请输入有效转出金额
					Toast.makeText(this, "请输入有效转出金额", 1).show();
				} else {
					if (bean == null) {
						ToastUtil.showToast("");
					} else if (AmountCalc.subtract(mAmountText.getText().toString(), bean.userMoney) > 0) {
						Toast.makeText(this, "当前余额不够", 1).show();
					} else {
						// A valid form goes to emoneytransfer with payee first, then amount.
						emoneytransfer(mPayeeText.getText().toString(), mAmountText.getText()
								.toString());
					}
				}
				break;
			case R.id.emoney_goto_transferaccount:
			// Both transfer-record links open the same list screen.
			case R.id.emoney_tab_midddle_emoney_goto_transferaccount:
				goToTransferList();
				break;
			case R.id.emoney_tab_right_balance_price_button:
				// Transfer tab submit: the same amount checks, applied to mTransferPrice.
				if (mTransferPrice.getText().toString().length() == 0) {
					Toast.makeText(this, "", 1).show();
				} else if (AmountCalc.subtract(mTransferPrice.getText().toString(), "0") <= 0) {
					// 请输入有效转出金额
					Toast.makeText(this, "请输入有效转出金额", 1).show();
				} else {
					if (bean == null) {
						ToastUtil.showToast("");
					} else {
						if (AmountCalc.subtract(mTransferPrice.getText().toString(), bean.userMoney) > 0) {
							Toast.makeText(this, "当前余额不够", 1).show();
						} else {
							// The button stays unclickable until the 986 reply handler re-enables
							// it, which blocks a second transfer while one is pending.
							mTabRightSubmit.setClickable(false);
							ApiClient.getInstance().transferEmoney(mTransferPrice.getText()
									.toString(), (App) getApplication());
						}
					}
				}

				break;
			default:
				break;
		}

	}

	/**
	 * Hides all three contents, turns every label black and every underline invisible. It then
	 * shows the content, highlight color and underline for index 1, 2 or 3; any other index leaves
	 * everything hidden.
	 */
	private void selectTab(int index) {
		mContentLeft.setVisibility(View.GONE);
		mContentMiddle.setVisibility(View.GONE);
		mContentRight.setVisibility(View.GONE);

		mTabLeftText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
		mTabMiddleText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));
		mTabRightText.setTextColor(ContextCompat.getColor(getContext(), coffee.lib.R.color.black));

		mTabLeftLine.setVisibility(View.INVISIBLE);
		mTabMiddleLine.setVisibility(View.INVISIBLE);
		mTabRightLine.setVisibility(View.INVISIBLE);
		if (index == 1) {
			mContentLeft.setVisibility(View.VISIBLE);

			mTabLeftText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabLeftLine.setVisibility(View.VISIBLE);

		} else if (index == 2) {
			mContentMiddle.setVisibility(View.VISIBLE);
			mTabMiddleText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabMiddleLine.setVisibility(View.VISIBLE);
		} else if (index == 3) {
			mContentRight.setVisibility(View.VISIBLE);
			mTabRightText.setTextColor(ContextCompat.getColor(getContext(), R.color.f43e66));
			mTabRightLine.setVisibility(View.VISIBLE);
		}
	}

	public void goToTransferList() {
		Intent i = new Intent();
		i.setClass(getContext(), EMoneyTransferAccountListActivity.class);
		startActivity(i);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 100 is the validation screen started by the 189 handler. A "1000" code clears
		// the payee form and opens the transfer list. Separately, a true count extra starts a
		// 120-second countdown that ticks every second.
		if (resultCode == RESULT_OK && requestCode == 100 && intent != null) {
			String code = intent.getStringExtra("");
			if ("1000".equals(code)) {
				mAmountText.setText("");
				mPayeeText.setText("");
				goToTransferList();
			}

			if (intent.getBooleanExtra("count", false)) {
				count = new CountTimer(120 * 1000, 1 * 1000);
				count.start();
			}

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void emoneytransfer(String accountId, String amount) {
		ApiClient.getInstance().transferToUser(amount, accountId, (App) getApplication());
	}

	private void getEMoneyInfo() {
		App app = (App) getApplication();
		ApiClient.getInstance().getUserInfoDetails(app);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfoBean userInfo = UserPrefs.getUserInfo(getContext());
		if (LoginChecker.checkLogin(getContext(), userInfo)) {
			// The cached user info total is shown right away, before fresh details are requested.
			mTextTotalMoney.setText("" + userInfo.getUserMoney());
			try {
				// Once bean holds an earlier reply, the frozen figure is bean.freezeMoney plus the
				// gap between the cached total and bean.userMoney. For example, total 100,
				// userMoney 80 and freezeMoney 5 give 20 + 5 = 25. A parse failure is only logged.
				if (bean != null) {
					double totalMoney = AmountCalc.subtract(userInfo.getUserMoney(), bean.userMoney);
					double freeze = AmountCalc.add(bean.freezeMoney, totalMoney + "");
					mTextfreezeMoney.setText("" + freeze);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Fresh details are requested on every resume while the user is logged in.
			getEMoneyInfo();
		}

	}

	/**
	 * Stores the bean that the submit checks compare against. userMoney goes to the total, balance
	 * and transfer tab labels, freezeMoney to the frozen label and shopMoney to the usable label.
	 */
	private void requestFinish(MemberEMoneyInfoBean resultBean) {
		bean = resultBean;
		mTextTotalMoney.setText("" + resultBean.userMoney);
		mTextfreezeMoney.setText("" + resultBean.freezeMoney);
		mTextUserMoney.setText("" + resultBean.shopMoney);
		mBalanceTotalMoney.setText("" + resultBean.userMoney);
		mTabRightBalancePrice.setText("" + resultBean.userMoney);
	}

	/**
	 * Holds the activity weakly, so a reply that arrives after the activity is gone is dropped
	 * instead of keeping the activity in memory.
	 */
	private static class MessageHandler extends Handler {
		private final WeakReference<EMoneyActivity> activityRef;
		MessageHandler(EMoneyActivity activity) {
			activityRef = new WeakReference<EMoneyActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			EMoneyActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 107:
						// 107: a good reply is parsed into the bean. Otherwise the reply's msg is
						// shown if the reply is not empty.
						if (activity.isRetOK(msg.obj)) {
							MemberEMoneyInfoBean resultBean = JsonParser2.parseObject(msg.obj + "",
									MemberEMoneyInfoBean.class);
							activity.requestFinish(resultBean);
						} else if (!activity.isEmpty(msg.obj)) {
							activity.showErrorMsg(msg.obj, "msg");
						} else {
							Toast.makeText(activity, "", Toast.LENGTH_SHORT)
									.show();
						}

						break;
					case 189:
						// 发送身份验证验证码
						String jsonCode = "";
						String msgStr = "";
						try {
							// The code and msg are read only when the reply parses as JSON and has
							// the code key; a JSON error leaves both empty.
							JSONObject js = new JSONObject("" + msg.obj);
							if (js.has("")) {
								jsonCode = js.getString("");
								msgStr = JsonParser2.getValue(msg.obj + "", "msg") + "";
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On "1000", the validation screen gets the reply's phoneNumber plus the
						// payee and amount still in the form, and its result returns as request
						// 100.
						if ((jsonCode + "").equals("1000")) {
							String phone = "";
							phone = JsonParser2.getValue(msg.obj + "", "phoneNumber") + "";
							Intent intent = new Intent(activity, EMoneyValidateActivity.class);
							intent.putExtra("phonenumber", phone);
							intent.putExtra("u2LoginId", activity.mPayeeText.getText()
									.toString());
							intent.putExtra("amount", activity.mAmountText.getText()
									.toString());
							activity.startActivityForResult(intent, 100);
						} else {
							// Any other non-empty code shows the reply's msg; an empty code shows
							// nothing.
							if (!jsonCode.equals("")) {
								Toast.makeText(activity, msgStr, Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case 108:
						if (activity.isRetOK(msg.obj)) {
							Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
							// 108 success clears the btnOK amount and opens the transfer list.
							activity.mEditText.setText("");
							activity.goToTransferList();
						} else {
							Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
						}
						break;
					case 986:// 执行转账转出
						// The transfer tab submit is re-enabled first, whatever the outcome, which
						// undoes the block set on click.
						activity.mTabRightSubmit.setClickable(true);// 可以重新点击

						if (activity.isRetOK(msg.obj)) {
							// 跳转到转账记录
							activity.mTransferPrice.setText("");
							activity.goToTransferList();
						} else {
							// 转出转账信息报错
							String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj,
									"msg"));
							// String.valueOf turns a missing msg into "null", so that text is
							// treated like an empty message.
							if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
								errorMsg = "";
							}
							Toast.makeText(activity.getContext(), errorMsg, 1).show();

						}
						break;
					default:
						break;
				}
			}
		}
	}

}

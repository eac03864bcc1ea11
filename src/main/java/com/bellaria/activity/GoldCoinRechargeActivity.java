/*
 * Lets the user exchange an entered amount for gold coins, paying either from the e-wallet balance
 * or online. onResume hides the e-wallet option and starts server requests, and RechargeHandler
 * receives the replies as Messages keyed by code, updating the stored balance and the views.
 * Submit sends the exchange at once for online pay. For e-wallet pay it starts a status check, and
 * the handler's 205 branch either asks for a password to be set or opens
 * CommonEmoneyCheckActivity, whose result leads onActivityResult to send the exchange with the
 * returned password. A 994 reply with ret "1000" opens GoldCoinSubmitActivity with the parsed
 * order and closes this screen, and mSubmit stays disabled while a request is pending.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.LoginChecker;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;
import com.util.framework.ToastUtil.DialogButton;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldCoinRechargeActivity extends BaseActivity {
	
	private ImageView mEmoneySelector;
	private ImageView mOnlineSelector;
	private TextView mEmoneyUseMoney;
	View mEmoneyLayout;
	TextView mOnlineUseMoney;
	EditText mEdit;
	Button mSubmit;
	
	private String emoneyPassword;
	
	/**
	 * Only choosePayWay changes this value, and it is passed as is to exchangeMoney; starting at 1
	 * makes online payment the default.
	 */
	int payMode = 1;//付款方式(0:e钱包支付/1:在线支付）
	
	/**
	 * Created along with the activity and attached to mEdit in findViewById, so every edit of the
	 * amount reaches it.
	 */
	TextWatcher textWatcher = new AmountTextWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the handler already exists when the base class's onCreate
		// code runs.
		mHandler = new RechargeHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById so that any view lookups made there run
		// against this screen's layout.
		setContentView(R.layout.activity_gold_coin_recharge);
		super.findViewById();
		setCommonTitle("金币兑换");
		mEdit = (EditText) this.findViewById(R.id.activity_gold_coin_recharge_edit);
		mEmoneyLayout = this.findViewById(R.id.activity_gold_coin_recharge_useemoney_layout);
		mEmoneySelector = (ImageView) this.findViewById(R.id.activity_gold_coin_recharge_useemoney);
		mOnlineSelector =  (ImageView) this.findViewById(R.id.activity_gold_coin_recharge_onLinePay);
		mEmoneyUseMoney = (TextView) this.findViewById(R.id.activity_gold_coin_recharge_e_balance);
		mOnlineUseMoney = (TextView) this.findViewById(R.id.activity_gold_coin_recharge_payment);
		mSubmit = (Button)findViewById(R.id.activity_gold_coin_recharge_submit);
		//监听edittext数量
		mEdit.addTextChangedListener(textWatcher);
		mSubmit.setOnClickListener(clickListener);
		mEmoneySelector.setOnClickListener(clickListener);
		mOnlineSelector.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		App app = (App) getApplication();
		ApiClient.getInstance().getAwardStatus(getContext(), 1, app); 
		// On every resume the e-wallet selector is made unclickable until the handler's 1102
		// branch receives a balance and enables it again.
		mEmoneySelector.setClickable(false);
		mEmoneyLayout.setVisibility(View.GONE);
		requestEmoneyOpen();

		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 is the one used when the handler's 205 branch starts
		// CommonEmoneyCheckActivity. If data is null, emoneyPassword keeps its previous value,
		// which is null on first use.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			if (data != null) {
				emoneyPassword = data.getStringExtra("pay_pwd");
			}
			App app = (App) getApplication();
			ApiClient.getInstance().exchangeMoney(mEdit.getText().toString(), payMode, emoneyPassword, "gold", app);
		}
	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.activity_gold_coin_recharge_submit:					
					// Submit needs a non-empty amount above zero. For example "0" shows the
					// invalid-amount toast, while "5" disables the button and then either starts
					// the e-wallet status check (payMode 0) or sends the exchange with an empty
					// password.
					if(!"".equals(mEdit.getText().toString()) && Integer.valueOf(mEdit.getText().toString())>0){   
						mSubmit.setClickable(false);
						App app = (App) getContext().getApplication();
						if (payMode == 0) {
							ApiClient.getInstance().getAwardStatus(getContext(), 2, app); 
						} else {
							ApiClient.getInstance().exchangeMoney(mEdit.getText().toString(), payMode, "", "gold", app);
						}						
					}else if("".equals(mEdit.getText().toString()) || Integer.valueOf(mEdit.getText().toString())==0){
						Toast.makeText(getContext(), "请您输入有效金币值", 0).show();
					}
					break;
				case R.id.activity_gold_coin_recharge_useemoney:
					if(!"".equals(mEdit.getText().toString())){	
						// compareTo returns -1 only when the balance is below the amount. For
						// example, with a balance of 30.00 and an amount of 50, the screen falls
						// back to online pay, shows ¥50 due and warns; with a balance of 80 the
						// e-wallet is chosen and ¥0 is due online.
						if(new BigDecimal(UserPrefs.getUserInfo(getContext()).getUserMoney()).compareTo(new BigDecimal(mEdit.getText().toString())) == -1){
							choosePayWay(1);
							BigDecimal amount = new BigDecimal(mEdit.getText().toString());
							mOnlineUseMoney.setText("¥" + amount.toString());
							DialogButton dialogBtn1 = new DialogButton("确定", new GoldCoinRechargeDismissListener(GoldCoinRechargeActivity.this));
							DialogButton dialogBtn2 = new DialogButton("取消", null);
							ToastUtil.showDialog(getContext(),"","E钱包金额不足以支付该订单",new DialogButton[]{dialogBtn1,dialogBtn2});
						}else{
							choosePayWay(0);
							mOnlineUseMoney.setText("¥0");
						}
					}else if("".equals(mEdit.getText().toString())){
						Toast.makeText(getContext(), "请您输入有效金币值", 0).show();
					}
					
			        break;
				case R.id.activity_gold_coin_recharge_onLinePay:
					// Choosing online pay re-enables submit and shows the whole entered amount as
					// the online charge, or ¥0 when nothing is entered.
					mSubmit.setClickable(true);
					choosePayWay(1);
					if (mEdit.getText().toString().length()==0) {
						mOnlineUseMoney.setText("¥0");
					} else {
						BigDecimal amount1 = new BigDecimal(mEdit.getText().toString());
						mOnlineUseMoney.setText("¥" + amount1.toString());	
					}					
					break;			
			}		
		}			
	};
	
	/**
	 * Called from the handler's 1103 branch after a fresh balance has been stored. A short balance
	 * switches to online pay, warns and re-enables submit. Otherwise the account status request
	 * continues the e-wallet payment.
	 */
	private void submit(){
		if(LoginChecker.checkLogin(getContext(),UserPrefs.getUserInfo(getContext()))
				&&!"".equals(mEdit.getText().toString()) && Integer.valueOf(mEdit.getText().toString())>0){   
			if(new BigDecimal(UserPrefs.getUserInfo(getContext()).getUserMoney()).compareTo(new BigDecimal(mEdit.getText().toString())) == -1){
				choosePayWay(1);
				DialogButton dialogBtn1 = new DialogButton("确定", new GoldCoinRechargeDialogDismissListener(GoldCoinRechargeActivity.this));
				DialogButton dialogBtn2 = new DialogButton("取消", null);
				ToastUtil.showDialog(getContext(),"","E钱包金额不足以支付该订单",new DialogButton[]{dialogBtn1,dialogBtn2});
				mSubmit.setClickable(true);
			} else{
				App app = (App) getApplication();
				ApiClient.getInstance().getAccountStatus(app);	
			}							
		}else if("".equals(mEdit.getText().toString()) || Integer.valueOf(mEdit.getText().toString())==0){
			Toast.makeText(this, "请您输入有效金币值", 0).show();
		}
	}
	
	/**
	 * 选择支付方式
	 * 
	 * @param way 0，e钱包 其他，在线支付
	 */
	final void choosePayWay(int way) {
		switch (way) {
		case 0:
			mEmoneySelector.setBackgroundResource(R.drawable.button_flight_used);
			mOnlineSelector.setBackgroundResource(R.drawable.button_flight_unused);
			payMode = 0;
			break;
		case 1:
			mOnlineSelector.setBackgroundResource(R.drawable.button_flight_used);
			mEmoneySelector.setBackgroundResource(R.drawable.button_flight_unused);
			payMode = 1;
			break;
		// Values other than 0 and 1 leave both selector images and payMode unchanged.
		default:
			break;
		}	
	}
	
	//查询用户E钱包账户
	private void requestEmoneyOpen() {
		// Builds the request parameters for the "994" interface, encodes them and sends them
		// asynchronously as phone method "1039" to the configured domain. EmoneyCallback receives
		// this activity to handle the reply.
		App app = (App) getContext().getApplication();
		Map<String, String> param = ApiClient.getInstance().getInterfaceInfo("994", app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.getPhoneMethod("1039", ParamEncoder.encode(param))
				.enqueue(new EmoneyCallback(this));		
	}
	
	/**
	 * handler
	 */
	static class RechargeHandler extends Handler {
		/**
		 * Held weakly so that queued messages do not keep a finished activity in memory; messages
		 * that arrive after it is collected are dropped by the null check below.
		 */
		private final WeakReference<GoldCoinRechargeActivity> activityRef;
		
		RechargeHandler(GoldCoinRechargeActivity activity) {
			activityRef = new WeakReference<GoldCoinRechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			GoldCoinRechargeActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				// Order reply: the loading dialog is closed and submit re-enabled first. The body
				// is parsed twice, once into Order_Info and once as JSON to read ret. Only ret
				// "1000" with a parsed order moves on. Any other ret, or a missing ret, shows the
				// server's "msg", and a JSON error is only printed.
				case 994:
					activity.cancelLoadingDialog();
					activity.mSubmit.setClickable(true);
					try {					
						Order_Info order = JsonParser2.parseObject("" + msg.obj,
								Order_Info.class);
						JSONObject jObj = new JSONObject("" + msg.obj);
						if (jObj.has("ret")) {
							String code = jObj.getString("ret");
							if ("1000".equals(code)) {
								if (order != null) {
									Intent intent = new Intent();
									intent.putExtra("activity_order", order);
									intent.setClass(activity.getContext(), GoldCoinSubmitActivity.class);
									activity.startActivity(intent);
									activity.finish();
								} else {
									ToastUtil.showToast("订单生成失败");
								}
							} else {
								activity.showErrorMsg(msg.obj, "msg");
							}
						} else {
							activity.showErrorMsg(msg.obj, "msg");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				// Balance reply: the value is concatenated with "" so a missing userMoney becomes
				// the string "null", which is tested below. On success the balance is saved into
				// the stored user info and the e-wallet selector becomes clickable; a failed ret
				// closes the screen.
				case 1102:						
					if (activity.isRetOK(msg.obj)) {
						String userMoney =  JsonParser2.getValue(msg.obj.toString(), "userMoney")+"";
						if (!"null".equals(userMoney)){
							UserInfoBean userInfo = UserPrefs.getUserInfo(activity);
							if(userInfo!=null){						
								activity.mEmoneySelector.setClickable(true);
								userInfo.setUserMoney(userMoney);
								UserPrefs.saveUserInfo(activity, userInfo);
								activity.mEmoneyUseMoney.setText("¥" + UserPrefs.getUserInfo(activity).getUserMoney());							
							}	
						} else {
							Toast.makeText(activity, "用户信息获取失败", 0).show();
						}
					} else {
						Toast.makeText(activity, "获取emoney信息失败，请检查网络您的网络", 0).show();
						activity.finish();
					}
					break;
				// Same balance handling as 1102, but it then clears the online charge and calls
				// submit() so payment continues with the refreshed balance. A missing value
				// re-enables submit instead.
				case 1103:					
					if (activity.isRetOK(msg.obj)) {
						String userMoney =  JsonParser2.getValue(msg.obj.toString(), "userMoney")+"";
						if (!"null".equals(userMoney)){
							UserInfoBean userInfo = UserPrefs.getUserInfo(activity);
							if(userInfo!=null){								
								userInfo.setUserMoney(userMoney);
								UserPrefs.saveUserInfo(activity, userInfo);
								activity.mEmoneyUseMoney.setText("¥" + UserPrefs.getUserInfo(activity).getUserMoney());
								activity.mOnlineUseMoney.setText("¥0");
								activity.submit();
							}	
						} else {
							activity.mSubmit.setClickable(true);
							Toast.makeText(activity, "用户信息获取失败，支付失败", 0).show();
						}
					} else {
						Toast.makeText(activity, "获取emoney信息失败，请检查网络您的网络", 0).show();
						activity.finish();
					}
					break;
				// A failed ret stops here with submit re-enabled. A non-zero remind or a
				// set_pay_pwd of 0 shows a dialog the user cannot cancel, each with its own
				// listener; otherwise the password check opens with request code 101.
				case 205:
					if (!activity.isRetOK(msg.obj)) {
						Toast.makeText(activity, "用户信息获取失败，支付失败", 0).show();
						activity.mSubmit.setClickable(true);
						break;
					}
					activity.mSubmit.setClickable(true);
					Integer remind = (Integer) JsonParser2.getValue(msg.obj.toString(), "remind");
					Integer isPayPwd = (Integer) JsonParser2.getValue(msg.obj.toString(), "set_pay_pwd");					
					if(remind != 0){
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("请您先设置E钱包密码");
						builder.setCancelable(false);
						builder.setPositiveButton("确认", new GoldCoinRechargeSetPasswordListener(this, activity));
						builder.show();
					}else if(isPayPwd == 0){
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("请您先设置E钱包密码");
						builder.setCancelable(false);
						builder.setPositiveButton("确认", new GoldCoinRechargeSetPasswordDialogListener(this, activity));
						builder.show();
					}else{
						Intent intent = new Intent(activity,CommonEmoneyCheckActivity.class);
						activity.startActivityForResult(intent, 101);
					}
					break;
				default: break;
				}
			}

		}
	}
	
}

/*
 * Shows the account security screen, with tappable rows for the login password, the wallet pay
 * password, phone binding, WeChat binding and QQ binding. Each resume disables the rows and
 * fetches the user's status asynchronously. initData then turns the userbean's string flags into
 * Boolean fields, fills the row labels and re-enables the rows. onClick reads those fields to
 * choose which screen or third-party login to start, and onActivityResult chains verification
 * screens into the change screens. WeChat and QQ bind responses arrive as Handler messages that
 * update the same fields and labels.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WeixinLogin;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberAccountSecurityActivity extends BaseActivity {
	private TextView mPayPwState;
	private TextView mBindPhoneState;
	private TextView mBindWinXinState;
	private TextView mBindQQState;
	/**
	 * These are null until initData runs, and onClick unboxes them, so the rows stay unclickable
	 * until then.
	 */
	private Boolean isSetPayPassword;
	private Boolean isBindingMobile;
	private Boolean isBindingWinXin;
	private Boolean isBindingQQ;
	private Boolean isSetLoginPwd;
	/**
	 * Set from the setPwdOrPhone flag equal to "1" and passed to the unbind screen as isCanLoosen.
	 */
	private Boolean isCanLoosen;
	/**
	 * Created on the first QQ bind tap and reused after that; initLoginID writes the token and
	 * openid into it.
	 */
	private Tencent mTencent;
	/**
	 * Kept in a field because onActivityResult passes it to Tencent.handleResultData when the
	 * login result returns.
	 */
	private IUiListener listener;
	/**
	 * The raw number from userbean, passed unmasked to the validate screen.
	 */
	private String userPhone = "";
	private String wxNickName;
	private String qqNickName;
	private String wxImage;
	private String qqImage;

	private RelativeLayout mUserPassWordLayout;
	private RelativeLayout mPayPassWordLayout;
	private RelativeLayout mBindingPhoneLayout;
	private RelativeLayout mBindingWeiXinLayout;
	private RelativeLayout mBindingQQLayout;
	/**
	 * Source for initData, so it must be non-null whenever initData runs.
	 */
	UserInfoBean userbean;

	/**
	 * The what codes that the handler switches on for WeChat and QQ bind responses.
	 */
	private static final int WX_MESSAGE_TYPE_SUCCESS = 904;
	private static final int QQ_MESSAGE_TYPE_SUCCESS = 914;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so the handler already exists while the base class's
		// onCreate runs.
		mHandler = new ActivityMessageHandler(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds the activity only weakly, so a pending message does not keep a finished activity in
	 * memory. If the activity has been collected, the message is dropped.
	 */
	private static class ActivityMessageHandler extends Handler {
		private final WeakReference<MemberAccountSecurityActivity> activityRef;

		ActivityMessageHandler(MemberAccountSecurityActivity activity) {
			this.activityRef = new WeakReference<MemberAccountSecurityActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberAccountSecurityActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case WX_MESSAGE_TYPE_SUCCESS:
					// msg.obj is treated as the response body. If it is empty, a network-error
					// toast is shown. Otherwise isRetOK decides between reading nickName and
					// imgUrl or showing the response's msg field.
					if (!activity.isEmpty(msg.obj)) {
						if (activity.isRetOK(msg.obj)) {
							String mNickName = ""
									+ JsonParser2.getValue(msg.obj.toString(),
											"nickName");
							String mImge = ""
									+ JsonParser2.getValue(msg.obj.toString(),
											"imgUrl");
							// Setting the flag here makes the next tap on the WeChat row open the
							// unbind screen instead of starting another login, without waiting for
							// a new status request.
							activity.isBindingWinXin = true;
							activity.wxNickName = mNickName;
							activity.wxImage = mImge;
							activity.mBindWinXinState.setText(mNickName);
							Toast.makeText(activity, "微信已绑定",
									Toast.LENGTH_LONG).show();
						} else {
							activity.showErrorMsg(msg.obj, "msg");
						}
					} else {
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
					break;

				case QQ_MESSAGE_TYPE_SUCCESS:
					if (!activity.isEmpty(msg.obj)) {
						if (activity.isRetOK(msg.obj)) {
							String NickName = ""
									+ JsonParser2.getValue(msg.obj.toString(),
											"nickName");
							String Imge = ""
									+ JsonParser2.getValue(msg.obj.toString(),
											"imgUrl");
							// Mirrors the WeChat case, using the QQ fields and label.
							activity.isBindingQQ = true;
							activity.qqNickName = NickName;
							activity.qqImage = Imge;
							activity.mBindQQState.setText(NickName);
							Toast.makeText(activity, "QQ已绑定", Toast.LENGTH_LONG)
									.show();
						} else {
							activity.showErrorMsg(msg.obj, "msg");
						}
					} else {
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
					break;

				}
			}
		}

	}

	@Override
	protected void findViewById() {
		// The layout is set before the view lookups below so that they search this content view.
		setContentView(R.layout.member_account_security);
		super.findViewById();
		setCommonTitle("账号安全");
		mPayPwState = (TextView) findViewById(R.id.account_security_emoney_name);
		mBindPhoneState = (TextView) findViewById(R.id.account_security_bind_phone_state);
		// Labels stay blank until initData fills them from the server status.
		mBindPhoneState.setText("");
		mBindWinXinState = (TextView) findViewById(R.id.account_security_bind_weixin_state);
		mBindWinXinState.setText("");
		mBindQQState = (TextView) findViewById(R.id.account_security_bind_qq_state);
		mBindQQState.setText("");
		mUserPassWordLayout = (RelativeLayout) findViewById(R.id.account_security_logPassword_layout);
		mPayPassWordLayout = (RelativeLayout) findViewById(R.id.account_security_emoney_layout);
		mBindingPhoneLayout = (RelativeLayout) findViewById(R.id.account_security_bind_phone_layout);
		mBindingQQLayout = (RelativeLayout) findViewById(R.id.account_security_bind_qq_layout);
		mBindingWeiXinLayout = (RelativeLayout) findViewById(R.id.account_security_bind_weixin_layout);

		// The back arrow and every row share this activity's onClick, which dispatches by view id.
		findViewById(R.id.title_left_image).setOnClickListener(this);
		mUserPassWordLayout.setOnClickListener(this);
		mPayPassWordLayout.setOnClickListener(this);
		mBindingPhoneLayout.setOnClickListener(this);
		mBindingQQLayout.setOnClickListener(this);
		mBindingWeiXinLayout.setOnClickListener(this);
	}

	/**
	 * Flags are compared as strings: the mobile and pay-password flags use "true", while the
	 * login-password, WeChat, QQ and setPwdOrPhone flags use "1". Any other value, including null,
	 * counts as false.
	 */
	final void initData() {
		userPhone = userbean.getUserPhone();
		if ("true".equals(userbean.getIsBindingMobile())) {
			isBindingMobile = true;
			// An 11-character number is masked down to its first three and last four characters,
			// e.g. 12345678901 becomes 123****8901. Any other length is shown as it is.
			if (userbean.getUserPhone().length() == 11) {
				mBindPhoneState.setText(userbean.getUserPhone().substring(0, 3)
						+ "****" + userbean.getUserPhone().substring(7));
			} else {
				mBindPhoneState.setText(userbean.getUserPhone());
			}
		} else {
			isBindingMobile = false;
			mBindPhoneState.setText("未绑定");
		}
		if ("1".equals(userbean.getIsSetLoginPwd())) {
			isSetLoginPwd = true;
		} else {
			isSetLoginPwd = false;
		}
		if ("true".equals(userbean.getIsSetPayPassword())) {
			isSetPayPassword = true;
			mPayPwState.setText("修改E钱包支付密码");
		} else {
			isSetPayPassword = false;
			mPayPwState.setText("设置E钱包支付密码");
		}
		if ("1".equals(userbean.getIsBindWx())) {
			isBindingWinXin = true;
			wxNickName = userbean.getWx_nickName();
			wxImage = userbean.getWx_imgUrl();
			mBindWinXinState.setText(userbean.getWx_nickName());
		} else {
			isBindingWinXin = false;
			mBindWinXinState.setText("未绑定");
		}
		if ("1".equals(userbean.isBindQQ)) {
			isBindingQQ = true;
			qqNickName = userbean.getQq_nickName();
			qqImage = userbean.getQq_imgUrl();
			mBindQQState.setText(userbean.getQq_nickName());
		} else {
			isBindingQQ = false;
			mBindQQState.setText("未绑定");
		}

		if ("1".equals(userbean.getSetPwdOrPhone())) {
			isCanLoosen = true;
		} else {
			isCanLoosen = false;
		}
		// The rows were disabled in onResume and become usable only now that every flag onClick
		// reads has been set.
		clickable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Disabled before the status request so a tap cannot reach onClick with stale or
		// still-null flags. Every return to this screen refreshes the status.
		clickable(false);
		requestUserInfo();
	}

	/**
	 * Only the five rows are toggled; the back arrow stays active.
	 */
	private void clickable(boolean click) {
		mUserPassWordLayout.setClickable(click);
		mPayPassWordLayout.setClickable(click);
		mBindingPhoneLayout.setClickable(click);
		mBindingQQLayout.setClickable(click);
		mBindingWeiXinLayout.setClickable(click);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for this request code go to the Tencent SDK, which reports back through the QQ
		// listener.
		if (requestCode == 11101) {
			Tencent.handleResultData(data, listener);
		}
		// A successful pay-password check returns a token in extra r, which the change screen
		// needs.
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(getContext(),
					MemberAccountSecurityEmoneyPasswordChangeActivity.class);
			intent.putExtra("r", data.getStringExtra("r"));
			startActivity(intent);
		}
		// Once the current phone is verified, the bind screen opens in change mode 2 with the same
		// r token.
		if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(this,
					MemberAccountSecurityBindPhoneActivity.class);
			intent.putExtra("BindOrAlter", 2);
			intent.putExtra("r", data.getStringExtra("r"));
			startActivity(intent);
		}

		// A 111 result from any child, such as the login password screen started with request 111,
		// is passed on to this screen's caller, and this screen closes.
		if (resultCode == 111) {
			setResult(111);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			finish();
			break;
		case R.id.account_security_logPassword_layout:
			Intent intent = new Intent(this,
					MemberAccountSecurityLogPasswordActivity.class);
			// Started for result so that a 111 result from it can close this screen too.
			intent.putExtra("isSetLoginPwd", isSetLoginPwd);
			startActivityForResult(intent, 111);
			// The rows stay disabled until the next onResume refresh, which blocks repeat taps
			// while the next screen opens.
			clickable(false);
			break;
		case R.id.account_security_emoney_layout:
			// The pay password needs a bound phone. An existing password is first verified in
			// validate mode 3 and the flow continues at result 101; with no password yet, the
			// setup screen opens directly. Without a phone, only a dialog is shown and the rows
			// stay enabled.
			if (isBindingMobile) {
				if (isSetPayPassword) {
					Intent intent2 = new Intent(getContext(),
							MemberValidateActivity.class);
					intent2.putExtra("userPhone", userPhone);
					intent2.putExtra("validateMode", 3);
					intent2.putExtra("title", "修改E钱包支付密码");
					startActivityForResult(intent2, 101);
				} else {
					Intent intent2 = new Intent(getContext(),
							MemberAccountSecurityEmoneyPasswordSetUpActivity.class);
					intent2.putExtra("fromEmoney", true);
					intent2.putExtra("isBindingMobile", isBindingMobile);
					startActivity(intent2);
				}
				clickable(false);
			} else {
				ToastUtil.showDialog(getContext(), "您还未绑定手机，请先绑定手机再进行设置",
						null,
						new ToastUtil.DialogButton[] {
								new ToastUtil.DialogButton("确定",
										new MemberBindPhoneDialogListener(this)),
								new ToastUtil.DialogButton("取消",
										new MemberSecurityDismissListener(this)) });
			}

			break;
		case R.id.account_security_bind_phone_layout:
			// A bound phone is verified in mode 2 first, continuing at result 102; an unbound one
			// goes straight to the bind screen in mode 1.
			if (isBindingMobile) {
				Intent intent2 = new Intent(getContext(),
						MemberValidateActivity.class);
				intent2.putExtra("userPhone", userPhone);
				intent2.putExtra("validateMode", 2);
				intent2.putExtra("title", "更改绑定手机");
				startActivityForResult(intent2, 102);
			} else {
				Intent intent2 = new Intent(this,
						MemberAccountSecurityBindPhoneActivity.class);
				intent2.putExtra("BindOrAlter", 1);
				startActivity(intent2);
			}
			clickable(false);
			break;
		case R.id.account_security_bind_weixin_layout:
			// If WeChat is unbound, this starts the WeChat login. If it is bound, the unbind
			// screen opens with the stored nickname, image and isCanLoosen, typed wx.
			if (!isBindingWinXin) {
				WeixinLogin weixinlogin = new WeixinLogin(this);
				weixinlogin.login();
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(this, LoosenThirdBindingActivity.class);
				intent2.putExtra("nickname", wxNickName);
				intent2.putExtra("isCanLoosen", isCanLoosen);
				intent2.putExtra("image", wxImage);
				intent2.putExtra("type", "wx");
				startActivity(intent2);
			}
			clickable(false);
			break;
		case R.id.account_security_bind_qq_layout:
			if (!isBindingQQ) {
				// A new listener is made on each tap. The Tencent instance is created only once,
				// with the QQ app id from Config.
				listener = new QqLoginListener(this);
				if (mTencent == null) {
					mTencent = Tencent.createInstance(
							Config.getInstance((App) getApplication())
									.getQqAPPID(), this);
				}
				mTencent.login(this, "get_user_info", listener);
			} else {
				Intent intent2 = new Intent();
				intent2.setClass(this, LoosenThirdBindingActivity.class);
				intent2.putExtra("nickname", qqNickName);
				intent2.putExtra("isCanLoosen", isCanLoosen);
				intent2.putExtra("image", qqImage);
				intent2.putExtra("type", "qq");
				startActivity(intent2);
			}
			clickable(false);
			break;
		default:
			break;
		}
		// The base class also receives every click, after the cases above.
		super.onClick(v);
	}

	/**
	 * Reads access_token, expires_in and openid only when ret is 0, stores them in mTencent and
	 * sends the token and openid to the server via bindTokenOpenId. mTencent must already exist,
	 * which the QQ row tap ensures. A missing key throws JSONException, which is only logged, so
	 * nothing is bound.
	 */
	final void initLoginID(JSONObject json) {
		try {
			if (json.getInt("ret") == 0) {
				String token = json.getString("access_token");
				String expires = json.getString("expires_in");
				String openId = json.getString("openid");
				mTencent.setOpenId(openId);
				mTencent.setAccessToken(token, expires);
				App Application = (App) getApplication();
				ApiClient.getInstance()
						.bindTokenOpenId(token, openId, Application);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// requests the current user's account info
	private void requestUserInfo() {
		// Builds parameters from the user name saved in UserPrefs, encodes them and sends them as
		// method 240 to the configured domain. The call is enqueued, so the result arrives later
		// in MemberUserInfoCallback.
		App Application = (App) getApplication();
		Map<String, String> mapParams = ApiClient.getInstance().getUserStatus(
				UserPrefs.getUserInfo(getContext()).getUserName(), Application);

		ApiFactory.createApi(
				Config.getInstance((App) getApplication()).getDOMAIN())
				.getPhoneMethod("240", ParamEncoder.encode(mapParams))
				.enqueue(new MemberUserInfoCallback(this));
	}
}

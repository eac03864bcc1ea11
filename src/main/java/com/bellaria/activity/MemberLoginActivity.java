/*
 * Runs the member login screen, which has two tabs: account and password (type 1) and phone with
 * an SMS code (type 2), plus QQ and WeChat login buttons. Each verification request makes
 * GeetestHelper report back through getPrecorrection. A verifytype of 0 means a server image
 * captcha that the user types in; any other value starts a Geetest challenge, whose result returns
 * in hanlerVerifyResult tagged 1 for account login or 2 for the SMS request. Each request is
 * posted through ApiFactory under a method code, with a callback object that holds this activity.
 * A successful login goes through initUserInfo, which stores the user, routes to the next screen,
 * resets the stored error count and finishes. ActivityHandler carries message 101 (a WeChat code,
 * sent to welogin) and 102 (request verification again).
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WeixinLogin;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;
import com.bellaria.activity.bean.VerifyGetBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.AppPreferences;
import com.bellaria.util.GeetestHelper;
import com.bellaria.util.GeetestVerifyCallback;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.bellaria.util.UrlHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.util.json.JsonParser2;
import com.util.common.Patterns;
import com.util.framework.CharTypeFilter;
import com.util.image.ImageLoader;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class MemberLoginActivity extends BaseActivity implements
		View.OnFocusChangeListener, GeetestVerifyCallback {

	/**
	 * Holds the submit button and both captcha images, in that order, and is passed to every
	 * requestVerify call. It is built in findViewById, so it is null until then.
	 */
	View[] clcikViews;
	// 左边显示
	private LinearLayout mBottomLayout;
	private RelativeLayout mLoginLeftLayout;
	// 右边显示
	private RelativeLayout mLoginRightLayout;

	private TextView mLoginLeftText;

	private TextView mLoginRightText;

	private View mLoginLeftLine;

	private View mLoginRightLine;

	// 普通登录
	private LinearLayout mLoginCommonLayout;
	// 手机登录
	private LinearLayout mLoginPhoneLayout;

	private EditText mUserName;

	private EditText mPassword;

	private ImageView mCheckPassword;

	ImageView mCleanUserName;

	ImageView mCleanPassword;

	private TextView mForgetPassword;

	private LinearLayout mCommondCheckCodeLayout;
	private EditText mCommondCheckCodeText;
	private ImageView mCommondCheckCodeImage;
	ImageView mCommondCheckCodeClean;

	Button mSubmit;

	private TextView mRegister;

	/**
	 * 登录到
	 */
	private String loginTo;

	/**
	 * 登录方式，1普通登录，2手机号登录
	 */
	private int type = 1;

	// 手机号编辑框
	private EditText mPhone;

	// 短信验证码编辑框
	private EditText mVerificationCode;

	// 手机登录校验码区域
	private LinearLayout mCheckCodeLayout;

	private EditText mCheckCode;

	private ImageView mCheckCodeImg;

	ImageView mCleanPhone;

	ImageView mCleanVerification;

	ImageView mCleanCheck;

	TextView mLoginSendSMSCode;

	TextView mLoginWeixin;

	TextView mLoginQQ;

	private Tencent mTencent;

	private IUiListener listener;

	/**
	 * Created only after super.onCreate returns, so onResume, onClick and the handler's message
	 * 102 all rely on it being set by then.
	 */
	GeetestHelper verifyUtil;

	/**
	 * Set from each getPrecorrection response. 0 selects the typed image-captcha path, and any
	 * other value starts a Geetest challenge. It stays 0 until the first response arrives.
	 */
	private int verifytype;

	/**
	 * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
	 * screen alive. Once the activity has been collected, incoming messages are silently dropped.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<MemberLoginActivity> activityRef;
		ActivityHandler(MemberLoginActivity reference){
			activityRef = new WeakReference<MemberLoginActivity>(reference);
		}
		@Override
		public void handleMessage(Message msg) {
			MemberLoginActivity activity = activityRef.get();
			if(null != activity){
				switch (msg.what) {
					case 101:
						activity.welogin(msg);
						break;
					case 102:
						activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
						break;
					default:
						break;
				}
			}
		}
	}

	/*
	 * (non Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new ActivityHandler(this);
		// A class name that initUserInfo opens after login. When it is null, otherActivityData
		// picks the next screen from the "source" extra instead.
		loginTo = getIntent().getStringExtra("loginTo");
		super.onCreate(savedInstanceState);
		verifyUtil = new GeetestHelper();
		verifyUtil.init(this);
	}



	@Override
	protected void onResume() {
		// qqLogin and weixinLogin disable these buttons to block repeat taps, so coming back to
		// this screen makes them tappable again.
		mLoginQQ.setClickable(true);
		mLoginWeixin.setClickable(true);
		// Asks for a fresh verification mode on every resume. The answer comes back in
		// getPrecorrection, which refreshes the captcha image.
		verifyUtil.requestVerify(this,this,clcikViews);
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11101 is forwarded to the Tencent SDK, together with the listener that
		// qqLogin created; other codes are ignored here.
		if (requestCode == 11101) {
			Tencent.handleResultData(data, listener);
		}
	}

	@Override
	protected void findViewById() {
		// The layout must be set before the base class looks up its views, and before any lookup
		// below.
		setContentView(R.layout.member_login);

		super.findViewById();
		mLoginLeftLayout = (RelativeLayout) findViewById(R.id.login_tab_left_layout);
		mLoginRightLayout = (RelativeLayout) findViewById(R.id.login_tab_right_layout);
		mLoginCommonLayout = (LinearLayout) findViewById(R.id.common_login_layout);
		mLoginPhoneLayout = (LinearLayout) findViewById(R.id.phone_login_layout);
		mLoginLeftText = (TextView) findViewById(R.id.login_tab_left);
		mLoginRightText = (TextView) findViewById(R.id.login_tab_right);
		mLoginLeftLine = findViewById(R.id.login_tab_left_line);
		mLoginRightLine = findViewById(R.id.login_tab_right_line);
		mUserName = (EditText) findViewById(R.id.login_username);
		mPassword = (EditText) findViewById(R.id.login_password);
		mCommondCheckCodeLayout = (LinearLayout) findViewById( R.id.activity_member_login_commond_verify_code_layout );
		mCommondCheckCodeText = (EditText) findViewById( R.id.activity_member_login_commond_verify_code_text );
		mCommondCheckCodeClean = (ImageView) findViewById( R.id.activity_member_login_commond_verify_code_clean );
		mCommondCheckCodeImage = (ImageView) findViewById( R.id.activity_member_login_commond_verify_code_image );

		mPhone = (EditText) findViewById(R.id.login_phone);
		mVerificationCode = (EditText) findViewById(R.id.login_verification_code);
		mCheckCodeLayout = (LinearLayout) findViewById(R.id.login_check_code_layout);
		mCheckCode = (EditText) findViewById(R.id.login_check_code);
		mCheckPassword = (ImageView) findViewById(R.id.login_check_password);
		mCleanPassword = (ImageView) findViewById(R.id.login_clean_password_text);
		mCleanUserName = (ImageView) findViewById(R.id.login_clean_username_text);
		mCleanPhone = (ImageView) findViewById(R.id.login_clean_phone_text);
		mCleanCheck = (ImageView) findViewById(R.id.login_clean_check_code_text);
		mCleanVerification = (ImageView) findViewById(R.id.login_clean_verification_code_text);
		mCheckCodeImg = (ImageView) findViewById(R.id.login_check_code_img);

		mSubmit = (Button) findViewById(R.id.login_submit);
		mRegister = (TextView) findViewById(R.id.login_register);
		mForgetPassword = (TextView) findViewById(R.id.login_forget_password);
		mLoginWeixin = (TextView) findViewById(R.id.login_weixin);
		mLoginQQ = (TextView) findViewById(R.id.login_qq);

		mLoginSendSMSCode = (TextView) findViewById(R.id.login_get_smscode);
		mBottomLayout = (LinearLayout) findViewById(R.id.member_login_bottomLayout);

		// 获得传递参数内容，并显示
		if (getIntent() != null
				&& getIntent().getStringExtra("info") != null) {
			// An optional "info" extra from the caller is shown once as a short toast.
			String info = getIntent().getStringExtra("info");
			Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
		}

		// Both fields are capped at 20 characters and also pass through a CharTypeFilter with
		// different arguments for the user name and the password.
		mUserName.setFilters(new InputFilter[] { new CharTypeFilter(5),
				new InputFilter.LengthFilter(20) });
		mPassword.setFilters(new InputFilter[] { new CharTypeFilter(4),
				new InputFilter.LengthFilter(20) });

		clcikViews = new View[]{mSubmit,mCommondCheckCodeImage, mCheckCodeImg};

		mLoginLeftLayout.setOnClickListener(this);

		mLoginRightLayout.setOnClickListener(this);

		// 普通登录
		mCleanUserName.setOnClickListener(this);

		mCleanPassword.setOnClickListener(this);

		mCheckPassword.setOnClickListener(this);

		mCommondCheckCodeClean.setOnClickListener( this );
		mCommondCheckCodeImage.setOnClickListener( this );

		// 手机号登录
		mCleanPhone.setOnClickListener(this);

		mCleanCheck.setOnClickListener(this);

		mCheckCodeImg.setOnClickListener(this);

		mCleanVerification.setOnClickListener(this);

		mLoginSendSMSCode.setOnClickListener(this);

		mSubmit.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForgetPassword.setOnClickListener(this);

		// QQ登录
		mLoginQQ.setOnClickListener(this);

		// 微信登录
		mLoginWeixin.setOnClickListener(this);

		mUserName.setOnFocusChangeListener(this);
		mPassword.setOnFocusChangeListener(this);
		mCommondCheckCodeText.setOnFocusChangeListener( this );
		mPhone.setOnFocusChangeListener(this);
		mCheckCode.setOnFocusChangeListener(this);
		mVerificationCode.setOnFocusChangeListener(this);
		mUserName.addTextChangedListener(new UsernameWatcher(this));
		mPassword.addTextChangedListener(new PasswordWatcher(this));
		mPhone.addTextChangedListener(new PhoneWatcher(this));
		mVerificationCode.addTextChangedListener(new VerificationWatcher(this));
		mCheckCode.addTextChangedListener(new CheckCodeWatcher(this));
		mCommondCheckCodeText.addTextChangedListener( new CommondCodeWatcher(this) );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左边登录选项卡
		case R.id.login_tab_left_layout:
			// The tab value decides which branch login_submit runs and which captcha image
			// getPrecorrection fills. That is why each tab switch requests verification again, so
			// the image lands in the visible tab.
			type = 1;
			mLoginLeftText.setTextColor(Color.RED);
			mLoginLeftLine.setVisibility(View.VISIBLE);
			mLoginRightText.setTextColor(Color.GRAY);
			mLoginRightLine.setVisibility(View.GONE);
			mLoginCommonLayout.setVisibility(View.VISIBLE);
			mLoginPhoneLayout.setVisibility(View.GONE);
			mBottomLayout.setVisibility(View.VISIBLE);
			verifyUtil.requestVerify(this,this,clcikViews);
			break;
		// 右边登录选项卡
		case R.id.login_tab_right_layout:
			type = 2;
			mLoginLeftText.setTextColor(Color.GRAY);
			mLoginLeftLine.setVisibility(View.GONE);
			mLoginRightText.setTextColor(Color.RED);
			mLoginRightLine.setVisibility(View.VISIBLE);
			mLoginCommonLayout.setVisibility(View.GONE);
			mLoginPhoneLayout.setVisibility(View.VISIBLE);
			mBottomLayout.setVisibility(View.VISIBLE);
			verifyUtil.requestVerify(this,this,clcikViews);
			break;
		// 普通登录
		case R.id.login_clean_username_text:
			mUserName.setText("");
			break;
		case R.id.login_clean_password_text:
			mPassword.setText("");
			break;
		case R.id.login_check_password:
			// getInstance returns a shared instance, so comparing by reference tells whether the
			// text is currently masked. A red eye means the password is visible and a gray eye
			// means it is hidden.
			if (mPassword.getTransformationMethod() == PasswordTransformationMethod
					.getInstance()) {
				mCheckPassword.setBackgroundResource(R.drawable.red_eye);
				mPassword
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mCheckPassword.setBackgroundResource(R.drawable.gray_eye);
				mPassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// Puts the cursor back at the end of the text after the display mode changes.
			recoverCursor(mPassword);
			break;
		case R.id.activity_member_login_commond_verify_code_clean:
			mCommondCheckCodeText.setText( "" );
			break;
		case R.id.activity_member_login_commond_verify_code_image:
			verifyUtil.requestVerify( this,this, clcikViews );
			break;
		// 手机登录
		case R.id.login_clean_phone_text:
			mPhone.setText("");
			break;
		case R.id.login_clean_check_code_text:
			mCheckCode.setText("");
			break;
		case R.id.login_check_code_img:
			verifyUtil.requestVerify(this,this,clcikViews);
			break;
		case R.id.login_clean_verification_code_text:
			mVerificationCode.setText("");
			break;
		case R.id.login_get_smscode: // 手机获取短信验证码
			final String phone1 = mPhone.getText().toString();
			final String verifyCode1 = mCheckCode.getText().toString();
			//1校验手机号
			if (phone1 == null || phone1.trim().length() == 0) {
				Toast.makeText(this, "请您输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!phone1.matches(Patterns.PHONE)) {
				Toast.makeText(this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// With the image captcha, the typed code goes straight into getSmsCode. Otherwise the
			// Geetest result comes back with tag 2, and hanlerVerifyResult then calls getSmsCode
			// with the Geetest values.
			if (verifytype==0) {//验证图形校验码
				if (verifyCode1 == null || verifyCode1.trim().length() == 0) {
					Toast.makeText(this, "请您输入校验码", Toast.LENGTH_SHORT).show();
					return;
				}
				getSmsCode(verifyCode1, null, null);
			}else{//验证极验
				verifyUtil.startVerify(this,mHandler,2);
			}
			break;
		case R.id.login_submit:
			if (type == 1) { // 普通登录
				final String sUserName = mUserName.getText().toString();
				final String sUserPwd = mPassword.getText().toString();
				final String commondCode = mCommondCheckCodeText.getText().toString();

				if (sUserName.length() == 0) {
					Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
					return;
				}
				if (sUserPwd.length() == 0) {
					Toast.makeText(this, "请输入登录密码", Toast.LENGTH_LONG).show();
					return;
				}
				// The stored count of failed logins decides whether a captcha is needed. For
				// example, a count of 2 logs in with no code, while a count of 3 or more needs the
				// typed code (verifytype 0) or a Geetest pass with tag 1.
				if (AppPreferences.getLoginErrorTime( getContext() ) < 3) {
					commondLogin(null, null, null);
				}else{
					if (verifytype==0) {
						if(commondCode.length() == 0) {
							Toast.makeText(this, "请输入校验码", Toast.LENGTH_LONG).show();
							return;
						}
						commondLogin(commondCode, null, null);
					}else{
						verifyUtil.startVerify(this,mHandler,1);
					}
				}
			} else if (type == 2) { //手机号登录
				final String sPhone = mPhone.getText().toString();
				final String verificationCode = mVerificationCode.getText().toString();

				// Phone login needs a valid phone number and a non-empty SMS code. phoneLogin then
				// reads both fields again itself and trims the phone number.
				if (sPhone == null || sPhone.length() == 0) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
					return;
				}
				if (!sPhone.matches(Patterns.PHONE)) {
					Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
					return;
				}

				if (verificationCode == null || verificationCode.length() == 0) {
					Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_LONG).show();
					return;
				}
				phoneLogin();
			}
			break;
		case R.id.login_register: // 跳转到注册界面
			// This screen finishes after opening registration, and likewise for forgotten password
			// below, so Back does not return to it.
			Intent intent = new Intent(this, MemberRegActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_forget_password: //跳转到忘记密码界面
			intent = new Intent(this, MemberForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login_qq: // QQ第三方登录
			qqLogin();
			break;
		case R.id.login_weixin: // 微信登录
			weixinLogin();
			break;
		default:
			break;
		}
	}



	@Override
	protected void processBiz() {
		// Sets the screen title shown in the common title bar.
		setCommonTitle("乐购汇登录");
	}

	// 输入框焦点变化时显示或隐藏清除按钮
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// A field's clear button is hidden when the field loses focus. When the field gains focus,
		// the button is shown only if the field holds non-blank text.
		if (!hasFocus) {
			switch (v.getId()) {
			case R.id.login_username:
				mCleanUserName.setVisibility(View.GONE);
				break;
			case R.id.login_password:
				mCleanPassword.setVisibility(View.GONE);
				break;
			case R.id.activity_member_login_commond_verify_code_text:
				mCommondCheckCodeClean.setVisibility(View.GONE);
				break;
			case R.id.login_phone:
				mCleanPhone.setVisibility(View.GONE);
				break;
			case R.id.login_check_code:
				mCleanCheck.setVisibility(View.GONE);
				break;
			case R.id.login_verification_code:
				mCleanVerification.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.login_username:
				if (mUserName.getText().toString().trim().length() > 0) {
					mCleanUserName.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_password:
				if (mPassword.getText().toString().trim().length() > 0) {
					mCleanPassword.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.activity_member_login_commond_verify_code_text:
				if (mCommondCheckCodeText.getText().toString().trim().length() > 0) {
					mCommondCheckCodeClean.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_phone:
				if (mPhone.getText().toString().trim().length() > 0) {
					mCleanPhone.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_check_code:
				if (mCheckCode.getText().toString().trim().length() > 0) {
					mCleanCheck.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_verification_code:
				if (mVerificationCode.getText().toString().trim().length() > 0) {
					mCleanVerification.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 修复光标
	 *
	 * @param editText
	 *            EditText控件
	 */
	private void recoverCursor(EditText editText) {
		// setSelection needs a Spannable. It moves the cursor to the end, for example position 6
		// for a six-character password.
		CharSequence tempString = editText.getText();
		if (tempString instanceof Spannable) {
			Spannable spanText = (Spannable) tempString;
			Selection.setSelection(spanText, tempString.length());
		}
	}

	@Override
	public void getPrecorrection(VerifyGetBean bean) {
		// Saved in a field because onClick reads it later to choose between the typed code and a
		// Geetest challenge.
		verifytype=bean.getVerifyWay();
		if(verifytype==0) {
			mCheckCodeLayout.setVisibility(View.VISIBLE);
			// The phone tab's captcha row always shows under verifytype 0. The account tab's row
			// shows only after 3 or more recorded failures, the same limit login_submit uses.
			if (AppPreferences.getLoginErrorTime(getContext()) < 3) {
				mCommondCheckCodeLayout.setVisibility(View.GONE);
			}else{
				mCommondCheckCodeLayout.setVisibility(View.VISIBLE);
			}

			String imageUrl = !StringUtil.isEmpty(Config.getInstance((App) getApplication()).getDOMAIN()) ?
					Config.getInstance((App) getApplication()).getDOMAIN().substring(0, (Config
							.getInstance((App) getApplication()).getDOMAIN()).length() - 1) : "";
			imageUrl = imageUrl + bean.getData();
			// Glide is told to fetch GlideUrl streams with the OkHttp client from
			// HttpClientProvider. This registration is repeated on every image-captcha response.
			Glide.get(this)
					.register(GlideUrl.class, InputStream.class,
							new OkHttpUrlLoader.Factory(HttpClientProvider.getOkHttpClient()));
			if (type==1) {
				ImageLoader.display(getContext(), imageUrl,
						mCommondCheckCodeImage, R.drawable.pic_loading_294x143);
			}else{
				ImageLoader.display(getContext(), imageUrl,
						mCheckCodeImg, R.drawable.pic_loading_294x143);
			}
		}else{
			// Any non-zero verify mode hides both typed-captcha rows, because the check runs as a
			// Geetest challenge instead.
			mCheckCodeLayout.setVisibility(View.GONE);
			mCommondCheckCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void hanlerVerifyResult(JiyanVerfiyResultBean resultBean,int type) {
		// This parameter hides the tab field. It carries the tag passed to startVerify: 1 from
		// login_submit and 2 from the SMS button.
		if (type==1){
			commondLogin(resultBean.getGeetest_seccode(),
					resultBean.getGeetest_challenge(), resultBean.getGeetest_validate());
		}else{
			getSmsCode(resultBean.getGeetest_seccode(),
					resultBean.getGeetest_challenge(), resultBean.getGeetest_validate());
		}
	}


	// 获取短信验证码的倒计时秒数
	int recLen = 120;

	/**
	 * Blocks the given view, resets the count to 120 and ticks a LoginCountdownTask every second,
	 * starting after one second. The task receives the timer it runs on.
	 */
	final void submitForCode(final TextView tv) {
		tv.setClickable(false);

		final Timer timer = new Timer();
		recLen = 120;
		timer.schedule(new LoginCountdownTask(this, tv, timer), 1000, 1000);

	}
	final void initUserInfo(String resultContent) {

		// Reads the "userInfo" object from the response body. A null result skips storing the
		// user, but the navigation, result, count reset and finish below still run.
		UserInfoBean userInfoBean = JsonParser2.parseObject( resultContent,
				"userInfo", UserInfoBean.class );

		if( userInfoBean != null )
		{
			// The user is saved before otherActivityData runs, because its "plus" branch reads the
			// shop data back from UserPrefs.
			UserPrefs.saveUserInfo( getContext(), userInfoBean );
			LoginManager.getInstance().setLoginState( true /* login */, MemberLoginActivity.this );
			LoginManager.getInstance().saveAccount(userInfoBean.getUserName(), "", getContext());
			Toast.makeText( MemberLoginActivity.this, "登录成功", Toast.LENGTH_LONG ).show();
			// 设置别名
			AliasTagManager.addAlias2(getContext(), userInfoBean.getUserId());
			// 上传标签
			AliasTagManager.resetUserTags(getContext(), userInfoBean);
		}

		if (loginTo != null) {
			Intent intent = new Intent();
			intent.setClassName(getContext(), loginTo);
			startActivity(intent);
		} else {
			otherActivityData();
		}
		// Marks the login as successful for any caller waiting for a result. Resetting the failure
		// count to 0 means the next login needs no captcha.
		setResult( Activity.RESULT_OK );
		showTip(userInfoBean);
		AppPreferences.setLoginErrorTime( getContext(), 0 );
		finish();
	}

	/***
	 * 登录后处理别的Activity传递过来的数据
	 */
	private void otherActivityData(){

		String source = getIntent().getStringExtra("source");
		// The "source" extra picks the follow-up screen. "web" opens the URL from the extras,
		// "coupon" opens the coupon list, "plus" depends on the shop flag, and any other or
		// missing value starts nothing.
		if ("web".equals(source)) {
			UrlHelper.openUrl(null,
					getIntent().getStringExtra("clickImageUrl"),
					getIntent().getStringExtra("type"), (App) getContext().getApplication());
		} else if ("coupon".equals(source)) {
			Intent intentNew = new Intent();
			intentNew.setClass(getContext(), MemberCouponNewEditionActivity.class);
			startActivity(intentNew);
		} else if ("plus".equals(source)) {
			Intent intentNew = new Intent();
			// A shop flag of 2 opens the message screen for the user's shop. Any other value
			// restarts the main activity group on tab 2.
			if (2 == UserPrefs.getUserInfo(getContext()).getIsDDMShop()) {
				intentNew.putExtra("shop", UserPrefs.getUserInfo(getContext()).getShopId());
				intentNew.setClass(getContext(), OfficialAndSystemMessageActivity.class);
				startActivity(intentNew);
			} else {
				intentNew.putExtra("reStart", true);
				intentNew.putExtra("currentTag", 2);
				intentNew.setClass(getContext(), MainActivityGroup.class);
				startActivity(intentNew);
			}
		}
	}

	private void showTip(UserInfoBean userInfoBean){
		// Any value other than "1", including null, opens the screen that asks the user to
		// complete their profile.
		if(userInfoBean != null && !"1".equals(userInfoBean.getSetPwdOrPhone())){
			//需补全资料
			Intent intent = new Intent();
			intent.setClass(getContext(),DataInsufficientTipActivity.class);
			startActivity(intent);
		}
	}

	/**
	 *QQ登录
	 */
	private void qqLogin(){
		mLoginQQ.setClickable(false);
		listener = new QQLoginListener(this);
		// The Tencent instance is created once from the configured app id and then reused. The
		// listener is replaced on every tap, and onActivityResult hands the result to the newest
		// one.
		if (null == mTencent) {
			mTencent = Tencent.createInstance(Config.getInstance((App) getApplication()).getQqAPPID(), this);
		}
		mTencent.login(this, "get_user_info", listener);
	}

	final void initLoginID( JSONObject jsonObject) {
		try {
			// Only ret 0 continues: the openid and token are stored on mTencent and sent to the
			// server. Any other ret does nothing and leaves the QQ button disabled until onResume.
			if (jsonObject.getInt("ret") == 0) {
				String token = jsonObject.getString("access_token");
				String expires = jsonObject.getString("expires_in");
				String openId = jsonObject.getString("openid");
				mTencent.setOpenId(openId);
				mTencent.setAccessToken(token, expires);
				requestQQlogin(openId,token);
			}
		} catch (JSONException e) {
			// A missing or badly typed key makes the JSON calls throw, so the button is enabled
			// again here for another try.
			mLoginQQ.setClickable(true);
			e.printStackTrace();
		}
	}




	private void weixinLogin(){
		// The button stays disabled until onResume enables it again.
		mLoginWeixin.setClickable(false);
		WeixinLogin weixinLogin = new WeixinLogin(this);
		weixinLogin.login();
	}

	private void getSmsCode(String code, String geetest_challenge,
							String geetest_validate) {
		// Stays disabled while the request is in flight. code holds the typed captcha, or the
		// Geetest seccode when the challenge and validate values are also set.
		mLoginSendSMSCode.setClickable(false);
		App app = (App) getContext().getApplication();
		Map<String, String> params =
				ApiClient.getInstance().getCaptchaCode(mPhone.getText().toString(),
						code, geetest_challenge, geetest_validate, app);

		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.postPhoneMethod("231", ParamEncoder.encode(params)).enqueue(new SendSmsCodeCallback(this));
	}

	private void commondLogin(String code, String geetest_challenge,
							  String geetest_validate) {
		// Disables submit so a second tap cannot send a second request. The code and Geetest
		// values are null when fewer than 3 failures are recorded.
		mSubmit.setEnabled(false);
		Map<String, String> params = ApiClient.getInstance().loginWithCaptcha(
				mUserName.getText().toString(),
				mPassword.getText().toString(),
				code,
				geetest_challenge,
				geetest_validate,
				(App) getApplication() );
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
				.postPhoneMethod("101-103", ParamEncoder.encode(params)).enqueue(new CommondLoginCallback(this));
	}

	private void phoneLogin() {
		mSubmit.setEnabled(false);
		final String sPhone = mPhone.getText().toString().trim();
		final String sCheckCode = mVerificationCode.getText().toString();
		Map<String, String> phoneLoginParams = ApiClient
				.getInstance().sendSmsCode(sPhone, sCheckCode,
						(App) getApplication() );

		// Unlike the other account requests, this one is sent as a GET under method code "232",
		// with the trimmed phone number and the SMS code.
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
				.getPhoneMethod("232", ParamEncoder.encode(phoneLoginParams)).enqueue(new PhoneLoginCallback(this));
	}



	private void requestQQlogin(String openid,String access_token){
		App app = (App) getApplication();
		Map<String, String> params =ApiClient.getInstance().getOpenLoginInfo(openid,access_token,app);
		// Sends the QQ openid and access token, stored first by initLoginID, to the server under
		// method code "911".
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
				.getPhoneMethod("911", ParamEncoder.encode(params)).enqueue(new QQLoginCallback(this));
	}


	private void welogin(Message msg){
		// msg.obj must be non-null, because it is turned into a string and sent as the WeChat
		// login code under method code "901".
		Map<String, String> params = ApiClient.getInstance().getOpenLoginCode( msg.obj.toString(), (App) getApplication() );
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
				.getPhoneMethod("901", ParamEncoder.encode(params)).enqueue(new WeixinLoginCallback(this));
	}

}

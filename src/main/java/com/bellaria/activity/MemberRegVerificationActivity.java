/*
 * Second registration step: requests an SMS code for the phone number passed in the "phoneNO"
 * extra, then submits the code the user types. GeetestHelper is set up in onCreate and asked for a
 * verification on every resume. Its getPrecorrection callback sets verifytype and shows an image
 * code when that is 0; otherwise the helper runs its own check and hanlerVerifyResult passes its
 * three values on. Both paths end in verificationBindPhoneGetCode, and the typed SMS code goes out
 * through phoneVerificationSubmit.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;
import com.bellaria.activity.bean.VerifyGetBean;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.GeetestHelper;
import com.bellaria.util.GeetestVerifyCallback;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.util.framework.ToastUtil;
import com.util.image.ImageLoader;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;

public class MemberRegVerificationActivity extends BaseActivity implements GeetestVerifyCallback {

	private String		mGetPhoneNum;
	private TextView	mPhoneNum;
	private EditText	mGraphVerNum;

	private ImageView			mSMSCodeImg;
	private LinearLayout		mSMSCodeLayout;
	private EditText			mVerNum;
	private TextView			mContactCustomerService;
	GeetestHelper				verifyUtil;
	TextView					mResend;
	TextView					mComplete;
	/**
	 * Stays 0 until getPrecorrection sets it, so the image-code path applies until then.
	 */
	private int					verifytype;	// 0:图形验证码 其他:极验验证码
	View						clcikViews[];
	/**
	 * Countdown seconds; resendSMS resets it to 120 each time.
	 */
	int							recLen			= 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("phoneNO") != null) {
			mGetPhoneNum = getIntent().getStringExtra("phoneNO");
		}
		// Set before super.onCreate, as on the other screens; it keeps only a weak reference to
		// the activity.
		mHandler = new VerificationHandler(this);
		super.onCreate(savedInstanceState);
		// 极验验证码
		verifyUtil = new GeetestHelper();
		// init runs here, and onResume always follows onCreate, so verifyUtil is ready before
		// requestVerify is first called.
		verifyUtil.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests a fresh verification each time the screen resumes, passing clcikViews, the
		// array holding mComplete.
		verifyUtil.requestVerify(this, this, clcikViews);
	}

	@Override
	public void hanlerVerifyResult(JiyanVerfiyResultBean vo, int state) {
		// The seccode goes into the code slot, followed by challenge and validate. This is the
		// same call the image path makes with nulls for the last two.
		verificationBindPhoneGetCode(vo.getGeetest_seccode(), vo.getGeetest_challenge(), vo.getGeetest_validate());
	}

	@Override
	public void getPrecorrection(VerifyGetBean vo) {
		verifytype = vo.getVerifyWay();
		if (verifytype == 0) {
			// 显示图形验证码
			String host = StringUtil.isEmpty(Config.getInstance((App) getApplication()).getDOMAIN()) ? "" : Config.getInstance((App) getApplication()).getDOMAIN().substring(0, Config.getInstance((App) getApplication()).getDOMAIN().length() - 1);
			String url = host + vo.getData();
			mSMSCodeLayout.setVisibility(View.VISIBLE);
			// Registers an OkHttp loader built on HttpClientProvider's client so the image request
			// below goes through that client. It is registered again on every call.
			Glide.get(MemberRegVerificationActivity.this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
			ImageLoader.display(getContext(), url, mSMSCodeImg, R.drawable.pic_loading_294x143);
		} else {
			mSMSCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.member_reg_verification);
		super.findViewById();
		setCommonTitle("");

		mPhoneNum = (TextView) findViewById(R.id.member_reg_verification_userPhoneNum);
		mSMSCodeLayout = (LinearLayout) findViewById(R.id.member_reg_verification_verNumLayout);
		mGraphVerNum = (EditText) findViewById(R.id.member_reg_verification_graphVerNum);
		mSMSCodeImg = (ImageView) findViewById(R.id.member_reg_verification_ImgCode);
		mVerNum = (EditText) findViewById(R.id.member_reg_verification_userPhoneNumEdit);
		mResend = (TextView) findViewById(R.id.member_reg_verification_resend);
		mComplete = (TextView) findViewById(R.id.member_reg_verification_nextStep);
		mContactCustomerService = (TextView) findViewById(R.id.member_reg_verification_customerPhone);
		mContactCustomerService.setOnClickListener(this);

		mPhoneNum.setText("" + mGetPhoneNum + "收到的短信验证码");
		// Handed to the helper on each requestVerify; it holds only the submit view.
		clcikViews = new View[]{mComplete};

		mResend.setOnClickListener(this);
		mComplete.setOnClickListener(this);
		mSMSCodeImg.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_reg_verification_ImgCode:
			verifyUtil.requestVerify(this, this, clcikViews);
			break;
		case R.id.member_reg_verification_resend:
			String pictureCode = mGraphVerNum.getText().toString().trim();
			// Image mode needs the typed picture code. Otherwise the helper starts its own check,
			// given mHandler and -1.
			if (verifytype == 0) {
				if (pictureCode == null || pictureCode.trim().length() == 0) {
					Toast.makeText(MemberRegVerificationActivity.this, "", Toast.LENGTH_SHORT).show();
				} else {
					verificationBindPhoneGetCode(pictureCode, null, null);
				}
			} else {
				verifyUtil.startVerify(this, mHandler, -1);
			}
			break;
		case R.id.member_reg_verification_nextStep:
			// An empty SMS code shows a toast and sends nothing.
			if (mVerNum.getText().toString().trim() == null || mVerNum.getText().toString().trim().length() <= 0) {
				Toast.makeText(MemberRegVerificationActivity.this, "", Toast.LENGTH_SHORT).show();

			} else {
				this.phoneVerificationSubmit();
			}
			break;
		case R.id.member_reg_verification_customerPhone:
			contactCustomerService();
			break;
		}
	}

	private static class VerificationHandler extends Handler {
		private final WeakReference<MemberRegVerificationActivity> activityRef;

		VerificationHandler(MemberRegVerificationActivity activity) {
			activityRef = new WeakReference<MemberRegVerificationActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberRegVerificationActivity activity = activityRef.get();
			if (activity != null)
				switch (msg.what) {
				// Asks the helper for a new verification, the same call made in onResume and on
				// tapping the image.
				case 102:
					activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
					break;
				default:
					break;
				}
		}
	}

	final void resendSMS() {
		recLen = 120;
		mResend.setClickable(false);
		Timer timer = new Timer();
		// Timer runs VerifyCountdownTask on its own background thread every 1000 ms, starting 1000
		// ms after this call. The task is also given the timer.
		timer.schedule(new VerifyCountdownTask(MemberRegVerificationActivity.this, timer), 1000, 1000);
	}

	private void contactCustomerService() {

		ToastUtil.showDialog(getContext(), "", "", new ToastUtil.DialogButton[]{});

	}

	/**
	 * 获取短信验证码
	 */
	private void verificationBindPhoneGetCode(String code, String challenge, String valide) {
		// Resend is disabled before the request. ResendSmsCallback, given this activity, handles
		// the reply.
		mResend.setEnabled(false);
		// ApiClient builds the parameter map, which ParamEncoder encodes before it is posted to
		// the configured domain.
		Map<String, String> regGetCodeMap = ApiClient.getInstance().getRegisterCode(mGetPhoneNum, code, challenge, valide, (App) getApplication());
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).postPhoneMethod("", ParamEncoder.encode(regGetCodeMap)).enqueue(
		new ResendSmsCallback(this));
	}

	/**
	 * 提交短信验证码
	 */
	private void phoneVerificationSubmit() {
		// Submit is disabled to stop repeat taps. The trimmed code and phone number are sent, and
		// VerifyCompleteCallback handles the reply.
		mComplete.setClickable(false);
		Map<String, String> phoneVerificationMap = ApiClient.getInstance().verifyPhoneCode(mVerNum.getText().toString().trim(), mGetPhoneNum, (App) getApplication());
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).postPhoneMethod("", ParamEncoder.encode(phoneVerificationMap)).enqueue(
		new VerifyCompleteCallback(this));
	}

}

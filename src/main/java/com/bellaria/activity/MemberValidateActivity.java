/*
 * Runs an SMS code check for one of four flows chosen by the "validateMode" extra: 1 binds a
 * phone, 2 and 3 request and confirm an update with updateType 1 or 2, and 4 binds a new phone
 * using the "r" token. Sending a code needs a human check first: onResume asks GeetestHelper for
 * the verification way, reported through getPrecorrection, where way 0 shows an image code the
 * user types and any other way starts the helper's own check. Each flow then posts a send method
 * ("195", "197" or "199") and a check method ("196", "198", "200", or "1025" when a recommender is
 * bound) through ApiFactory with encoded parameters.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;
import com.bellaria.activity.bean.VerifyGetBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.GeetestHelper;
import com.bellaria.util.GeetestVerifyCallback;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.util.image.ImageLoader;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;

/**
 * 绑定手机、换绑手机、换绑邮箱验证类
 */
public class MemberValidateActivity extends BaseActivity implements GeetestVerifyCallback {

	/**
	 * Verification way from getPrecorrection; it is 0 until that arrives, so a send tap before
	 * then takes the typed-image-code path.
	 */
	private int verifytype;
	GeetestHelper verifyUtil;

	/**
	 * Views handed to GeetestHelper.requestVerify; findViewById fills it with just the next-step
	 * button.
	 */
	View clcikViews[];

	/**
	 * Values 1 to 4 select the flow; the default 0 from a missing extra matches no branch, so the
	 * next tap and an image-mode send tap then send nothing.
	 */
	private int validateMode;

	private String mobile = "";

	/**
	 * Token from the "r" extra, sent only by bindNewPhoneCheckCode in mode 4.
	 */
	private String checkToken = "";

	private EditText mSMSCode;

	private TextView mPhoneInfo;

	private EditText mValidateInput;
	TextView mValidateTime;

	Button mButton;

	private ImageView mSMSCodeImg;
	private LinearLayout mSMSCodeLayout;

	private String title;

	private BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;

	private View mRecInfoLayout;

	private View mTempRecInfoLayout;

	private View mNewRecLayout;

	private ImageView mTempRecSelect;

	private ImageView mTempRecHeadImage;

	private TextView mTempRecNickName;

	private TextView mTempRecCode;

	private TextView mNewRecSelect;

	private EditText mNewRec;

	/**
	 * Stays 0 until findViewById or a tap sets it; 0 makes the next step ask the user to pick a
	 * recommender.
	 */
	private int selectRct; // 1 - 临时推荐人 2 - 新的推荐人

	// 重新发送验证码的倒计时秒数
	int recLen = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			Intent intent = getIntent();
			validateMode = intent.getIntExtra("validateMode", 0);
			mobile = intent.getStringExtra("userPhone");
			title = intent.getStringExtra("title");
			checkToken = intent.getStringExtra("r");
			buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo) intent.getSerializableExtra("buyOpenShopGoodBindingInfo");
		}
		// mHandler is inherited and set before super.onCreate; VerifyHandler keeps only a weak
		// reference, so queued messages don't hold a finished activity in memory.
		mHandler = new VerifyHandler(this);
		super.onCreate(savedInstanceState);
		// The helper is created after super.onCreate but before onResume, which always follows
		// onCreate and calls requestVerify on it.
		verifyUtil = new GeetestHelper();
		verifyUtil.init(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The verification way is fetched again on every resume, so returning to the screen
		// refreshes the image code or check.
		verifyUtil.requestVerify(this, this, clcikViews);
	}

	@Override
	public void hanlerVerifyResult(JiyanVerfiyResultBean bean, int resultCode) {
		// Result codes map to the same send requests as validateMode 1 to 4 in onClick, with the
		// Geetest seccode, challenge and validate values in place of a typed image code.
		if (resultCode == 1) {
			bindPhoneGetCode(bean.getGeetest_seccode(), bean.getGeetest_challenge(), bean.getGeetest_validate());
		} else if (resultCode == 2) {
			alterPhoneOrEmoneyGetCode(1, bean.getGeetest_seccode(), bean.getGeetest_challenge(), bean.getGeetest_validate());
		} else if (resultCode == 3) {
			alterPhoneOrEmoneyGetCode(2, bean.getGeetest_seccode(), bean.getGeetest_challenge(), bean.getGeetest_validate());
		} else if (resultCode == 4) {
			bindNewPhoneGetCode(bean.getGeetest_seccode(), bean.getGeetest_challenge(), bean.getGeetest_validate());
		}

	}

	@Override
	public void getPrecorrection(VerifyGetBean bean) {
		verifytype = bean.getVerifyWay();
		if (verifytype == 0) {
			String cutUrl = Config.getInstance((App) getApplication()).getDOMAIN();
			// The domain's final character is dropped before bean.getData() is appended, e.g.
			// domain "abc/" with data "/img" gives "abc/img"; an empty domain leaves only the
			// data.
			String baseUrl = StringUtil.isEmpty(cutUrl) ? "" : Config.getInstance((App) getApplication()).getDOMAIN().substring(0, Config.getInstance((App) getApplication())
					.getDOMAIN().length() - 1);
			final String url = baseUrl + bean.getData();
			mSMSCodeLayout.setVisibility(View.VISIBLE);
			// The OkHttp loader is registered before loading so Glide fetches the image code
			// through the client from HttpClientProvider.
			Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
			ImageLoader.display(getContext(), url, mSMSCodeImg, R.drawable.pic_loading_294x143);

		} else {
			mSMSCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_pay_validate);
		super.findViewById();
		setCommonTitle(title);
		mPhoneInfo = (TextView) findViewById(R.id.member_pay_validate_bind_phone_info);
		mSMSCodeLayout = (LinearLayout) findViewById(R.id.member_pay_validate_bind_phone_codelayout);
		mSMSCode = (EditText) findViewById(R.id.member_pay_validate_smsCode);
		mSMSCodeImg = (ImageView) findViewById(R.id.member_pay_validate_smsCodeImg);
		mValidateInput = (EditText) findViewById(R.id.member_pay_validate_input);
		mValidateTime = (TextView) findViewById(R.id.member_pay_validate_time);
		mButton = (Button) findViewById(R.id.member_pay_validate_button);
		mButton.setOnClickListener(this);
		mValidateTime.setOnClickListener(this);

		mRecInfoLayout = findViewById(R.id.activity_member_validate_rec_info_layout);
		mTempRecInfoLayout = findViewById(R.id.activity_member_validate_temp_rec_layout);
		mTempRecSelect = (ImageView) findViewById(R.id.activity_member_validate_temp_rec_select);
		mTempRecHeadImage = (ImageView) findViewById(R.id.activity_member_validate_temp_rec_headimage);
		mTempRecNickName = (TextView) findViewById(R.id.activity_member_validate_temp_rec_nickname);
		mTempRecCode = (TextView) findViewById(R.id.activity_member_validate_temp_rec_code);
		mNewRecLayout = findViewById(R.id.activity_member_validate_new_rec_select_layout);
		mNewRecSelect = (TextView) findViewById(R.id.activity_member_validate_new_rec_select);
		mNewRec = (EditText) findViewById(R.id.activity_member_validate_new_rec);

		// An 11-character number is masked to its first three and last four characters, e.g.
		// "12345678901" becomes "123****8901".
		if (mobile != null && mobile.length() == 11) {
			mPhoneInfo.setText("请输入" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11) + "收到的短信验证码");
		} else {
			mPhoneInfo.setText("请输入" + mobile + "收到的短信验证码");
		}
		mValidateTime.setText("发送验证码");
		// Without binding info the recommender section keeps its layout visibility and selectRct
		// stays 0.
		if (buyOpenShopGoodBindingInfo != null) {
			// REC hides the recommender section; TEMP_REC preselects the temporary recommender,
			// though selectRct becomes 1 only if its info exists, and hides the new-code input;
			// any other state forces a new recommender code.
			if ("REC".equals(buyOpenShopGoodBindingInfo.getRecState())) {
				mRecInfoLayout.setVisibility(View.GONE);
			} else if ("TEMP_REC".equals(buyOpenShopGoodBindingInfo.getRecState())) {// 有临时推荐人
				mRecInfoLayout.setVisibility(View.VISIBLE);
				mTempRecInfoLayout.setVisibility(View.VISIBLE);
				mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
				if(buyOpenShopGoodBindingInfo.getTempRecInfo()
						!=null){
					ImageLoader.display(getContext(), buyOpenShopGoodBindingInfo.getTempRecInfo().getNickImg(), mTempRecHeadImage, R.drawable.logo);
					if (!isEmpty(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName())) {
						mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getNickName());
					} else {
						mTempRecNickName.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getLoginId());
					}
					mTempRecCode.setText(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
					selectRct = 1;
				}
				mNewRecLayout.setVisibility(View.VISIBLE);
				mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0, 0);
				mNewRec.setVisibility(View.GONE);
			} else { // 无推荐人
				selectRct = 2;
				mRecInfoLayout.setVisibility(View.VISIBLE);
				mTempRecInfoLayout.setVisibility(View.GONE);
				mNewRecLayout.setVisibility(View.GONE);
				mNewRec.setVisibility(View.VISIBLE);
			}
		}
		clcikViews = new View[] { mButton };
		mSMSCodeImg.setOnClickListener(this);
		mTempRecInfoLayout.setOnClickListener(this);
		mNewRecLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_pay_validate_smsCodeImg: // 刷新图片校验码
			verifyUtil.requestVerify(this, this, clcikViews);
			break;

		case R.id.member_pay_validate_time:
			// In image mode the typed image code goes where the Geetest seccode would, with null
			// challenge and validate; otherwise the helper's check is started with mHandler and
			// validateMode.
			String parm = mSMSCode.getText().toString().trim();
			if (verifytype == 0) {
				if (parm != null && parm.trim().length() != 0) {
					if (validateMode == 1) {
						bindPhoneGetCode(parm, null, null);
					} else if (validateMode == 2) {
						alterPhoneOrEmoneyGetCode(1, parm, null, null);
					} else if (validateMode == 3) {
						alterPhoneOrEmoneyGetCode(2, parm, null, null);
					} else if (validateMode == 4) {
						bindNewPhoneGetCode(parm, null, null);
					}
				} else {
					Toast.makeText(this, "请您输入校验码", Toast.LENGTH_SHORT).show();
				}
			} else {
				verifyUtil.startVerify(this, mHandler, validateMode);
			}
			break;
		case R.id.activity_member_validate_temp_rec_layout: // 选择临时推荐人
			// Selecting one recommender switches both icons and hides or shows the new-code input;
			// the two cases mirror each other.
			selectRct = 1;
			mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_select);
			mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_unselect, 0, 0, 0);
			mNewRec.setVisibility(View.GONE);
			break;
		case R.id.activity_member_validate_new_rec_select_layout: // 选择新的推荐人
			selectRct = 2;
			mTempRecSelect.setImageResource(R.drawable.icon_fragment_shopcart_all_unselect);
			mNewRecSelect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fragment_shopcart_all_select, 0, 0, 0);
			mNewRec.setVisibility(View.VISIBLE);
			break;
		case R.id.member_pay_validate_button: // 短信验证码 下一步
			// Only an empty string is rejected here; whitespace is sent as typed.
			String parm2 = mValidateInput.getText().toString();
			if (!"".equals(parm2)) {
				if (validateMode == 1) {
					// Without binding info, or with state REC, the code is checked with method 196
					// and no recommender is bound; otherwise method 1025 binds one.
					if (buyOpenShopGoodBindingInfo == null || "REC".equals(buyOpenShopGoodBindingInfo.getRecState())) { // 有推荐人
						bindPhoneCheckCode();
					} else {
						// If selectRct is 1 with no temporary info, or selectRct is 0, the tap
						// sends nothing and asks the user to choose a recommender.
						if (selectRct == 1 && buyOpenShopGoodBindingInfo.getTempRecInfo() != null) { // 选择的临时推荐人
							bindPhoneAndRec(buyOpenShopGoodBindingInfo.getTempRecInfo().getRecCode());
						} else if (selectRct == 2) { // 选择新的推荐人
							if (isEmpty(mNewRec.getText().toString())) {
								Toast.makeText(getContext(), "请输入推荐码", Toast.LENGTH_SHORT).show();
								return;
							} else {
								bindPhoneAndRec(mNewRec.getText().toString());
							}
						} else {
							Toast.makeText(getContext(), "请选择推荐人", Toast.LENGTH_SHORT).show();
						}
					}
				} else if (validateMode == 2) {
					alterPhoneOrEmoneyCheckCode(1);
				} else if (validateMode == 3) {
					alterPhoneOrEmoneyCheckCode(2);
				} else if (validateMode == 4) {
					bindNewPhoneCheckCode();
				}
			} else {
				Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Makes the send label black and unclickable, resets recLen to 120 and runs
	 * ValidateCountdownTask once a second after a one-second delay; the task is given its Timer so
	 * it can reach it later.
	 */
	final void submitForCode() {
		mValidateTime.setTextColor(Color.BLACK);
		mValidateTime.setClickable(false);
		final Timer t = new Timer();
		recLen = 120;
		t.schedule(new ValidateCountdownTask(this, t), 1000, 1000);
	}

	/**
	 * 绑定手机时获取验证码
	 */
	private void bindPhoneGetCode(String geetest_seccode, String geetest_challenge, String geetest_validate) {
		// The send label is made unclickable before the request so repeated taps can't send
		// duplicate codes while it is pending.
		mValidateTime.setClickable(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// Uses the stored user's name and the target mobile; the reply goes to SendCodeCallback.
		Map<String, String> params = ApiClient.getInstance().sendMobileVerifyCode(user.getUserName(), mobile, geetest_seccode, geetest_challenge, geetest_validate, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("195",
				ParamEncoder.encode(params)).enqueue(new SendCodeCallback(this));
	}

	/**
	 * 点击重新发送按钮重新获取短信验证码
	 */
	private void alterPhoneOrEmoneyGetCode(int updateType, String geetest_seccode, String geetest_challenge, String geetest_validate) {
		mValidateTime.setClickable(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// updateType is 1 for validateMode 2 and 2 for mode 3; the reply goes to
		// SendCodeRetryCallback.
		Map<String, String> params = ApiClient.getInstance().sendUpdateVerification(user.getUserName(), mobile, updateType, geetest_seccode, geetest_challenge, geetest_validate, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("197",
				ParamEncoder.encode(params)).enqueue(new SendCodeRetryCallback(this));
	}

	/**
	 * 绑定新手机的时候重新发送短信验证码的接口的调用
	 */
	private void bindNewPhoneGetCode(String geetest_seccode, String geetest_challenge, String geetest_validate) {
		mValidateTime.setClickable(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// Used by mode 4; the reply goes to SendCodeResendCallback.
		Map<String, String> params = ApiClient.getInstance().requestUpdateCode(user.getUserName(), mobile, geetest_seccode, geetest_challenge, geetest_validate, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod(
				"199", ParamEncoder.encode(params)).enqueue(new SendCodeResendCallback(this));
	}

	/**
	 * 绑定手机时用验证码进行校验
	 */
	private void bindPhoneCheckCode() {
		// The next button is disabled before each check request to block double submission; the
		// check methods differ only in API call, method code and callback.
		mButton.setEnabled(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		Map<String, String> params = ApiClient.getInstance().verifyMobileCode(user.getUserName(), mobile, mValidateInput.getText().toString(), app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("196",
				ParamEncoder.encode(params)).enqueue(new ButtonEnableFinishCallback(this));
	}

	/**
	 * 绑定手机时用验证码进行校验并绑定推荐人
	 */
	private void bindPhoneAndRec(String recCode) {
		mButton.setEnabled(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// recCode is either the temporary recommender's code or the code typed into mNewRec,
		// chosen in onClick by selectRct.
		Map<String, String> params = ApiClient.getInstance().registerMobile(user.getUserName(), mobile, mValidateInput.getText().toString(), recCode, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("1025",
				ParamEncoder.encode(params)).enqueue(new FinishOnResultCallback(this));
	}

	/**
	 * 换绑手机换绑邮箱 校验短信验证码时用的接口返回
	 */
	private void alterPhoneOrEmoneyCheckCode(int updateType) {
		mButton.setEnabled(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// Sends the typed SMS code with updateType; the reply goes to ReturnResultCallback.
		Map<String, String> params = ApiClient.getInstance().confirmUpdateVerification(user.getUserName(), mobile, mValidateInput.getText().toString(), updateType, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("198",
				ParamEncoder.encode(params)).enqueue(new ReturnResultCallback(this));
	}

	/**
	 * 换绑新手机用此接口校验
	 */
	private void bindNewPhoneCheckCode() {
		mButton.setEnabled(false);
		App app = (App) getContext().getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(app);
		// Unlike the other checks, this one includes checkToken; the reply goes to
		// SetOkResultCallback.
		Map<String, String> params = ApiClient.getInstance().checkVerifyCode(user.getUserName(), mobile, mValidateInput.getText().toString(), checkToken, app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("200",
				ParamEncoder.encode(params)).enqueue(new SetOkResultCallback(this));
	}

	/**
	 * Handler given to GeetestHelper.startVerify; message 102 re-runs requestVerify with the
	 * activity's clcikViews, other messages are ignored, and nothing happens once the activity has
	 * been collected.
	 */
	private static class VerifyHandler extends Handler {
		private final WeakReference<MemberValidateActivity> activityRef;

		VerifyHandler(MemberValidateActivity validateActivity) {
			activityRef = new WeakReference<MemberValidateActivity>(validateActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberValidateActivity validateActivity = activityRef.get();
			if (validateActivity != null) {
				switch (msg.what) {
				case 102: // 刷新校验
					validateActivity.verifyUtil.requestVerify(validateActivity, validateActivity, validateActivity.clcikViews);
					break;

				default:
					break;
				}
			}

		}

	}
}

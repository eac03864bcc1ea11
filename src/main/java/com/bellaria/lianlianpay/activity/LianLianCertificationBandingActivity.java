/*
 * Collects a real name and an ID number and sends them to the pay server, along with order details
 * taken from the launching intent. On success the screen returns RESULT_OK. onCreate reads the
 * extras and makes the handler before calling super. The pay button sends the request through
 * LianLianPayCallback, which hands the server's order to the payment helper together with
 * mHandler. PayResultHandler then handles the result as message 1, finishing on success or showing
 * the returned message.
 */
package com.bellaria.lianlianpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.PayMode;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.lianlianpay.Constants;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.DensityUtil;
import com.bellaria.util.ParamEncoder;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 征信绑卡Activity
 */
public class LianLianCertificationBandingActivity extends BaseActivity {
	private TextView mTextMoney;
	private EditText mRealname;
	private EditText mIdentityNo;

	TextView mLianlianPay;

	private String realname;
	private String identityNo;
	private String orderPrice;
	private String provide;

	private String channel;
	private String app;
	private String business;
	private String productType;
	private String orderIds;

	private TextView mLianlianTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any extra that is missing stays null. For example, provide being null selects the
		// editable fields and the quick-pay title below.
		if (getIntent() != null) {
			realname = getIntent().getStringExtra("realname");
			identityNo = getIntent().getStringExtra("identityNo");
			orderPrice = getIntent().getStringExtra("orderPrice");
			provide = getIntent().getStringExtra("provide");

			channel = getIntent().getStringExtra("channel");
			app = getIntent().getStringExtra("app");
			business = getIntent().getStringExtra("business");
			productType = getIntent().getStringExtra("productType");
			orderIds = getIntent().getStringExtra("orderIds");
		}
		// The handler holds this activity only weakly, so a payment result that arrives after the
		// screen is gone is ignored.
		mHandler = new PayResultHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_lianlian_certification_banding);
		super.findViewById();

		mTextMoney = (TextView) findViewById(R.id.activity_lianlian_certification_banding_money);
		mRealname = (EditText) findViewById(R.id.activity_lianlian_certification_banding_realname);
		mIdentityNo = (EditText) findViewById(R.id.activity_lianlian_certification_banding_identity_no);
		mLianlianPay = (TextView) findViewById(R.id.activity_lianlian_certification_banding_pay);
		mLianlianTip = (TextView) findViewById(R.id.activity_lianlian_certification_banding_tip);
		mLianlianPay.setOnClickListener(this);

		// The name and ID fields are locked and greyed only for the merged-auth channel when both
		// values were supplied. Every other case leaves both fields editable in black.
		if (PayMode.MERGEAUTH.getChannel().equals(provide)
				&& !isEmpty(realname) && !isEmpty(identityNo)) {
			// 有值不可修改
			mRealname.setFocusable(false);
			mIdentityNo.setFocusable(false);
			mRealname.setText(realname);
			mRealname.setTextColor(ContextCompat.getColor(this, R.color.colorGrayCB));
			mIdentityNo.setText(identityNo);
			mIdentityNo.setTextColor(ContextCompat.getColor(this, R.color.colorGrayCB));
		} else {
			// 无值可修改
			mRealname.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.black));
			mIdentityNo.setTextColor(ContextCompat.getColor(this, coffee.lib.R.color.black));
			mRealname.setFocusable(true);
			mIdentityNo.setFocusable(true);
		}
		mTextMoney.setText("¥" + orderPrice);

		// 不同接口显示不同的界面
		if (PayMode.MERGEAUTH.getChannel().equals(provide)) {
			// 绑卡，征信认证（连连支付）
			setCommonTitle("认证支付");
			mLianlianTip.setVisibility(View.VISIBLE);
		} else {
			// 连连支付
			setCommonTitle("快捷支付");
			mLianlianTip.setVisibility(View.GONE);
		}

		// 添加监听
		mRealname.addTextChangedListener(new RealnameTextWatcher(this));
		mIdentityNo.addTextChangedListener(new IdentityNoTextWatcher(this));
	}

	/**
	 * Greys the pay button while either field is empty and turns it red once both hold text. It
	 * then sets a 10dp padding on every side.
	 */
	final void setPayButton() {
		if (isEmpty(mRealname.getText().toString()) || isEmpty(mIdentityNo.getText().toString())) {
			mLianlianPay.setBackgroundColor(ContextCompat.getColor(this, R.color.cecece));
		} else {
			mLianlianPay.setBackgroundColor(ContextCompat.getColor(this, R.color.f43e66));
		}
		mLianlianPay.setPadding(DensityUtil.dip2px(this, 10.0F),
				DensityUtil.dip2px(this, 10.0F),
				DensityUtil.dip2px(this, 10.0F),
				DensityUtil.dip2px(this, 10.0F));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_lianlian_certification_banding_pay: {
			// 绑卡，征信认证（连连支付）
			if (checkData()) {
				requestLianlianPay();
				mLianlianPay.setClickable(false);
			}
			break;
		}
		default:
			break;
		}
	}

	// 验证数据
	private boolean checkData() {
		// The name must be one or more characters in the range U+4E00 to U+9FA5, so Latin letters
		// or a space fail. The ID only needs a length of 15 or 18; its characters are not checked.
		if (isEmpty(mRealname.getText().toString())
				|| !mRealname.getText().toString().matches("[\\u4e00-\\u9fa5]+")) {
			Toast.makeText(getContext(), "请输入中文名称", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mIdentityNo.getText().toString().length() != 15
				&& mIdentityNo.getText().toString().length() != 18) {
			Toast.makeText(getContext(), "请输入18位或15位身份证号", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	// 绑卡，征信认证（连连支付）
	public void requestLianlianPay() {
		final App application = (App) getApplication();

		// Builds the request from the signed-in user's id, the two typed fields and the intent
		// values, and passes the other two arguments as null.
		final Map<String, String> params = ApiClient.getInstance().getPersonCardInfo(UserPrefs.getUserInfo(this).getUserId(),
				null,
				mIdentityNo.getText().toString(),
				mRealname.getText().toString(),
				null,
				channel,
				app,
				business,
				provide,
				productType,
				orderIds,
				application);

		// The pay server address comes from the app config. The encoded params are sent to it
		// asynchronously, and the answer goes to LianLianPayCallback.
		final String url = Config.getInstance(application).getPayServer();

		ApiFactory.createApi(url).pay(ParamEncoder.encode(params))
				.enqueue(new LianLianPayCallback(this));
	}

	/**
	 * 支付结果Handler
	 */
	private static class PayResultHandler extends Handler {

		/**
		 * A weak reference lets the activity be collected while a message is still pending.
		 */
		private final WeakReference<LianLianCertificationBandingActivity> activityRef;

		PayResultHandler(LianLianCertificationBandingActivity activity) {
			activityRef = new WeakReference<LianLianCertificationBandingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final LianLianCertificationBandingActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 1: {  // 支付
					// A null result object counts as a failed payment. Otherwise the result text
					// is read as JSON and its ret_code decides.
					if (msg.obj == null) {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
					} else {
						// The "" prefix turns a missing key into the text "null". That never
						// equals the success code, so such a result ends in the error toast.
						String result = "" + msg.obj;
						final String retCode = "" + JsonParser2.getValue(result, "ret_code");
						final String errorMsg = "" + JsonParser2.getValue(result, "ret_msg");

						// Only ret_code "0000" closes the screen with RESULT_OK. Any other code
						// keeps the screen open and shows ret_msg.
						if (Constants.RET_CODE_SUCCESS.equals(retCode)) {
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						} else {
							Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}

				default:
					break;
				}
			}
		}
	}
}

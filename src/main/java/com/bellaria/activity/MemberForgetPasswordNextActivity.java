/*
 * Runs the middle step of password recovery: it shows the user name and a masked phone number,
 * requests an SMS code, then submits that code. GeetestHelper is initialised in onCreate and asked
 * for a verification on every onResume, and it reports back through getPrecorrection and
 * hanlerVerifyResult. When getPrecorrection reports verify way 0, an image captcha is shown and
 * the typed code is sent with the SMS request. Otherwise the helper's own challenge runs and its
 * result triggers the SMS request. Requests 922 (send SMS) and 923 (check SMS code) are built from
 * ApiClient parameters, encoded, and enqueued with separate callbacks.
 */
package com.bellaria.activity;

import android.content.Intent;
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
import com.bellaria.activity.bean.ForgetPasswordBean;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;
import com.bellaria.activity.bean.VerifyGetBean;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.GeetestHelper;
import com.bellaria.util.GeetestVerifyCallback;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.util.image.ImageLoader;
import com.util.framework.ToastUtil;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;

public class MemberForgetPasswordNextActivity extends BaseActivity implements GeetestVerifyCallback {
    private TextView mPhone;
    private TextView mUserName;
    private LinearLayout mCheckCodeLayout;
    private EditText mCheckCode;
    private ImageView mCheckCodeImg;
    private EditText mSmSCodeText;
    TextView mSmSCode;
    private String mobilePhone;
    private String userName;
    Button mSubmit;
    private TextView mHelp;
    /**
     * Holds the captcha image and the submit button. The array is created in findViewById and
     * handed to each requestVerify call.
     */
    View[] clcikViews;
    /**
     * Countdown value in seconds, set back to 120 each time submitForCode starts a countdown.
     */
    int recLen = 120;
    ForgetPasswordBean forgetPasswordBean;
    GeetestHelper verifyUtil;
    /**
     * Stays 0 until getPrecorrection sets it, so the image-captcha branch of the SMS button
     * applies by default.
     */
    private int verifytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mobilePhone = intent.getStringExtra("mobilePhone");
            userName = intent.getStringExtra("userName");
        }
        mHandler = new NextResultHandler(this);
        super.onCreate(savedInstanceState);
        //在需要验证验证码的Activity或者其他地方，新建工具类验证并初始化，建议放在onCreate里
        //在需要验证验证码的时候调用requestVerify()，建议放在onResume或某些事件里
        verifyUtil = new GeetestHelper();
        verifyUtil.init(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen asks for a fresh verification. It
        // relies on clcikViews having been filled in findViewById.
        verifyUtil.requestVerify(this, this, clcikViews);
    }

    @Override
    public void hanlerVerifyResult(JiyanVerfiyResultBean jiyanVerfiyResultBean, int verifyType) {
        // The challenge result is mapped so that its seccode fills the code parameter, next to the
        // challenge and validate values. The image-captcha path instead sends the typed code with
        // both of those left null.
        getforgetPasswordvalidateCode(jiyanVerfiyResultBean.getGeetest_seccode(), jiyanVerfiyResultBean.getGeetest_challenge(), jiyanVerfiyResultBean.getGeetest_validate());
    }

    @Override
    public void getPrecorrection(VerifyGetBean verifyGetBean) {
        verifytype = verifyGetBean.getVerifyWay();
        if (verifytype == 0) {

            String output = "";
            if (!StringUtil.isEmpty(Config.getInstance((App) getApplication()).getDOMAIN())) {
                // The configured domain loses its last character before the image path is added.
                // So a domain ending in a slash joined to a path starting with one yields a single
                // slash. With an empty domain, the path from verifyGetBean is used on its own.
                String domain = Config.getInstance((App) getApplication()).getDOMAIN().substring(0, Config.getInstance((App) getApplication()).getDOMAIN().length() - 1);
                output = domain;
            }
            output += verifyGetBean.getData();
            // Makes Glide fetch GlideUrl models through the OkHttp client from HttpClientProvider,
            // so the captcha image goes through that client instead of Glide's default loader.
            Glide.get(MemberForgetPasswordNextActivity.this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
            mCheckCodeLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(),
                    output, mCheckCodeImg, R.drawable.pic_loading_294x143);


        } else {
            mCheckCodeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void findViewById() {
        setContentView(R.layout.member_find_password_second);
        // Unlike the last step, the base findViewById runs right after the layout is set and
        // before this screen's views are looked up.
        super.findViewById();
        mPhone = (TextView) findViewById(R.id.member_find_password_second_phone_info);
        mUserName = (TextView) findViewById(R.id.member_find_password_second_username);
        mCheckCodeLayout = (LinearLayout) findViewById(R.id.activity_member_find_password_second_check_code_layout);
        mCheckCode = (EditText) findViewById(R.id.member_find_password_second_check_code_text);
        mCheckCodeImg = (ImageView) findViewById(R.id.member_find_password_second_check_code);
        mSmSCodeText = (EditText) findViewById(R.id.member_find_password_second_sms_code_text);
        mSmSCode = (TextView) findViewById(R.id.member_find_password_second_get_sms_code);
        mSubmit = (Button) findViewById(R.id.member_find_password_second_next);
        mHelp = (TextView) findViewById(R.id.member_find_password_second_help);
        clcikViews = new View[2];
        clcikViews[0] = mCheckCodeImg;
        clcikViews[1] = mSubmit;
        mCheckCodeImg.setOnClickListener(this);
        mSmSCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mHelp.setOnClickListener(this);

        mUserName.setText("" + userName);
        // Shows the first three characters, four asterisks, then everything from index 7. For
        // example, 13812345678 becomes 138****5678. mobilePhone must be non-null and at least
        // seven characters long.
        mPhone.setText("" + mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7) + "的短信验证码");
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_find_password_second_check_code:
                // Tapping the captcha image requests a new verification, which refreshes the image
                // on the image-captcha path.
                verifyUtil.requestVerify(this, this, clcikViews);
                break;
            case R.id.member_find_password_second_get_sms_code:
                final String mCode = mCheckCode.getText().toString();
                // On the image-captcha path a typed code is required before the SMS request is
                // sent. On any other verify way, startVerify runs the helper's challenge with
                // mHandler and -1, and the SMS request follows from hanlerVerifyResult.
                if (verifytype == 0) {
                    if (mCode == null || mCode.trim().length() == 0) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();

                    } else {

                        getforgetPasswordvalidateCode(mCode, null, null);
                    }
                    break;

                } else {
                    verifyUtil.startVerify(this, mHandler, -1);


                }

                break;
            case R.id.member_find_password_second_next:
                // This local string hides the mSmSCode TextView field inside this case. It is used
                // only for the empty check, and getforgetPasswordsubmit reads the field again
                // itself.
                final String mSmSCode = mSmSCodeText.getText().toString().trim();
                if (mSmSCode == null || mSmSCode.length() == 0) {
                    Toast.makeText(getContext(), "请输入手机验证码", Toast.LENGTH_SHORT).show();
                } else {

                    getforgetPasswordsubmit();

                }
                break;
            case R.id.member_find_password_second_help:
                contactCustomerService();
                break;
            default:
                break;
        }
    }

    /**
     * Disables the given view and ticks a CountdownTimerTask every second after a one-second
     * delay. The task gets this activity, the view and the Timer itself.
     */
    final void submitForCode(final TextView textView) {
        textView.setClickable(false);
        Timer timer = new Timer();
        recLen = 120;
        timer.schedule(new CountdownTimerTask(this, textView, timer), 1000, 1000);
    }

    private void contactCustomerService() {
        ToastUtil.showDialog(getContext(), "", "", new ToastUtil.DialogButton[]{});
    }

    private static class NextResultHandler extends Handler {
        private final WeakReference<MemberForgetPasswordNextActivity> activityRef;

        NextResultHandler(MemberForgetPasswordNextActivity activity) {
            activityRef = new WeakReference<MemberForgetPasswordNextActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberForgetPasswordNextActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 102:
                        // Message 102 starts a fresh verification with the same views as onResume.
                        activity.verifyUtil.requestVerify(activity, activity, activity.clcikViews);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    private void getforgetPasswordvalidateCode(String mCode, String geetest_challenge, String geetest_validate) {

        // The SMS button is disabled before the request goes out, so repeated taps cannot send
        // several SMS requests while one is pending.
        mSmSCode.setClickable(false);
        App aApp = (App) this.getApplication();
        Map<String, String> params = ApiClient.getInstance().getResetCaptcha(this.mobilePhone, mCode, geetest_challenge, geetest_validate, aApp);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("922", ParamEncoder.encode(params)).enqueue(new SmsCodeCallback(MemberForgetPasswordNextActivity.this));
    }


    private void getforgetPasswordsubmit() {
        // Submit is disabled while request 923 is pending. The SMS code is re-read and trimmed
        // here, the same way onClick checked it.
        mSubmit.setClickable(false);
        App aApp = (App) this.getApplication();
        Map<String, String> params = ApiClient.getInstance().verifyResetCodeByUser(this.userName,
                this.mobilePhone, this.mSmSCodeText.getText().toString().trim(),
                aApp);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                .getPhoneMethod("923", ParamEncoder.encode(params)).enqueue(new ForgetPasswordSubmitCallback(MemberForgetPasswordNextActivity.this));
    }


}

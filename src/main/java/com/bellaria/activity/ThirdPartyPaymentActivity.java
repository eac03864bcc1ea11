/*
 * Runs the cashier screen that pays one order through several channels: LianLian shortcut or
 * certified pay, UnionPay, Alipay, WeChat, an E-wallet, or a request that another user pay.
 * onCreate copies the order, price and business key from the launching intent. onResume hides
 * every payment row, disables the rows and starts asynchronous requests that decide which rows to
 * offer. Each tap disables the rows and enqueues a pay-server or domain-server call whose callback
 * object holds this activity. Outcomes arrive through onActivityResult or PaymentHandler messages.
 * Both routes end in paySuccesss, a failure dialog or a toast, and they share orderInfo, business,
 * orderPrice and the E-wallet row state.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.activity.bean.PayResult;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.lianlianpay.activity.LianLianCertificationBandingActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.order.bean.PayBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.PermissionChecker;
import com.bellaria.util.PermissionRequester;
import com.bellaria.util.VersionUtils;
import com.bellaria.view.CommonDialog;
import com.util.LoginChecker;
import com.util.json.JsonParser2;
import com.util.common.Patterns;
import com.util.log.Logger;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 第三方支付
 */
public class ThirdPartyPaymentActivity extends BasePayActivity {
    /* 订单信息 */
    private Order_Info orderInfo;
    /**
     * Price text from the intent. It is shown after a "¥" prefix, and the 1103 handler branch
     * parses it as a BigDecimal, so it must be plain numeric text there.
     */
    private String     orderPrice;
    /* 操作的业务key */
    private String     business     = "";
    boolean            groupOrder;

    private LinearLayout      mAnotherPayLayout;
    private EditText          mAnotherPayName;
    TextView                  mAnotherPayCommit;
    /**
     * Toggle icon that shows or hides mAnotherPayLayout, where the name of the other payer is
     * typed.
     */
    private ImageView         mAnotherPaySwitch;
    /**
     * When true, emoneyIsOpen shows the E-wallet row and queries its status. When false, that row
     * stays hidden.
     */
    private boolean           isAnotherPay;
    /**
     * Id of the pay-for-me request, sent with the wallet password by requestEmoneyPay.
     */
    private String            anotherId;
    private String            provider;
    /**
     * Reset to false on every resume. It decides whether a certified LianLian tap pays at once or
     * first opens the card-binding screen.
     */
    boolean                   hasAuth;
    /**
     * Sent as-is to getBusinessOrderInfo when the available payment modes are fetched.
     */
    private boolean           isPlaceAnOrder;
    /**
     * Gates the request that checks whether this order may be paid by someone else. It is read
     * only in onResume.
     */
    private boolean           isCanAnotherPay;
    private PermissionChecker checkPermission;

    /* 支付类型定义 */
    View      mLianLianCertification, mLianLianShortcut;
    /* 银联,支付宝,微信 */
    View      mAlipay, mUnion, mWxPay, mAnotherPay, mEmoneyPay;
    TextView  mLianLianCertificationInfo, mLianLianDescription;

    PayBean   payBean;

    private final String mMode = "00";

    /**
     * Request code for the record-audio permission prompt before UnionPay. onActivityResult
     * retries UnionPay when this code returns with result 102.
     */
    private static final int UNION_PERMISSION_FLAG = 99365;
    /**
     * Request code for CommonEmoneyCheckActivity. Its OK result carries the wallet password under
     * "pay_pwd".
     */
    private static final int CHECK_EMONEY_PASSWORD = 99366;
    private static final String TAG = "ThirdPartyPay";

    /**
     * App id sent with every pay-server request and passed to the binding screen.
     */
    private String app = "YOUR_APP_ID";
    private String channel = "APP";
    private String productType = "";
    /**
     * Log tag used by handler branch 0 when a UnionPay reply cannot be read.
     */
    private String Upomp_Pay_Info_Tag = "sys";
    /**
     * Reset to true on every resume, before the payment-mode request is sent again.
     */
    boolean payModeHaveNotLianLian = true;

    private TextView          mTotalPrice;
    private TextView          mEmoneyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and the handler are set before super.onCreate, so every field is filled before
        // the base class's creation steps run. orderInfo must be present, because every request
        // method calls orderInfo.getAliasCode().
        if (getIntent() != null)
        {
            orderInfo = (Order_Info) getIntent().getSerializableExtra("orderInfo");
            orderPrice = getIntent().getStringExtra("orderPrice");
            business = getIntent().getStringExtra("business");
            isAnotherPay = getIntent().getBooleanExtra("isAnotherPay", false);
            anotherId = getIntent().getStringExtra("anotherId");
            isPlaceAnOrder = getIntent().getBooleanExtra("isPlaceAnOrder", false);
            isCanAnotherPay = getIntent().getBooleanExtra("isCanAnotherPay", false);
            groupOrder = getIntent().getBooleanExtra("groupOrder", false);
        }
        // Used only by the UnionPay branch of onClick.
        checkPermission = new PermissionChecker(this);
        // The handler holds the activity through a weak reference, so messages queued after the
        // screen closes are dropped instead of touching a dead activity.
        mHandler = new PaymentHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 统一支付弹出支付失败dialog
     */
    private void showPayFailDialog() {
        // Showing a dialog on a finishing or destroyed activity fails with a window error, so the
        // dialog is skipped in that state. The dialog cannot be cancelled, so the user must pick
        // either retry or the "payment succeeded" button handled by GroupOrderDialogClickListener.
        if (!isValidContext())
        {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("支付遇到问题？");
        builder.setLeftButton("重新支付", new PaymentDialogDismissListener(this));
        builder.setRightButton("支付成功", new GroupOrderDialogClickListener(this));
        builder.setCancelable(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 代付功能：申请代付成功提示
     */
    final void anotherPaySuccessDialog() {
        // Uses the same context guard as the failure dialog. Its only button goes to
        // OrderDialogClickListener.
        if (!isValidContext())
        {
            return;
        }
        com.bellaria.view.CommonDialog.Builder builder = new com.bellaria.view.CommonDialog.Builder(this);
        builder.setMessage("代付申请成功");
        builder.setLeftButton("我知道了", new OrderDialogClickListener(this));
        builder.setCancelable(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown by paySuccesss for the VIRTUAL_COIN_RECHARGE business. Its button is handled by
     * FinishDialogClickListener.
     */
    private void goldPaySuccessDialog() {
        if (!isValidContext())
        {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("  支付成功  ");
        builder.setLeftButton("我知道了", new FinishDialogClickListener(this));
        builder.setCancelable(false);
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    public boolean isValidContext() {
        boolean result = false;
        boolean isDestoryed;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). On older devices the activity
        // counts as not destroyed, so isFinishing alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            isDestoryed = isDestroyed();
        }
        else
        {
            isDestoryed = false;
        }
        if (!isDestoryed && !isFinishing())
        {
            result = true;
        }
        else
        {
            Logger.warn(TAG, "Activity is invalid. isDestoryed-->" + isDestoryed + " isFinishing-->" + isFinishing());
        }
        return result;
    }

    @Override
    protected void findViewById() {
        // The layout is set first, so the base class lookup and all the lookups below resolve
        // against it.
        setContentView(R.layout.third_party_payment);
        super.findViewById();
        setCommonTitle("优选收银台");
        mLianLianShortcut = findViewById(R.id.icon_lianlian_kuaijie_layout);
        // Every row uses this activity as its click listener and is routed by view id in onClick.
        mLianLianShortcut.setOnClickListener(this);
        mLianLianCertification = findViewById(R.id.icon_lianlian_renzheng_layout);
        mLianLianCertification.setOnClickListener(this);
        mUnion = findViewById(R.id.icon_unionpay_layout);
        mUnion.setOnClickListener(this);
        mAlipay = findViewById(R.id.icon_alipay_layout);
        mAlipay.setOnClickListener(this);
        mWxPay = findViewById(R.id.icon_WX_layout);
        mWxPay.setOnClickListener(this);
        // The E-wallet row gets no listener here. Handler branch 1102 attaches it once the balance
        // reply arrives.
        mEmoneyPay = findViewById(R.id.icon_emoney_layout);
        mEmoneyInfo = (TextView) findViewById(R.id.third_party_payment_emoney);
        mAnotherPay = findViewById(R.id.icon_another_pay_layout);
        mAnotherPay.setOnClickListener(this);
        mAnotherPaySwitch = (ImageView) findViewById(R.id.icon_another_pay_button);
        mAnotherPaySwitch.setOnClickListener(this);
        mAnotherPayLayout = (LinearLayout) findViewById(R.id.third_party_payment_anotherpay_name_layout);
        mAnotherPayName = (EditText) findViewById(R.id.third_party_payment_anotherpay_name);
        mAnotherPayCommit = (TextView) findViewById(R.id.third_party_payment_anotherpay_commit);
        mAnotherPayCommit.setOnClickListener(this);
        mLianLianDescription = (TextView) findViewById(R.id.third_party_payment_lianlian_description);
        mLianLianCertificationInfo = (TextView) findViewById(R.id.icon_lianlian_renzheng_info);
        mTotalPrice = (TextView) findViewById(R.id.payment_total_price);
        // A missing price extra would show as "¥null".
        mTotalPrice.setText("¥" + orderPrice);
        mAnotherPayName.addTextChangedListener(new AnotherPayCommitWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Each payment branch disables the rows before sending its request, so a second tap cannot
        // start a parallel payment.
        switch (v.getId())
        {
            case R.id.icon_lianlian_kuaijie_layout:
                setVeiwClick(false);
                requestLianlianPay(PayMode.MERGE.getChannel());
                break;
            case R.id.icon_lianlian_renzheng_layout:
                setVeiwClick(false);
                // With authorisation the certified LianLian channel pays at once. Without it, the
                // binding screen gets the same order parameters, and its result returns under
                // request code 103.
                if (hasAuth)
                {
                    requestLianlianPay(PayMode.MERGEAUTH.getChannel());
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("provide", PayMode.MERGEAUTH.getChannel());
                    intent.putExtra("channel", channel);
                    intent.putExtra("app", app);
                    intent.putExtra("business", business);
                    intent.putExtra("productType", productType);
                    intent.putExtra("orderIds", orderInfo.getAliasCode());
                    intent.putExtra("orderPrice", orderPrice);
                    intent.setClass(this, LianLianCertificationBandingActivity.class);
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.icon_unionpay_layout:
                // On Android 6 and later, UnionPay needs record-audio permission first. Without it
                // only the permission request is made, and the payment resumes from
                // onActivityResult.
                if (VersionUtils.isMarshmallowOrLater() && !checkPermission.checkPermissionsOrThrow(PermissionChecker.PERMISSION_RECORD_AUDIO))
                {
                    PermissionRequester.request(checkPermission, this, UNION_PERMISSION_FLAG);
                }
                else
                {
                    setVeiwClick(false);
                    requestUnionPayInfo();
                }
                break;
            case R.id.icon_alipay_layout:
                setVeiwClick(false);
                requestAlipyPayInfo();
                break;
            case R.id.icon_WX_layout:
                setVeiwClick(false);
                requestWeixinPayInfo();
                break;
            case R.id.icon_emoney_layout:
            {
                // Only the E-wallet row is disabled here. The handler re-enables it on the failure
                // paths of branches 205 and 1103.
                mEmoneyPay.setClickable(false);
                App application = (App) getContext().getApplication();
                ApiClient.getInstance().getAwardStatus(getContext(), 2, application);
            }
                break;
            case R.id.icon_another_pay_button:
                if (mAnotherPayLayout.getVisibility() == View.VISIBLE)
                {
                    mAnotherPayLayout.setVisibility(View.GONE);
                    mAnotherPaySwitch.setImageResource(R.drawable.btn_flight_switch_off);
                }
                else
                {
                    mAnotherPayLayout.setVisibility(View.VISIBLE);
                    mAnotherPaySwitch.setImageResource(R.drawable.btn_flight_switch_on);
                }
                break;
            case R.id.third_party_payment_anotherpay_commit:
                if (mAnotherPayName.getText().toString().length() > 0)
                {
                    // The typed payer must be non-empty and must differ from the logged-in user's
                    // name, ignoring case; for example, user "Alice" typing "alice" only gets a
                    // toast. Duration 0 is Toast.LENGTH_SHORT.
                    if (!mAnotherPayName.getText().toString().equalsIgnoreCase(UserPrefs.getUserInfo(getContext()).getUserName()))
                    {
                        setVeiwClick(false);
                        requestAnotherPayNameCheck();
                    }
                    else
                    {
                        Toast.makeText(getContext(), "代付人不能是自己", 0).show();
                    }
                }
                else
                {
                    Toast.makeText(getContext(), "请输入代付人用户名", 0).show();
                }
                break;
        }
    }

    /**
     * 请求重新发送时,要禁用所有点击事件
     *
     * @param clickable
     *            不可点击为false,可点击为true
     */
    final void setVeiwClick(boolean clickable) {
        // Covers six of the pay controls. The E-wallet row is not included and is enabled and
        // disabled on its own.
        mUnion.setClickable(clickable);
        mAlipay.setClickable(clickable);
        mWxPay.setClickable(clickable);
        mAnotherPayCommit.setClickable(clickable);
        mLianLianShortcut.setClickable(clickable);
        mLianLianCertification.setClickable(clickable);
    }

    @Override
    protected void onResume() {
        // Every row is hidden and the auth flags reset on each resume, so the payment-mode reply
        // rebuilds the list from fresh server data rather than from the last visit.
        mUnion.setVisibility(View.GONE);
        mAlipay.setVisibility(View.GONE);
        mWxPay.setVisibility(View.GONE);
        mLianLianShortcut.setVisibility(View.GONE);
        mLianLianCertification.setVisibility(View.GONE);
        mAnotherPay.setVisibility(View.GONE);
        mLianLianDescription.setVisibility(View.GONE);
        mLianLianCertificationInfo.setVisibility(View.GONE);
        payModeHaveNotLianLian = true;
        hasAuth = false;

        if (isCanAnotherPay)
        {
            requestIsCanAnotherPay();
        }
        // The E-wallet row stays hidden until the open-status reply handled by
        // EmoneyStatusCallback decides otherwise.
        mEmoneyPay.setVisibility(View.GONE);
        requestEmoneyOpen();
        // Rows start each resume disabled. The payment-mode request is sent only after
        // super.onResume.
        setVeiwClick(false);
        super.onResume();
        requestOrderPayTypeGet();
    }

    /**
     * 代付时显示E钱包支付按钮并请求E钱包信息,否则隐藏
     */
    final void emoneyIsOpen() {
        // The status query here passes 1, and the E-wallet tap in onClick passes 2. The row is
        // shown only when paying for someone else.
        if (isAnotherPay)
        {
            App application = (App) getApplication();
            ApiClient.getInstance().getAwardStatus(getContext(), 1, application);
            mEmoneyPay.setVisibility(View.VISIBLE);
        }
        else
        {
            mEmoneyPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UnionPay is made clickable again on every result, whatever the request code.
        mUnion.setClickable(true);
        if (requestCode == UNION_PERMISSION_FLAG)
        {
            // Only result 102 retries UnionPay. Any other result leaves the rows as they were.
            if (resultCode == 102)
            {
                setVeiwClick(false);
                requestUnionPayInfo();
            }
        }
        else if (requestCode == CHECK_EMONEY_PASSWORD)
        {
            // A cancelled password screen, or an OK result without data, does nothing.
            if (resultCode == Activity.RESULT_OK)
            {
                if (data != null)
                {
                    String pwd = data.getStringExtra("pay_pwd");
                    requestEmoneyPay(pwd);
                }
            }
        }
        else if (requestCode == 103)
        {
            // -1 is Activity.RESULT_OK. Any other result from the binding screen shows the failure
            // dialog.
            if (resultCode == -1)
            {
                paySuccesss();
            }
            else
            {
                showPayFailDialog();
            }
        }
        else if (data != null)
        {
            // Any other request code is read as an external pay screen reporting "pay_result".
            // Only "success", matched without case, counts as paid. A null or different value
            // shows the failure dialog.
            String result = data.getExtras().getString("pay_result");
            if (result != null)
            {
                if (result.equalsIgnoreCase("success"))
                {
                    paySuccesss();
                }
                else
                {
                    showPayFailDialog();
                }
            }
            else
            {
                showPayFailDialog();
            }

        }
        else
        {
            // No data at all is treated as a failed payment.
            showPayFailDialog();
        }
    }

    /**
     * 支付成功跳转
     */
    private void paySuccesss() {
        // Picks one of three exits: a coin recharge shows the gold dialog, an after-sale fee
        // returns RESULT_OK to the caller, and every other business opens OrderActivity with
        // payResult "success". Both of the last two finish this screen.
        if ("SALEAFTERFEE".equals(business) || "VIRTUAL_COIN_RECHARGE".equals(business))
        {
            if ("VIRTUAL_COIN_RECHARGE".equals(business))
            {
                goldPaySuccessDialog();
            }
            else
            {
                getContext();
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("payResult", "success");
            intent.setClass(getContext(), OrderActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPaySuccess() {
        // Called by handler branch 0 on a "0000" response code. It closes the screen.
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onPayFailed() {
        // Keeps the screen open so another method can be tried.
        Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
    }

    /** 支付处理方式接口 */
    public void requestOrderPayTypeGet() {
        // Every request method follows the same pattern: ApiClient builds a parameter map,
        // ParamEncoder encodes it, and the call is enqueued with a callback object holding this
        // activity. This one asks the pay server which payment modes to offer.
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getBusinessOrderInfo(business, app, channel, isPlaceAnOrder, orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).getLinkProvider(ParamEncoder.encode(map)).enqueue(new PayModeCallback(this));
    }

    /** 银联商户借口 */
    public void requestUnionPayInfo() {
        App application = (App) getApplication();
        // The UnionPay, Alipay and WeChat requests differ only in the builder method, the PayMode
        // channel and the callback. WeChat alone passes "APP" where the others pass an empty
        // string.
        Map<String, String> map = ApiClient.getInstance().getProviderStatus(channel, app, business, PayMode.UNION.getChannel(), "", orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).pay(ParamEncoder.encode(map)).enqueue(new UnionPayCallback(this));
    }

    /** 支付宝商户签名认证借口 */
    public void requestAlipyPayInfo() {
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getProviderRefundInfo(channel, app, business, PayMode.ALI.getChannel(), "", orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).pay(ParamEncoder.encode(map)).enqueue(new AlipaySignCallback(this));
    }

    /** 微信商户借口 */
    public void requestWeixinPayInfo() {
        App application = (App) getApplication();
        Map<String, String> map = ApiClient.getInstance().getProviderPayInfo(channel, app, business, PayMode.WEIXIN.getChannel(), "APP", orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).pay(ParamEncoder.encode(map)).enqueue(new WechatPayCallback(this));
    }

    /** E钱包代付的用户名称是否合法检查 */
    public void requestAnotherPayNameCheck() {
        App application = (App) getApplication();
        // Sends the typed payer name and the order code to the domain server, with a method code
        // as the first argument.
        Map<String, String> map = ApiClient.getInstance().getAnotherPayParams(mAnotherPayName.getText().toString(), orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getDOMAIN()).getPhoneMethod("988", ParamEncoder.encode(map)).enqueue(new AnotherPaySubmitCallback(this));
    }

    /** 判断当前商品是否可以代付 */
    public void requestIsCanAnotherPay() {
        App application = (App) getApplication();
        // Its reply goes to AnotherPayVisibilityCallback.
        Map<String, String> map = ApiClient.getInstance().getOrderBusinessInfo(orderInfo.getAliasCode(), business, (App) getApplication());
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getDOMAIN()).getPhoneMethod("992", ParamEncoder.encode(map)).enqueue(new AnotherPayVisibilityCallback(this));
    }

    /** E钱包代付提交 */
    public void requestEmoneyPay(String payPassword) {
        App application = (App) getApplication();
        // Pays from the wallet for another user's request, using anotherId from the intent and the
        // password from CommonEmoneyCheckActivity.
        Map<String, String> map = ApiClient.getInstance().verifyAnotherPay(anotherId, payPassword, application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getDOMAIN()).getPhoneMethod("990", ParamEncoder.encode(map)).enqueue(new AnotherPayFinishCallback(this));
    }

    /** 查询用户已经添加过的银行卡列表 ,判断是否有该商家的支付权限 */
    public void requestLianlianBankList() {
        App application = (App) getApplication();
        // Asks the pay server for the current user's bound cards under the certified LianLian
        // channel. The reply goes to LianlianAuthCallback.
        Map<String, String> map = ApiClient.getInstance().getUserByProvider(UserPrefs.getUserInfo(ThirdPartyPaymentActivity.this).getUserId(), PayMode.MERGEAUTH.getChannel(), app,
                channel, business, orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).getBankBinds(ParamEncoder.encode(map)).enqueue(new LianlianAuthCallback(this));
    }

    /**
     * 快捷支付 认证支付。
     *
     * @param provide
     *            服务商编号
     */
    public void requestLianlianPay(String provide) {
        App application = (App) getApplication();
        // provide selects the channel: onClick passes MERGE for shortcut pay and MERGEAUTH for
        // certified pay. The four nulls are card fields left unset.
        Map<String, String> map = ApiClient.getInstance().getPersonCardInfo(UserPrefs.getUserInfo(ThirdPartyPaymentActivity.this).getUserId(), null, null, null, null, channel, app, business,
                provide, "", orderInfo.getAliasCode(), application);
        Config config = Config.getInstance(application);
        ApiFactory.createApi(config.getPayServer()).pay(ParamEncoder.encode(map)).enqueue(new PayParamsCallback(this));
    }

    /** 查询是否开放emoney支付 */
    private void requestEmoneyOpen() {
        App application = (App) getContext().getApplication();
        // Asks the domain server whether E-wallet payment is open. The reply goes to
        // EmoneyStatusCallback.
        Map<String, String> map = ApiClient.getInstance().getInterfaceInfo("990", application);
        Config config = Config.getInstance((App) getContext().getApplication());
        ApiFactory.createApi(config.getDOMAIN()).getPhoneMethod("1039", ParamEncoder.encode(map)).enqueue(new EmoneyStatusCallback(this));
    }

    /**
     * Static, so it keeps no hidden reference to the activity. Each message is dispatched on
     * msg.what.
     */
    static class PaymentHandler extends Handler {
        private final WeakReference<ThirdPartyPaymentActivity> activityRef;

        PaymentHandler(ThirdPartyPaymentActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            ThirdPartyPaymentActivity activity = activityRef.get();
            if (activity == null)
                return;
            switch (msg.what)
            {
                case 0:
                    // UnionPay reply bytes are decoded as UTF-8 and their respCode is compared
                    // with "0000". Any exception, including a missing field, is only logged, so
                    // the user sees no result.
                    byte[] byteString = (byte[]) msg.obj;
                    if (byteString != null)
                    {
                        try
                        {
                            String result = new String(byteString, "utf-8");
                            if (Patterns.getField(result, "respCode").equals("0000"))
                            {
                                Toast.makeText(activity, "支付成功!", Toast.LENGTH_SHORT).show();
                                activity.onPaySuccess();
                            }
                            else
                            {
                                Toast.makeText(activity, Patterns.getField(result, "respDesc"), Toast.LENGTH_SHORT).show();
                                activity.onPayFailed();
                            }
                        }
                        catch (Exception e)
                        {
                            Logger.error(activity.Upomp_Pay_Info_Tag, "Exception is " + e);
                        }
                    }
                    else
                    {
                        Logger.error(activity.Upomp_Pay_Info_Tag, "data is null");
                    }
                    break;
                case 1:
                    if (msg.obj == null)
                    {
                        activity.showPayFailDialog();
                        break;
                    }
                    // The "" prefix turns a missing key into the text "null", which never equals
                    // "0000" and so leads to the failure dialog.
                    String ret_code = "" + JsonParser2.getValue(msg.obj + "", "ret_code");
                    String ret_msg = "" + JsonParser2.getValue(msg.obj + "", "ret_msg");

                    if ("0000".equals(ret_code))
                    {
                        activity.paySuccesss();
                    }
                    else
                    {
                        Toast.makeText(activity, ret_msg, Toast.LENGTH_SHORT).show();
                        activity.showPayFailDialog();
                    }
                    break;
                case 999:
                    // resultStatus 9000 means the payment succeeded
                    try
                    {
                        // A PayResult that cannot be parsed gives only a toast, with no failure
                        // dialog.
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000"))
                            activity.paySuccesss();
                        else
                            activity.showPayFailDialog();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(activity, "支付宝返回结果信息异常", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 998:
                    // Compared case-sensitively, unlike the "pay_result" check in
                    // onActivityResult.
                    if (("success").equals(msg.obj.toString()))
                        activity.paySuccesss();
                    else
                        activity.showPayFailDialog();
                    break;
                case 205:
                    // On failure, the server "msg" is shown, or a default text when it is empty or
                    // "null". The E-wallet row is then clickable again.
                    if (!activity.isRetOK(msg.obj))
                    {
                        String message = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(message) || "null".equals(message))
                        {
                            message = "用户信息获取失败，支付失败";
                        }
                        activity.mEmoneyPay.setClickable(true);
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Integer remind = (Integer) JsonParser2.getValue(msg.obj.toString(), "remind");
                    Integer setPayPwd = (Integer) JsonParser2.getValue(msg.obj.toString(), "set_pay_pwd");
                    // Example: set_pay_pwd 1 and remind 0 opens the password screen under
                    // CHECK_EMONEY_PASSWORD. set_pay_pwd 0 shows an alert asking the user to set a
                    // wallet password.
                    if (setPayPwd != 0 && remind == 0)
                    {
                        Intent intent = new Intent(activity, CommonEmoneyCheckActivity.class);
                        activity.startActivityForResult(intent, CHECK_EMONEY_PASSWORD);
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("请您先设置E钱包密码");
                        builder.setCancelable(false);
                        builder.setPositiveButton("确认", new EmoneyPasswordDialogListener(this, activity));
                        builder.show();
                    }
                    break;
                case 1102:
                    // The listener is attached before the reply is checked, so the row becomes
                    // tappable even when the balance query fails.
                    activity.mEmoneyPay.setOnClickListener(activity);
                    if (!activity.isRetOK(msg.obj))
                    {
                        String message = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(message) || "null".equals(message))
                        {
                            message = "获取emoney信息失败，请检查网络您的网络";
                        }
                        Toast.makeText(activity.getContext(), message, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The balance is saved into the stored user info and then shown from it, so
                    // other screens reading UserPrefs see the new value.
                    String usemonry = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "userMoney"));
                    if (activity.isEmpty(usemonry) || "null".equals(usemonry))
                    {
                        Toast.makeText(activity, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        UserInfoBean userInfo = UserPrefs.getUserInfo(activity);
                        if (userInfo != null)
                        {
                            userInfo.setUserMoney(usemonry);
                            UserPrefs.saveUserInfo(activity, userInfo);
                            activity.mEmoneyInfo.setText("可用余额：¥" + UserPrefs.getUserInfo(activity).getUserMoney());
                        }
                    }
                    break;
                case 1103:
                    if (!activity.isRetOK(msg.obj))
                    {
                        String message = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                        if (activity.isEmpty(message) || "null".equals(message))
                        {
                            message = "获取emoney信息失败，请检查网络您的网络";
                        }
                        Toast.makeText(activity.getContext(), message, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // Same failure handling as 1102, except that a missing balance also re-enables
                    // the row for another try.
                    String mon = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "userMoney"));
                    if (activity.isEmpty(mon) || "null".equals(mon))
                    {
                        Toast.makeText(activity, "用户信息获取失败，支付失败", Toast.LENGTH_SHORT).show();
                        activity.mEmoneyPay.setClickable(true);
                    }
                    else
                    {
                        UserInfoBean userInfo = UserPrefs.getUserInfo(activity);
                        if (userInfo != null)
                        {
                            userInfo.setUserMoney(mon);
                            UserPrefs.saveUserInfo(activity, userInfo);
                            activity.mEmoneyInfo.setText("可用余额：¥" + UserPrefs.getUserInfo(activity).getUserMoney());
                            if (LoginChecker.check(activity, UserPrefs.getUserInfo(activity)))
                            {
                                // compareTo returns -1 only when the balance is below the price.
                                // Example: balance "50.00" against price "80.00" gives a toast and
                                // re-enables the row. An equal amount, such as "80.0" against
                                // "80.00", counts as enough, since compareTo ignores scale, and
                                // the account status request is sent.
                                BigDecimal b1 = new BigDecimal(UserPrefs.getUserInfo(activity).getUserMoney());
                                BigDecimal b2 = new BigDecimal(activity.orderPrice);
                                if (b1.compareTo(b2) == -1)
                                {
                                    Toast.makeText(activity, "E钱包金额不足以支付该订单", Toast.LENGTH_SHORT).show();
                                    activity.mEmoneyPay.setClickable(true);
                                }
                                else
                                {
                                    App application = (App) activity.getApplication();
                                    ApiClient.getInstance().getAccountStatus(application);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

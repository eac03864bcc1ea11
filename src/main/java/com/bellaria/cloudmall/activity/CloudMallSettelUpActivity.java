/*
 * Shows a checkout screen for buying buyNumber entries of the goods item passed in the launching
 * intent. During setup it loads the item's image from the bitmap cache or through ImageLoader, and
 * requests the user's balances through ApiClient. The two payment checkboxes are kept mutually
 * exclusive by onCheckedChanged, which records the choice in paymode. Pressing the buy button runs
 * onClick, which checks paymode and, for the e-wallet, compares buyNumber with emoneyValue. It
 * then sends the order, requests account status for e-wallet purchases of 10 or more, or shows a
 * toast; a result for request code 100 carrying a pay_pwd extra sends the order with that
 * password.
 */
package com.bellaria.cloudmall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.cloudmall.bean.CloudGoodsDtailsBean;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;

public class CloudMallSettelUpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    ImageView mImg;
    TextView mPoint;
    TextView mEmoney;
    private CheckBox mUseEmoney;
    private CheckBox mUsepoint;
    private Button mBuyBtn;
    private CloudGoodsDtailsBean goodsbean;
    /**
     * 0 until a box is ticked, 1 for e-wallet, 2 for points. Unticking the last ticked box resets it to 0.
     */
    private int paymode;
    /**
     * Read from the intent as text and parsed with Integer.valueOf at each use, so a non-numeric
     * value throws NumberFormatException when the buy button is pressed.
     */
    String buyNumber;
    /**
     * Stays null until assigned; while it is null, the e-wallet balance checks in onClick are
     * skipped.
     */
    Double emoneyValue;
    /**
     * Must be non-null for onClick to send an order through its last branch.
     */
    Integer srcore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the handler already exists for everything
        // super.onCreate runs.
        mHandler = new ActivityHandler(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout is set before super.findViewById and before every lookup below, since each
        // lookup searches this content view.
        setContentView(R.layout.cloudmall_settleup);
        super.findViewById();
        setCommonTitle("商品结算");

        mImg = (ImageView) findViewById(R.id.cloud_settleup_img);
        TextView title = (TextView) findViewById(R.id.cloud_settleup_title);
        TextView price = (TextView) findViewById(R.id.cloud_settleup_price);
        TextView joinNum = (TextView) findViewById(R.id.cloud_settleup_joinnum);
        TextView totalPrice = (TextView) findViewById(R.id.cloud_settleup_totalprice);
        mUseEmoney = (CheckBox) findViewById(R.id.cloud_settleup_e_checkbox);
        mUsepoint = (CheckBox) findViewById(R.id.cloud_settleup_point_checkbox);
        mEmoney = (TextView) findViewById(R.id.cloud_settleup_emoney);
        mPoint = (TextView) findViewById(R.id.cloud_settleup_point);
        TextView emoneyDecrease = (TextView) findViewById(R.id.cloud_settleup_emoney_decrease);
        mBuyBtn = (Button) findViewById(R.id.cloud_settleup_btn);
        mBuyBtn.setOnClickListener(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            goodsbean = (CloudGoodsDtailsBean) intent.getSerializableExtra("goodsbean");
            buyNumber = intent.getStringExtra("buyNumber");
        }
        if (goodsbean != null) {
            title.setText(goodsbean.getTitle());
            price.setText("价值：¥" + goodsbean.getPrice());
            joinNum.setText(buyNumber + "");
            // Each entry is shown as one yuan: buyNumber "5" displays ¥5.00 as the total and
            // -¥5.00 as the e-wallet deduction.
            totalPrice.setText("¥" + buyNumber + ".00");
            emoneyDecrease.setText("-¥" + buyNumber + ".00");
        }
        String imange = null;

        // Uses the first thumbnail path when a thumbnail array exists, otherwise the first
        // full-size picture path.
        if (goodsbean.getPicsThumb() != null) {
            imange = goodsbean.getPicsThumb()[0];
        } else {
            imange = goodsbean.getPics()[0];
        }

        Bitmap bitmap = BitmapCache.getInstance().getBitmap(imange);
        mUseEmoney.setOnCheckedChangeListener(this);
        mUsepoint.setOnCheckedChangeListener(this);
        // A cached bitmap is shown at once; otherwise the path goes to ImageLoader with
        // ImageLoadCallback as the request's callback.
        if (bitmap != null) {
            mImg.setImageBitmap(bitmap);
        } else {
            ImageLoadCallback callback = new ImageLoadCallback(this);
            ImageLoader.getInstance().load(new ImageRequest(imange, callback), new int[0]);
        }
        getUserPoint();
        getUserEmoney();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_settleup_btn:
                if (goodsbean != null) {
                    // E-wallet with enough balance: buyNumber "12" and emoneyValue 20.0 give 12 <=
                    // 20, and since 12 >= 10 the account status is requested instead of ordering;
                    // buyNumber "5" orders at once with an empty password. The analytics event is
                    // logged in both cases.
                    if (buyNumber != null && emoneyValue != null && Integer.valueOf(buyNumber) <= emoneyValue && paymode == 1) {
                        if (paymode == 1 && Integer.valueOf(buyNumber) >= 10) {
                            hasPassword();
                        } else {
                            sendOrder(goodsbean.getObjId() + "", goodsbean.getMovementId() + "", Integer.valueOf(buyNumber), paymode, "");
                        }
                        MobclickAgent.onEvent(getContext(), "oneYuanSettleUp");
                    } else if (emoneyValue != null && Integer.valueOf(buyNumber) > emoneyValue && paymode == 1) {
                        Toast.makeText(getContext(), "E钱包金额不足", Toast.LENGTH_SHORT).show();
                    } else if (paymode == 0) {
                        Toast.makeText(getContext(), "请选择支付方式", Toast.LENGTH_SHORT).show();
                    } else if (srcore != null) {
                        sendOrder(goodsbean.getObjId() + "", goodsbean.getMovementId() + "", Integer.valueOf(buyNumber), paymode, "");
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK and non-null data sends the order, using the
        // current paymode and the pay_pwd extra as the password.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String pwd = data.getStringExtra("pay_pwd");
                sendOrder(goodsbean.getObjId() + "", goodsbean.getMovementId() + "", Integer.valueOf(buyNumber), paymode, pwd);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking one box clears the other. That setChecked(false) re-enters this listener with
        // isChecked false while the ticked box is still checked, so paymode resets only when
        // neither box is ticked.
        if (buttonView.equals(mUseEmoney) && isChecked) {
            mUsepoint.setChecked(false);
            paymode = 1;
        } else if (buttonView.equals(mUsepoint) && isChecked) {
            mUseEmoney.setChecked(false);
            paymode = 2;
        } else if (!mUseEmoney.isChecked() && !mUsepoint.isChecked()) {
            paymode = 0;
        }
    }

    /**
     * Reads the user id from element 1 of the login info list and passes it with the order fields
     * to ApiClient.buyMovement; pwd is empty unless it came from onActivityResult.
     */
    private void sendOrder(String objId, String movementId, int count, int payMode, String pwd) {
        LoginManager userSession = LoginManager.getInstance();
        String uid = (String) userSession.getLoginInfo(CloudMallSettelUpActivity.this).get(1);

        ApiClient.getInstance().buyMovement(objId, movementId, count, payMode, pwd, uid, (App) getApplication());
    }

    /**
     * @Description 获取用户积分
     */
    private void getUserPoint() {
        // Only issues the getLatestTransactions request; nothing here reads its result.
        ApiClient.getInstance().getLatestTransactions((App) getApplication());
    }

    /**
     * @Description 获取E钱包金额
     */
    private void getUserEmoney() {
        // Only issues getAwardStatus with the fixed argument 1; nothing here reads its result.
        ApiClient.getInstance().getAwardStatus(getContext(), 1, (App) getApplication());
    }

    private void hasPassword() {
        // Only issues getAccountStatus; the order for a large e-wallet purchase is not sent from
        // here.
        ApiClient.getInstance().getAccountStatus((App) getApplication());
    }
}

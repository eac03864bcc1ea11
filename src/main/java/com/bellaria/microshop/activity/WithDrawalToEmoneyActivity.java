/*
 * Screen for moving an amount to the E wallet. A button click reads the typed amount, disables the
 * button and checks the amount in turn. It must parse as a decimal, be non-empty, not exceed the
 * "canBeWithDraw" extra, not be zero and have at most two decimal places. A passing amount goes to
 * ApiClient.getBIdInfo, and WithdrawHandler handles message 969 from the reply.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * 提现到E钱包
 */
public class WithDrawalToEmoneyActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEdit;
    private String mAmount;
    private TextView mBtn;
    /**
     * Upper limit for the amount, read from the launching intent's "canBeWithDraw" extra.
     */
    private String mCanBeWithDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler and the extra are both set before super.onCreate, so they are in place for
        // anything the base class does during creation.
        mHandler = new WithdrawHandler(this);
        if (getIntent().hasExtra("canBeWithDraw")) {
            mCanBeWithDraw = getIntent().getStringExtra("canBeWithDraw");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_withdrawal_to_emoney);
        super.findViewById();
        setCommonTitle("提现到E钱包");
        mEdit = (EditText) findViewById(R.id.withdrawal_to_emoney_activity_priceEdit);
        mBtn = (TextView) findViewById(R.id.activity_withdraw_to_emoney_btn);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_withdraw_to_emoney_btn:
                mAmount = mEdit.getText().toString();
                // The button stays unclickable while a request is pending; each rejection below
                // re-enables it, and so does the handler after message 969.
                mBtn.setClickable(false);
                try {
                    // Parsed only as a test: new BigDecimal throws on text that is not a decimal
                    // number, such as "12a" or "1,5".
                    new BigDecimal(mAmount);
                } catch (Exception e) {
                    Toast.makeText(WithDrawalToEmoneyActivity.this, "请输入正确金额", Toast.LENGTH_SHORT).show();
                    mBtn.setClickable(true);
                    break;
                }
                if (StringUtils.isEmpty(mAmount) || mAmount.length() == 0) {
                    Toast.makeText(WithDrawalToEmoneyActivity.this, "请输入提取金额", Toast.LENGTH_SHORT).show();
                    mBtn.setClickable(true);
                    break;
                }
                // compareTo returns 1 only when the amount is larger, e.g. "120" against a limit
                // of "100.50" is rejected, while an equal amount passes.
                if (new BigDecimal(mAmount).compareTo(new BigDecimal(mCanBeWithDraw)) == 1) {
                    Toast.makeText(this, "提取金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
                    mBtn.setClickable(true);
                    break;
                }
                // Rejects amounts such as "0" or "0.00" that passed the checks above.
                if (new BigDecimal(mAmount.trim()).doubleValue() == 0) {
                    Toast.makeText(this, "提现金额不能为0", Toast.LENGTH_SHORT).show();
                    mBtn.setClickable(true);
                    break;
                }
                // e.g. "12.345" has three digits after the point and is rejected; "12.34" passes.
                if (checkDecimalPlaces(mAmount.trim() + "") > 2) {
                    Toast.makeText(this, "提现金额小数点不能超过两位", Toast.LENGTH_SHORT).show();
                    mBtn.setClickable(true);
                    break;
                }
                VeldebexApp app = (VeldebexApp) getApplicationContext();
                ApiClient.getInstance().getBIdInfo(mAmount, app);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * 验证价格小数点位数
     */
    private int checkDecimalPlaces(String s) {
        // Counts the characters after the first point: for "12.345" the point is at index 2, so 6
        // - 2 - 1 = 3; text without a point gives 0.
        int length = 0;
        if (s.contains(".")) {
            int index = s.indexOf(".");
            length = s.length() - index - 1;
        }
        return length;
    }

    private static class WithdrawHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a message is pending;
         * handleMessage then returns without acting.
         */
        private final WeakReference<WithDrawalToEmoneyActivity> activityRef;

        WithdrawHandler(WithDrawalToEmoneyActivity ctx) {
            activityRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            WithDrawalToEmoneyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 969) {
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
                    // Result code 101 is set for the screen that started this one, just before it
                    // closes.
                    activity.setResult(101);
                    activity.finish();
                } else {
                    // A missing msg becomes the text "null" through String.valueOf, so it is
                    // replaced by "未知错误" like an empty one.
                    String errorMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
                    if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                        errorMsg = "未知错误";
                    }
                    Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
                activity.mBtn.setClickable(true);
            }
        }
    }
}

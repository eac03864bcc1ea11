/*
 * Shows what the original account holds that will move to the new OA account, and sends the merge
 * once the user confirms. Every input arrives as an Intent extra read in onCreate: the info bean
 * drives the display, and the names, passwords, type flag and retention account feed the request.
 * Tapping submit disables the button and enqueues an asynchronous request whose reply goes to
 * MergeSubmitCallback.
 */
package com.bellaria.merge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.merge.bean.MergeUserInfoBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.Map;

public class MergeSubmitActivity extends BaseActivity {

    private TextView mDescrie;
    private TextView mMergeEmoney;
    private TextView mMergePoint;
    private TextView mMergeGold;
    private TextView mMergeFame;
    private TextView mShopId;
    private TextView mShopTransactionMoney;
    private TextView mShopCanWithdrawMoney;
    private LinearLayout mShopTransactionMoneyLayout;
    private LinearLayout mShopCanWithdrawMoneyLayout;
    TextView mSubmit;

    /**
     * Must be present in the Intent, because findViewById() reads every displayed value from it
     * without a null check.
     */
    private MergeUserInfoBean mergeUserInfoBean;
    private String mergeUserName;
    private String mergePassword;

    private String targetUserName;
    private String targetPassword;

    private boolean mergerTypeTwoPlus;

    private String retentionAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and findViewById() below uses mergeUserName,
        // targetUserName and mergeUserInfoBean, so they must already be set when the views are
        // filled.
        mergeUserInfoBean = (MergeUserInfoBean) getIntent().getSerializableExtra("mergeInfo");

        mergeUserName = getIntent().getStringExtra("mergeUserName");
        mergePassword = getIntent().getStringExtra("mergePassword");
        targetUserName = getIntent().getStringExtra("targetUserName");
        targetPassword = getIntent().getStringExtra("targetPassword");
        // Defaults to false when the starter omits the extra; the selection screen sets it to
        // true.
        mergerTypeTwoPlus = getIntent().getBooleanExtra("mergerTypeTwoPlus", false);
        retentionAccount = getIntent().getStringExtra("retentionAccount");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_merge_submit);
        super.findViewById();

        mDescrie = (TextView) findViewById(R.id.activity_merge_submit_describe);
        mMergeEmoney = (TextView) findViewById(R.id.activity_merge_submit_merge_emoney);
        mMergePoint = (TextView) findViewById(R.id.activity_merge_submit_merge_point);
        mMergeGold = (TextView) findViewById(R.id.activity_merge_submit_merge_gold);
        mMergeFame = (TextView) findViewById(R.id.activity_merge_submit_merge_fame);
        mSubmit = (TextView) findViewById(R.id.activity_merge_submit_submit);
        mShopId = (TextView) findViewById(R.id.activity_merge_submit_shopid);
        mShopTransactionMoney = (TextView) findViewById(R.id.activity_merge_submit_shop_transaction_money);
        mShopCanWithdrawMoney = (TextView) findViewById(R.id.activity_merge_submit_shop_can_withdrawals_moeny);
        mShopTransactionMoneyLayout = (LinearLayout) findViewById(R.id.activity_merge_submit_shop_transaction_money_layout);
        mShopCanWithdrawMoneyLayout = (LinearLayout) findViewById(R.id.activity_merge_submit_shop_can_withdrawals_moeny_layout);

        mSubmit.setOnClickListener(this);

        // Embeds both plain names, e.g. "u100" and "oa7" give
        // "原始账户(u100)以下内容将转移至新OA账户(oa7)中,确认合并吗?".
        String temp = "原始账户(" + mergeUserName + ")以下内容将转移至新OA账户(" + targetUserName + ")中,确认合并吗?";
        mDescrie.setText(temp);
        // Only the e-money value gets the "¥" prefix; point, gold, fame and shop id are shown as
        // received.
        mMergeEmoney.setText("¥" + mergeUserInfoBean.getMergeUserEmoney());
        mMergePoint.setText(mergeUserInfoBean.getMergeUserPoint());
        mMergeGold.setText(mergeUserInfoBean.getMergeUserGold());
        mMergeFame.setText(mergeUserInfoBean.getMergeUserFame());
        mShopId.setText(mergeUserInfoBean.getMergeUserShopId());
        // Row shown only for a non-null, non-empty value; null or "" hides the whole row rather
        // than showing a blank, and the withdrawable row below follows the same rule.
        if (mergeUserInfoBean.getMergeUserShopTransactionMoney() != null && !"".equals(mergeUserInfoBean.getMergeUserShopTransactionMoney())) {

            mShopTransactionMoneyLayout.setVisibility(View.VISIBLE);
            mShopTransactionMoney.setText(mergeUserInfoBean.getMergeUserShopTransactionMoney());
        } else {
            mShopTransactionMoneyLayout.setVisibility(View.GONE);
        }

        if (mergeUserInfoBean.getMergeUserCanWithdrawMoney() != null && !"".equals(mergeUserInfoBean.getMergeUserCanWithdrawMoney())) {

            mShopCanWithdrawMoneyLayout.setVisibility(View.VISIBLE);
            mShopCanWithdrawMoney.setText(mergeUserInfoBean.getMergeUserCanWithdrawMoney());
        } else {
            mShopCanWithdrawMoneyLayout.setVisibility(View.GONE);
        }

        setCommonTitle("账户合并");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_merge_submit_submit:
                // Disabled before sending so that repeated taps cannot submit the merge twice
                // while the request is pending.
                mSubmit.setClickable(false);
                requestMergeSumbmit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void requestMergeSumbmit() {

        App app = ((App) getContext().getApplication());
        // Unlike the check request, this map also carries the merge-type flag and the retention
        // account.
        Map<String, String> result = ApiClient.getInstance().mergeUsersWithType(mergeUserName, mergePassword, targetUserName, targetPassword, mergerTypeTwoPlus, retentionAccount, app);

        // Sent as method "984" to the configured domain; enqueue returns at once, and
        // MergeSubmitCallback receives the reply.
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("984", ParamEncoder.encode(result)).enqueue(new MergeSubmitCallback(this));

    }
}

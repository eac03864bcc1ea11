/*
 * Lets the user pick an original account and a new OA account, each through
 * MergeSelectListActivity, type a password for each, and send the pair for a merge check. Picks
 * come back to onActivityResult under request codes 101 and 102. Each pick stores the plain user
 * name in mergeUserName or targetUserName and swaps its "select" prompt for a filled card. Submit
 * runs check() and then an asynchronous request whose reply goes to MergeSelectUserCallback. A
 * result under request 104 leads on to MergeSubmitActivity under request 103, and success there
 * opens the merge detail screen and closes this one.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.merge.bean.MergeUserInfoBean;
import com.bellaria.merge.bean.MergeUserListBean;
import com.bellaria.merge.bean.TargetUserListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.image.ImageLoader;

import java.util.Map;

public class MergeSelectUserActivity extends BaseActivity {

    private TextView mSelectMerge;
    private LinearLayout mMergeLayout;
    private TextView mMergeUserName;
    private ImageView mMergeImg;
    private TextView mMergeChange;
    EditText mMergePassword;

    private LinearLayout mTargetLayout;
    private TextView mSelectTarget;
    private TextView mTargetUserName;
    private ImageView mTargetImg;
    private TextView mTargetChange;
    EditText mTargetPassword;
    TextView mSumbit;

    /**
     * Plain user names of the picked accounts, without the nickname suffix shown in the name
     * views; they stay null until the first pick and are the values the requests send.
     */
    String mergeUserName;
    String targetUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_merge_selectuser);
        super.findViewById();

        mSelectMerge = (TextView) findViewById(R.id.activity_merge_selectuser_select_merge);
        mMergeLayout = (LinearLayout) findViewById(R.id.activity_merge_selectuser_merge_layout);
        mMergeUserName = (TextView) findViewById(R.id.activity_merge_selectuser_merge_username);
        mMergeImg = (ImageView) findViewById(R.id.activity_merge_selectuser_merge_img);
        mMergeChange = (TextView) findViewById(R.id.activity_merge_selectuser_merge_change);
        mMergePassword = (EditText) findViewById(R.id.activity_merge_selectuser_merge_password);
        mTargetLayout = (LinearLayout) findViewById(R.id.activity_merge_selectuser_target_layout);
        mSelectTarget = (TextView) findViewById(R.id.activity_merge_selectuser_select_target);
        mTargetUserName = (TextView) findViewById(R.id.activity_merge_selectuser_target_username);
        mTargetImg = (ImageView) findViewById(R.id.activity_merge_selectuser_target_img);
        mTargetChange = (TextView) findViewById(R.id.activity_merge_selectuser_target_change);
        mTargetPassword = (EditText) findViewById(R.id.activity_merge_selectuser_target_password);
        mSumbit = (TextView) findViewById(R.id.activity_merge_selectuser_submit);

        mMergeChange.setOnClickListener(this);
        mTargetChange.setOnClickListener(this);
        mSelectMerge.setOnClickListener(this);
        mSelectTarget.setOnClickListener(this);
        mSumbit.setOnClickListener(this);

        // Starting state: only the two select prompts show; each card appears once its account has
        // been picked in onActivityResult.
        mSelectMerge.setVisibility(View.VISIBLE);
        mSelectTarget.setVisibility(View.VISIBLE);
        mMergeLayout.setVisibility(View.GONE);
        mTargetLayout.setVisibility(View.GONE);
        setCommonTitle("账户合并");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first-time prompt and the change link open the same list in "merge" mode;
            // request code 101 routes the answer to the original-account branch of
            // onActivityResult.
            case R.id.activity_merge_selectuser_select_merge:
            case R.id.activity_merge_selectuser_merge_change:
                Intent intent = new Intent();
                intent.setClass(this, MergeSelectListActivity.class);
                intent.putExtra("type", "merge");
                startActivityForResult(intent, 101);
                break;
            // Same list in "target" mode; request code 102 routes the answer to the new-account
            // branch.
            case R.id.activity_merge_selectuser_select_target:
            case R.id.activity_merge_selectuser_target_change:
                Intent intent2 = new Intent();
                intent2.setClass(this, MergeSelectListActivity.class);
                intent2.putExtra("type", "target");
                startActivityForResult(intent2, 102);
                break;
            case R.id.activity_merge_selectuser_submit:
                if (check()) {
                    // Disabled before sending so that repeated taps cannot enqueue the request
                    // twice while it is pending.
                    mSumbit.setClickable(false);
                    requestMergeInfo();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Checks the fields in order and toasts only the first problem found, returning true only when
     * all four checks pass.
     */
    private boolean check() {

        if (mMergeUserName.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), "请选择需要合并的原始账户", Toast.LENGTH_SHORT).show();
        } else if (mMergePassword.getText().toString().trim().length() < 6 || mMergePassword.getText().toString().trim().length() > 20) {
            Toast.makeText(getContext(), "请填写6-20位原始账户的密码", Toast.LENGTH_SHORT).show();
        } else if (mTargetUserName.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), "请选择需要合并的新OA账户", Toast.LENGTH_SHORT).show();
        } else if (mTargetPassword.getText().toString().trim().length() < 6 || mTargetPassword.getText().toString().trim().length() > 20) {
            Toast.makeText(getContext(), "请填写6-20位新OA账户的密码", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }

        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The list screen must answer with a result code equal to the request code (101 here, 102
        // below); any other result code, such as a cancel, leaves the current pick untouched.
        if (requestCode == 101 && resultCode == 101) {
            MergeUserListBean.MergeUserBean mergeUserBean = (MergeUserListBean.MergeUserBean) data.getSerializableExtra("mergeBean");
            // The typed password is cleared only when a different account replaces an earlier
            // pick; the first pick, or picking the same name again, keeps it.
            if (mergeUserName != null && mergeUserBean != null) {
                if (!mergeUserBean.getMergeUserName().equals(mergeUserName)) {
                    mMergePassword.setText("");
                }
            }
            mergeUserName = mergeUserBean.getMergeUserName();
            // Display text is the name plus the nickname in parentheses when the nickname is not
            // blank, e.g. name "u100" with nickname "Amy" shows "u100(Amy)", while a nickname of "
            // " adds nothing.
            String temp = mergeUserBean.getMergeUserName();
            if (mergeUserBean.getMergeUserNickName() != null && mergeUserBean.getMergeUserNickName().trim().length() > 0) {

                temp += "(" + mergeUserBean.getMergeUserNickName() + ")";
            }
            mMergeUserName.setText(temp);
            // The head image loads asynchronously, with the loading drawable shown until it
            // arrives.
            ImageLoader.display(getContext(), mergeUserBean.getMergeUserHeadImg(), mMergeImg, coffee.lib.R.drawable.pic_loading_150);
            mMergeLayout.setVisibility(View.VISIBLE);
            mSelectMerge.setVisibility(View.GONE);

        } else if (requestCode == 102 && resultCode == 102) {
            TargetUserListBean.TargetUserBean targetUserBean = (TargetUserListBean.TargetUserBean) data.getSerializableExtra("targetBean");
            if (targetUserName != null && targetUserBean != null) {
                if (!targetUserBean.getTargetUserName().equals(targetUserName)) {
                    mTargetPassword.setText("");
                }
            }
            targetUserName = targetUserBean.getTargetUserName();
            String temp = targetUserBean.getTargetUserName();
            if (targetUserBean.getTargetUserNickName() != null && targetUserBean.getTargetUserNickName().trim().length() > 0) {

                temp += "(" + targetUserBean.getTargetUserNickName() + ")";
            }
            mTargetUserName.setText(temp);
            ImageLoader.display(getContext(), targetUserBean.getTargetUserHeadImg(), mTargetImg, coffee.lib.R.drawable.pic_loading_150);
            mTargetLayout.setVisibility(View.VISIBLE);
            mSelectTarget.setVisibility(View.GONE);
        } else if (requestCode == 103 && resultCode == RESULT_OK) {

            // MergeSubmitActivity, started below under 103, reports success with RESULT_OK and a
            // mergeId; the id is passed on to MergerAccountDetailActivity, and this screen
            // finishes so it leaves the back stack.
            if (data != null) {
                String id = data.getStringExtra("mergeId");
                Intent intent = new Intent();
                intent.setClass(this, MergerAccountDetailActivity.class);
                intent.putExtra("mergeId", id);
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 104 && resultCode == RESULT_OK) {

            if (data != null) {
                // A 104 result supplies the merge info bean and the retention account; these are
                // forwarded together with the stored names and both password fields.
                MergeUserInfoBean mergeUserInfoBean = (MergeUserInfoBean) data.getSerializableExtra("mergeInfo");
                String retentionAccount = data.getStringExtra("retentionAccount");
                Intent intent = new Intent();
                intent.putExtra("mergeInfo", mergeUserInfoBean);
                intent.setClass(this, MergeSubmitActivity.class);
                intent.putExtra("mergeUserName", mergeUserName);
                // Passwords are read from the fields at this moment, so what is sent is whatever
                // the fields hold when the 104 result arrives.
                intent.putExtra("mergePassword", mMergePassword.getText().toString());
                intent.putExtra("targetUserName", targetUserName);
                intent.putExtra("targetPassword", mTargetPassword.getText().toString());
                // Always true on this path; MergeSubmitActivity falls back to false when the extra
                // is absent.
                intent.putExtra("mergerTypeTwoPlus", true);
                intent.putExtra("retentionAccount", retentionAccount);
                startActivityForResult(intent, 103);
            }
        }
    }

    /**
     * Builds the parameter map from the plain names and raw password texts, encodes it, and sends
     * it as method "983" to the configured domain. The call is enqueued, so it returns at once and
     * MergeSelectUserCallback handles the reply.
     */
    private void requestMergeInfo() {
        App app = ((App) getContext().getApplication());
        Map<String, String> result = ApiClient.getInstance().mergeUsers(mergeUserName, mMergePassword.getText().toString(), targetUserName, mTargetPassword.getText().toString(), app);
        ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("983", ParamEncoder.encode(result)).enqueue(new MergeSelectUserCallback(this));

    }
}

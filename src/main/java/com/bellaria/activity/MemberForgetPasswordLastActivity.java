/*
 * Runs the last step of password recovery: the user types a new password twice, and the user name
 * passed in the launching Intent is sent with it to the reset call on ApiClient. Input is limited
 * as it is typed, and on submit the two fields are checked in order before any request is made.
 * The reset result comes back to LastResultHandler as message 924. On success the handler stores
 * the returned user profile, marks the session as logged in, clears the failed-login counter and
 * finishes the screen.
 */
package com.bellaria.activity;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AliasTagManager;
import com.bellaria.util.AppPreferences;
import com.util.json.JsonParser2;
import com.util.framework.CharTypeFilter;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;

public class MemberForgetPasswordLastActivity extends BaseActivity {
    EditText mNewPassword;
    EditText mAffirmPassword;
    Button mSubmit;
    private TextView mHelp;
    /**
     * Read once from the "userName" Intent extra in onCreate and sent unchanged with the reset
     * request. It stays null if the activity was started without an Intent.
     */
    private String userName;
    private ImageView mWatchNewPassword;
    private ImageView mWatchAffirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("userName");
        }
        // The handler and userName are assigned before super.onCreate, so they are in place for
        // any setup the base class runs from there.
        mHandler = new LastResultHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_find_password_last);
        mNewPassword = (EditText) findViewById(R.id.member_find_password_last_new_password);
        mAffirmPassword = (EditText) findViewById(R.id.member_find_password_last_affirm_password);
        mWatchNewPassword = (ImageView) findViewById(R.id.member_find_password_last_watch_new_password);
        mWatchAffirmPassword = (ImageView) findViewById(R.id.member_find_password_last_watch_affirm_password);
        mSubmit = (Button) findViewById(R.id.member_find_password_last_submit);
        mHelp = (TextView) findViewById(R.id.member_find_password_last_help);

        mSubmit.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mWatchNewPassword.setOnClickListener(this);
        mWatchAffirmPassword.setOnClickListener(this);

        // Both password fields get the same pair of filters: a CharTypeFilter built with 7, then a
        // 20-character length cap. The cap matches the upper bound checked on submit, so typing
        // alone cannot exceed it.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new CharTypeFilter(7);
        filters[1] = new InputFilter.LengthFilter(20);
        mNewPassword.setFilters(filters);
        mAffirmPassword.setFilters(new InputFilter[]{new CharTypeFilter(7), new InputFilter.LengthFilter(20)});
        super.findViewById();

        // Each field gets its own watcher instance, and each watcher is given this activity.
        mNewPassword.addTextChangedListener(new ForgetPasswordConfirmTextWatcher(this));
        mAffirmPassword.addTextChangedListener(new ForgetPasswordNewTextWatcher(this));
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_find_password_last_watch_new_password:
                // The field is treated as masked only when it holds the shared
                // PasswordTransformationMethod instance. A masked field is switched to plain text
                // with the red eye icon, and any other state is masked again with the gray eye
                // icon.
                if (mNewPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mWatchNewPassword.setBackgroundResource(R.drawable.red_eye);
                    mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mWatchNewPassword.setBackgroundResource(R.drawable.gray_eye);
                    mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the caret, so it is put back after
                // the last character.
                recoverCursor(mNewPassword);
                break;

            case R.id.member_find_password_last_watch_affirm_password:
                if (mAffirmPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mWatchAffirmPassword.setBackgroundResource(R.drawable.red_eye);
                    mAffirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mWatchAffirmPassword.setBackgroundResource(R.drawable.gray_eye);
                    mAffirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                recoverCursor(mAffirmPassword);
                break;
            case R.id.member_find_password_last_submit:
                // Both values are trimmed before checking, so leading and trailing spaces are
                // neither counted nor compared. The checks run in order and the first failure
                // shows its message: new password empty, new password length outside 6–20 (for
                // example "abc12" has length 5 and fails here), confirmation empty, then the two
                // values differ. Only when all four pass is the request sent.
                String mNewpwd = mNewPassword.getText().toString().trim();
                String mConfirmpwd = mAffirmPassword.getText().toString().trim();
                if (mNewpwd == null || mNewpwd.length() == 0) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                } else if (mNewpwd.length() < 6 || mNewpwd.length() > 20) {
                    Toast.makeText(getContext(), "请输入6-20位的新密码", Toast.LENGTH_SHORT).show();
                } else if (mConfirmpwd == null || mConfirmpwd.length() == 0) {
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                } else if (!mNewpwd.equals(mConfirmpwd)) {
                    Toast.makeText(getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    App aApp = (App) getApplication();
                    // Both the new password and the confirmation are sent, together with the user
                    // name from the Intent.
                    ApiClient.getInstance().resetPasswordByUser(this.userName, mNewpwd, mConfirmpwd, aApp);
                }
                break;
            case R.id.member_find_password_last_help:
                contactCustomerService();
                break;
            default:
                break;
        }
    }

    /**
     * Places a collapsed selection at the end of the text. This is done only when the text is
     * Spannable, because Selection works on Spannable text.
     */
    private void recoverCursor(EditText et) {
        CharSequence text = et.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private void contactCustomerService() {
        ToastUtil.showDialog(getContext(), "", "", new ToastUtil.DialogButton[]{});
    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a closed
     * screen in memory. If the activity has already been collected, the message is dropped.
     */
    private static class LastResultHandler extends Handler {
        private final WeakReference<MemberForgetPasswordLastActivity> activityRef;

        LastResultHandler(MemberForgetPasswordLastActivity activity) {
            activityRef = new WeakReference<MemberForgetPasswordLastActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberForgetPasswordLastActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 924:
                        if (!activity.isEmpty(msg.obj)) {
                            // A non-empty reply that isRetOK rejects goes to showErrorMsg, which
                            // is given the "msg" key.
                            if (activity.isRetOK(msg.obj)) {
                                Toast.makeText(activity, "新密码设置成功", Toast.LENGTH_LONG).show();
                                // The profile is read from the reply's "userInfo" object. If that
                                // yields null, the local login steps are skipped, but the error
                                // counter is still reset and the screen still finishes.
                                UserInfoBean mUserInfo = JsonParser2.parseObject(msg.obj.toString(), "userInfo", UserInfoBean.class);
                                if (mUserInfo != null) {
                                    UserPrefs.saveUserInfo(activity, mUserInfo);
                                    LoginManager.getInstance().setLoggedIn(true,activity);
                                    // login is given the returned user name and an empty string,
                                    // after setLoggedIn has already marked the session.
                                    LoginManager.getInstance().login(mUserInfo.getUserName(), "", activity);
                                    AliasTagManager.addAlias2(activity, mUserInfo.getUserId());
                                    AliasTagManager.resetUserTags(activity, mUserInfo);
                                }
                                //重置登录时输错密码的次数
                                AppPreferences.setLoginErrorTime(activity, 0);
                                // Closes the screen only on success; on an error reply the user
                                // stays here to try again.
                                activity.finish();
                            } else {
                                activity.showErrorMsg(msg.obj, "msg");
                            }
                        } else {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }
}

/*
 * Starts password recovery. The member types an account name, the app asks the server for that
 * account, and a bound phone number sends them on to the next recovery step. onClick checks the
 * trimmed input and calls ApiClient. ForgetPasswordHandler reads the reply in case 921 and stores
 * the parsed ForgetPasswordBean, then either continues, shows an error or stays on this screen.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.ForgetPasswordBean;
import com.bellaria.api.ApiClient;
import com.util.json.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 找回密码  账号
 */
public class MemberForgetPasswordActivity extends BaseActivity {

    private EditText mUserName;
    Button mSubmit;
    private ForgetPasswordBean forgetPasswordBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler exists during the base setup.
        mHandler = new ForgetPasswordHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_find_password_first);
        super.findViewById();
        mUserName = (EditText) findViewById(R.id.member_find_password_first_username);
        mSubmit = (Button) findViewById(R.id.member_find_password_first_next);

        mSubmit.setOnClickListener(this);
        // A ForgetPasswordTextWatcher built with this activity observes every edit of the name
        // field.
        mUserName.addTextChangedListener(new ForgetPasswordTextWatcher(this));
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.member_find_password_first_next:

                // Input made only of spaces counts as empty, so it shows a short toast and sends
                // nothing.
                if(mUserName.getText().toString().trim().length() ==0){
                    Toast.makeText(getContext(),"\u8bf7\u8f93\u5165\u7528\u6237\u540d\u6216\u624b\u673a\u53f7",Toast.LENGTH_SHORT).show();
                }else{
                    App mApp = (App) getApplication();
                    // The same trimmed text that passed the check is sent, so surrounding spaces
                    // never reach the server.
                    ApiClient.getInstance().getUserForgotPassword(mUserName.getText().toString().trim(),mApp);
                }
                break;
        }
    }

    /**
     * 返回监听
     */
    private static class ForgetPasswordHandler extends Handler {
        /**
         * Held weakly so the activity can be collected; a reply arriving after that is dropped.
         */
        private final WeakReference<MemberForgetPasswordActivity> activityRef;


        ForgetPasswordHandler(MemberForgetPasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MemberForgetPasswordActivity mActivityRef = activityRef.get();
            if (mActivityRef != null){
                switch (msg.what) {
                    case 921:
                        // The checks run in order. An empty payload shows a toast, and a payload
                        // that isRetOK rejects goes to showErrorMsg with the key msg. Only an
                        // accepted payload is parsed.
                        if(!mActivityRef.isEmpty(msg.obj)){
                            if(mActivityRef.isRetOK(msg.obj)){
                                mActivityRef.forgetPasswordBean = JsonParser2.parseObject("" + msg.obj,ForgetPasswordBean.class);
                                //判断当前用户是否绑定手机号
                                if(mActivityRef.forgetPasswordBean.getMobile()==null||mActivityRef.forgetPasswordBean.getMobile().length()==0){
                                    //当前用户未绑定手机号,提示不能找回密码
                                    Toast.makeText(mActivityRef,"\u5f53\u524d\u7528\u6237\u672a\u7ed1\u5b9a\u624b\u673a\u53f7,\u4e0d\u80fd\u627e\u56de\u5bc6\u7801!\n\u8bf7\u5148\u767b\u5f55\u8d26\u53f7,\u7136\u540e\u7ed1\u5b9a\u624b\u673a",Toast.LENGTH_LONG).show();
                                }else{
                                    Intent intent = new Intent();
                                    intent.setClass(mActivityRef, MemberForgetPasswordNextActivity.class);
                                    // The next screen receives the mobile number, user name and
                                    // login name as the extras mobilePhone, userName and
                                    // loginName.
                                    intent.putExtra("mobilePhone",mActivityRef.forgetPasswordBean.getMobile());
                                    intent.putExtra("userName",mActivityRef.forgetPasswordBean.getUserName());
                                    intent.putExtra("loginName",mActivityRef.forgetPasswordBean.getLoginName());
                                    mActivityRef.startActivity(intent);
                                    // finish removes this screen, so going back from the next step
                                    // does not return to the name entry.
                                    mActivityRef.finish();
                                }
                            }else{
                                mActivityRef.showErrorMsg(msg.obj,"msg");
                            }
                        }else{
                            Toast.makeText(mActivityRef,"",Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }


}

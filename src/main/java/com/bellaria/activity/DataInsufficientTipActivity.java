/*
 * Over the tip layout, builds and shows a non-cancelable common dialog asking the user to set a
 * login password under account management, account security. The left and right buttons each get a
 * listener that holds this activity.
 */
package com.bellaria.activity;

import android.os.Bundle;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.view.CommonDialog;

public class DataInsufficientTipActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_insufficient_tip);
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("请在\"账户管理\">>\"账号安全\"里面完善用户信息:设置登录密码!");

        builder.setRightButton("", new ConfirmClickListener(this));
        builder.setLeftButton("", new CancelClickListener(this));
        builder.setCancelable(false);
        CommonDialog cd = builder.create();
        cd.show();
    }
}

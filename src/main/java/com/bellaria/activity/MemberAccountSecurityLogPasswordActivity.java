/*
 * Checks the chosen password form locally, then sends it through ApiClient and reads the answer in
 * LogPasswordHandler. While a request is out, the submit button can't be clicked and a loading bar
 * is shown. For either answer code, the handler restores both before reading the result. A success
 * is confirmed in a dialog whose button runs LogPasswordDoneListener.
 */
package com.bellaria.activity;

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
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.util.framework.ToastUtil;

/**
 * 登录密码: with a login password set (extra "isSetLoginPwd" true) it is changed with the old one
 * (method 182); without one, a first one is set (method 920). Success closes the screen with
 * result 111, which brings the user back to the login screen.
 */
public class MemberAccountSecurityLogPasswordActivity extends BaseActivity {

	EditText mPasswordOld;
	EditText mPasswordNew;
	EditText mPasswordAgain;
	EditText mPasswordSet;
	EditText mPasswordSetAgain;
	Button mSubmit;

	/**
	 * Picks which form is shown, which fields are read and which request is sent. It is read once
	 * from the intent, defaulting to false (the first-setting form).
	 */
	private boolean isSetLoginPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are set before super.onCreate, so they are in place for anything the base class
		// runs from it.
		mHandler = new LogPasswordHandler();
		isSetLoginPwd = getIntent().getBooleanExtra("isSetLoginPwd", false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_log_password);
		super.findViewById();
		mPasswordOld = (EditText) findViewById(R.id.log_password_old);
		mPasswordNew = (EditText) findViewById(R.id.log_password_new);
		mPasswordAgain = (EditText) findViewById(R.id.log_password_again);
		mPasswordSet = (EditText) findViewById(R.id.log_password_set);
		mPasswordSetAgain = (EditText) findViewById(R.id.log_password_set_again);
		mSubmit = (Button) findViewById(R.id.log_password_submit);
		mSubmit.setOnClickListener(this);
		// Only the fields of the visible form get watchers. The hidden form's fields are never
		// read by onClick in that mode.
		if (isSetLoginPwd) {
			setCommonTitle("修改登录密码");
			findViewById(R.id.log_password_change_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.log_password_set_layout).setVisibility(View.GONE);
			mPasswordOld.addTextChangedListener(new NewAndAgainPasswordWatcher(this));
			mPasswordNew.addTextChangedListener(new OldAndAgainPasswordWatcher(this));
			mPasswordAgain.addTextChangedListener(new OldAndNewPasswordWatcher(this));
		} else {
			setCommonTitle("设置登录密码");
			findViewById(R.id.log_password_change_layout).setVisibility(View.GONE);
			findViewById(R.id.log_password_set_layout).setVisibility(View.VISIBLE);
			mPasswordSet.addTextChangedListener(new SetAgainPasswordWatcher(this));
			mPasswordSetAgain.addTextChangedListener(new SecurityPasswordTextWatcher(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.log_password_submit) {
			return;
		}
		App app = (App) getApplication();
		if (isSetLoginPwd) {
			String old = mPasswordOld.getText().toString();
			String password = mPasswordNew.getText().toString();
			String again = mPasswordAgain.getText().toString();
			// The checks run in order and stop at the first one that fails. For example, a
			// 5-character new password typed twice fails the length check, and so does a
			// 17-character one. Anything from 6 to 16 characters goes on to the match check.
			if (old.length() == 0) {
				toast("请输入现有密码");
			} else if (password.length() == 0) {
				toast("请输入新密码");
			} else if (again.length() == 0) {
				toast("请再次输入新密码");
			} else if (password.length() < 6 || password.length() > 16) {
				toast("密码由6-16位数字和英语字母组成");
			} else if (!password.equals(again)) {
				toast("两次输入的密码不一致");
			} else {
				mSubmit.setClickable(false);
				showLoadingBar();
				// The logged-in user's name, the old password, the new one and its repeat are all
				// sent. The answer comes back as message 182.
				ApiClient.getInstance().changePassword(LoginManager.getInstance().getUserName(), old, password,
						again, app);
			}
		} else {
			String password = mPasswordSet.getText().toString();
			String again = mPasswordSetAgain.getText().toString();
			if (password.length() == 0) {
				toast("请输入密码");
			} else if (again.length() == 0) {
				toast("请再次输入密码");
			} else if (password.length() < 6 || password.length() > 16) {
				toast("密码由6-16位数字和英语字母组成");
			} else if (!password.equals(again)) {
				toast("两次输入的密码不一致");
			} else {
				mSubmit.setClickable(false);
				showLoadingBar();
				// No old password exists in this mode, so only the new one and its repeat are
				// sent. The answer comes back as message 920.
				ApiClient.getInstance().changePasswordNew(password, again, app);
			}
		}
	}

	private void toast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/** Answers of 182 (change) and 920 (first setting). */
	private class LogPasswordHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Other codes return at once, leaving the button and the loading bar as they are.
			if (msg.what != 182 && msg.what != 920) {
				return;
			}
			cancelLoadingBar();
			mSubmit.setClickable(true);
			// An empty answer counts as a network failure, and the form stays open for another
			// try.
			if (isEmpty(msg.obj)) {
				toast("网络异常");
			} else if (isRetOK(msg.obj)) {
				// The dialog text depends on which request answered: 182 means a change, 920 a
				// first setting.
				ToastUtil.showDialog(getContext(), "提示",
						msg.what == 182 ? "登录密码修改成功，请重新登录" : "登录密码设置成功，请重新登录", false,
						new ToastUtil.DialogButton("确定", new LogPasswordDoneListener(MemberAccountSecurityLogPasswordActivity.this)));
			} else {
				showErrorMsg(msg.obj, "msg");
			}
		}
	}
}

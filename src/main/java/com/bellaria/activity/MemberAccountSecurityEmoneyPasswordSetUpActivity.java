/*
 * Lets the user set a payment password. Unless started with the "fromEmoney" extra set to true, it
 * marks itself isFresh, shows a loading dialog and enqueues an asynchronous user-status request
 * handled by EmoneyPasswordCheckCallback. Submission proceeds only when isFresh is false and
 * isBindingMobile is true. isBindingMobile comes from the "isBindingMobile" extra, or becomes true
 * when a started activity returns RESULT_OK. A valid, confirmed password goes to
 * ApiClient.resetPayPassword, and PasswordSetUpHandler handles message 207, returning RESULT_OK to
 * the caller on ret "1000".
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberAccountSecurityEmoneyPasswordSetUpActivity extends BaseActivity{
	
	/**
	 * Set in onCreate when the user-status request is sent; while it is true the submit button
	 * does nothing.
	 */
	boolean isFresh = false;
	/**
	 * While this is false the submit button also does nothing; it starts from the
	 * "isBindingMobile" extra.
	 */
	boolean isBindingMobile = false;
	
	private EditText mPasswordInput;
	private EditText mPasswordAgainInput;
	private ImageView mPasswordInputCheck, mPasswordAgainInputCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(getIntent() != null){
			isBindingMobile = getIntent().getBooleanExtra("isBindingMobile", false);
			// An absent "fromEmoney" extra reads as false, so sending the status request is the
			// default path.
			if(!getIntent().getBooleanExtra("fromEmoney", false)){
				isFresh = true;
				showLoadingDialog();
				requestUserInfo();
			}
		}
		
		// Assigned before super.onCreate so the handler already exists when the base class's
		// onCreate runs.
		mHandler = new PasswordSetUpHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	private void requestUserInfo() {
		App app = (App) getApplication();
		// The parameters are built from the stored user name, then encoded by ParamEncoder and
		// sent with method "240" to the domain from Config. The callback holds this activity.
		Map<String, String> params = ApiClient.getInstance().getUserStatus(UserPrefs.getUserInfo(this).getUserName(), app);
		ApiFactory.createApi(Config.getInstance((App)getApplication()).getDOMAIN()).getPhoneMethod("240", ParamEncoder.encode(params)).enqueue(new EmoneyPasswordCheckCallback(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked. Any RESULT_OK marks the mobile as bound, and any other
		// result, including a cancel, closes this screen.
		if(resultCode == RESULT_OK){
			isBindingMobile = true;
			ToastUtil.showToast("手机绑定成功");
		}else{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_emoney_setup);
		super.findViewById();
		setCommonTitle("设置密码");
		
		mPasswordInput = (EditText)findViewById(R.id.member_emoney_password_setup_edit);
		mPasswordAgainInput = (EditText)findViewById(R.id.member_emoney_password_setup_edit_again);
		
		mPasswordInputCheck = (ImageView)findViewById(R.id.member_emoney_password_setup_edit_check);
		mPasswordAgainInputCheck = (ImageView)findViewById(R.id.member_emoney_password_setup_edit_again_check);
		
		mPasswordInputCheck.setOnClickListener(this);
		mPasswordAgainInputCheck.setOnClickListener(this);
		
		findViewById(R.id.member_emoney_password_setup_btn_sure).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.member_emoney_password_setup_edit_check:{
				// The masked state is detected by identity with the shared
				// PasswordTransformationMethod instance. The icon switches to red while the text
				// is shown and to gray while it is masked.
				if(mPasswordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
					mPasswordInputCheck.setBackgroundResource(R.drawable.red_eye);
					mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					mPasswordInputCheck.setBackgroundResource(R.drawable.gray_eye);
					mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method can move the caret, so it is put back at the
				// end of the text.
				recoverCursor(mPasswordInput);
				break;
			}
			case R.id.member_emoney_password_setup_edit_again_check:{
				if(mPasswordAgainInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
					mPasswordAgainInputCheck.setBackgroundResource(R.drawable.red_eye);
					mPasswordAgainInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					mPasswordAgainInputCheck.setBackgroundResource(R.drawable.gray_eye);
					mPasswordAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				recoverCursor(mPasswordAgainInput);
				break;
			}
			case R.id.member_emoney_password_setup_btn_sure:
				// Returns silently, with no toast, so a tap during the status check or without a
				// bound mobile is simply ignored.
				if (isFresh || !isBindingMobile) {
					return;
				}
				// Trimmed, so " abc123 " is checked as "abc123". The confirmation is trimmed the
				// same way before it is compared and sent.
				String pw = mPasswordInput.getText().toString().trim();
				if (!checkPW(pw)) {
					ToastUtil.showToast("您的密码格式不正确!\n请输入6-18位由数字和字母组合的密码!");
					return;
				}
				if (!mPasswordInput.getText().toString().trim().equals(mPasswordAgainInput.getText().toString().trim())) {
					ToastUtil.showToast("两次输入的密码不一致");
					return;
				}
				App app = (App) getApplication();
				ApiClient.getInstance().resetPayPassword(pw, mPasswordAgainInput.getText().toString().trim(), app);
				break;
		}
		// The blocked case and the validation failures return before reaching this call.
		super.onClick(arg0);
	}
	
	// 校验6-18数字与字母的组合密码
	private boolean checkPW(String password) {
		// Accepts 6 to 18 ASCII letters and digits, and the two lookaheads reject all-digit and
		// all-letter strings. For example, "a1b2c3" passes, while "12345678" and "abcdefg" fail.
		String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}$";
		Pattern p = Pattern.compile(regex);
		Matcher match = p.matcher(password);
		return match.matches();
	}
	
	private void recoverCursor(EditText et) {
		Editable etext = et.getText();
		// The instanceof check skips a null or non-Spannable text instead of casting it.
		if (etext instanceof Spannable) {
			Spannable spanText = (Spannable) etext;
			Selection.setSelection(spanText, etext.length());
		}
	}
	
	/**
	 * Static, holding the activity only weakly, so queued messages do not keep a closed screen in
	 * memory; messages are dropped once the activity has been collected.
	 */
	private static class PasswordSetUpHandler extends Handler
	{
		private WeakReference<MemberAccountSecurityEmoneyPasswordSetUpActivity> activityRef;
		
		PasswordSetUpHandler(MemberAccountSecurityEmoneyPasswordSetUpActivity activity)
		{
			this.activityRef = new WeakReference<MemberAccountSecurityEmoneyPasswordSetUpActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			final MemberAccountSecurityEmoneyPasswordSetUpActivity activity = activityRef.get();
			
			if(activity != null)
			{
				switch (msg.what)
				{
					// msg.obj is read as JSON text for the "ret" and "msg" fields.
					case 207:
						// Appending "" turns a null value into the text "null". That text is
						// therefore treated as a missing ret.
						String ret = JsonParser2.getValue(msg.obj + "", "ret") + "";
						String retMsg = JsonParser2.getValue(msg.obj + "", "msg") + "";
						// The ret == null test can never be true after the concatenation, so only
						// the "" and "null" tests matter here.
						if (ret == null || ret.equals("") || ret.equals("null")) {
							ToastUtil.showToast("操作失败，请稍后重试");
							return;
						}

						// Only "1000" counts as success. Any other code shows the server's msg
						// when one is present and otherwise shows nothing, leaving the screen
						// open.
						if (ret.equals("1000")) {
							ToastUtil.showToast("密码设置成功");
							// RESULT_OK tells the caller that the password was set before this
							// screen closes.
							activity.setResult(RESULT_OK);
							activity.finish();
						} else {
							if (retMsg != null && !retMsg.equals("") && !retMsg.equals("null")) {
								ToastUtil.showToast(retMsg);
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}
}

/*
 * Lets the user choose a new password: two masked inputs, each with an eye icon that toggles
 * visibility, and a submit button. On submit, the new password must pass checkPW and equal the
 * confirmation. Then it, the confirmation and the value from the "r" extra go to
 * ApiClient.resetLoginPassword. PasswordChangeHandler handles message 208, closing the screen when
 * the reply is OK and otherwise showing an error.
 */
package com.bellaria.activity;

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
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberAccountSecurityEmoneyPasswordChangeActivity extends BaseActivity{
	
	private EditText mPasswordNew;
	private EditText mPasswordNewAgain;
	
	private ImageView mPasswordNewCheck;
	private ImageView mPasswordNewAgainCheck;
	
	/**
	 * Replaced in onCreate by the "r" extra. getStringExtra returns null when that extra is
	 * absent, so this can be null when it is passed to resetLoginPassword.
	 */
	private String oldPassword = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(getIntent()!=null){
			oldPassword = getIntent().getStringExtra("r");
		}
		// Assigned before super.onCreate so the handler already exists when the base class's
		// onCreate runs.
		mHandler = new PasswordChangeHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_emoney_password_change);
		super.findViewById();
		setCommonTitle("设置新密码");
		
		mPasswordNew = (EditText)findViewById(R.id.member_account_security_emoney_new);
		mPasswordNewAgain = (EditText)findViewById(R.id.member_account_security_emoney_new_again);
	
		mPasswordNewCheck = (ImageView)findViewById(R.id.member_account_security_emoney_new_check);
		mPasswordNewAgainCheck = (ImageView)findViewById(R.id.member_account_security_emoney_new_again_check);
		
		findViewById(R.id.member_account_security_emoney_new_btn).setOnClickListener(this);
		mPasswordNewCheck.setOnClickListener(this);
		mPasswordNewAgainCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.member_account_security_emoney_new_check:
				// The masked state is detected by identity with the shared
				// PasswordTransformationMethod instance. Any other method is treated as visible,
				// so the tap masks it and shows the gray eye.
				if(mPasswordNew.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
					mPasswordNewCheck.setBackgroundResource(R.drawable.red_eye);
					mPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					mPasswordNewCheck.setBackgroundResource(R.drawable.gray_eye);
					mPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method can move the caret, so it is put back at the
				// end of the text.
				recoverCursor(mPasswordNew);
				break;
			case R.id.member_account_security_emoney_new_again_check:
				if(mPasswordNewAgain.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
					mPasswordNewAgainCheck.setBackgroundResource(R.drawable.red_eye);
					mPasswordNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					mPasswordNewAgainCheck.setBackgroundResource(R.drawable.gray_eye);
					mPasswordNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				recoverCursor(mPasswordNewAgain);
				break;
			case R.id.member_account_security_emoney_new_btn:
				// Not trimmed here, so leading or trailing spaces make checkPW fail, unlike the
				// set-up screen, which trims.
				String pw = mPasswordNew.getText().toString();
				if (!checkPW(pw)) {
					ToastUtil.showToast( "您的密码格式不正确!\n请输入6-18位由数字和字母组合的密码!");
					return;
				}
				if (!pw.equals(mPasswordNewAgain.getText().toString())) {
					ToastUtil.showToast( "两次输入的密码不一致!");
					return;
				}
		
				App app = (App) getApplication();
				// Both fields are sent, and at this point they are known to be equal.
				ApiClient.getInstance().resetLoginPassword(pw, mPasswordNewAgain.getText().toString(), oldPassword,app);
				
				break;
		}
		// Reached after a toggle, a submit that passed validation, or an unmatched id; validation
		// failures return before it.
		super.onClick(arg0);
	}
	
	/**
	 * Puts the caret at the end of the field. A null text is skipped, and a non-null one is
	 * assumed to be Spannable by the cast.
	 */
	private void recoverCursor(EditText et) {
		Editable etext = et.getText();
		if (etext != null)
			Selection.setSelection((Spannable) etext, etext.length());
	}
	
	// 校验6-18数字与字母的组合密码
	private boolean checkPW(String password) {
		// Accepts 6 to 18 ASCII letters and digits, and the two lookaheads reject all-digit and
		// all-letter strings. For example, "abc123" passes, "123456" and "abcdef" fail, and "ab12"
		// fails on length; symbols and non-ASCII letters always fail.
		String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}$";
		Pattern p = Pattern.compile(regex);
		Matcher match = p.matcher(password);
		return match.matches();
	}
	
	/**
	 * Static, holding the activity only weakly, so queued messages do not keep a closed screen in
	 * memory; messages are dropped once the activity has been collected.
	 */
	private static class PasswordChangeHandler extends Handler
	{
		private final WeakReference<MemberAccountSecurityEmoneyPasswordChangeActivity> activityRef;
		
		PasswordChangeHandler(MemberAccountSecurityEmoneyPasswordChangeActivity activity)
		{
			this.activityRef = new WeakReference<MemberAccountSecurityEmoneyPasswordChangeActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			final MemberAccountSecurityEmoneyPasswordChangeActivity activity = activityRef.get();
			
			if(activity != null)
			{
				switch (msg.what)
				{
					// An empty reply is reported as a network error. Otherwise isRetOK decides
					// between closing the screen and passing the reply with the key "msg" to
					// showErrorMsg.
					case 208:
						if(!activity.isEmpty(msg.obj))
						{
							if(activity.isRetOK(msg.obj))
							{
								activity.finish();
							}
							else
							{
								activity.showErrorMsg(msg.obj, "msg");
							}
						}
						else
				    	{
				    		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
				    	}
						break;
					default:
						break;
				}
			}
		}
	}
}

/*
 * Lets a user who signed in through WeChat or QQ tie that identity to an app account. The intent
 * supplies the nickname, an avatar link, the open or union id and a fromWX flag. That flag picks
 * the WeChat calls, which use the union id, or the QQ calls, which use the open id, throughout.
 * The bind button sends the typed account and the encrypted password with the id, while the create
 * button sends the id alone. The eye icon toggles whether the password is shown.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.bellaria.api.PasswordEncryptor;
import com.util.image.ImageLoader;

public class ThirdPartLoginBindAccountActivity extends BaseActivity {

	private String nickName;
	private String headImgLink;
	/**
	 * Password visibility state; the eye handler flips it after each tap.
	 */
	private boolean flag;
	private String openOrUnionId;
	private boolean fromWX;

	private ImageView mVisibleEye;
	private ImageView mHeadImg;
	private TextView mUserName;
	private Button createDefaultAccount;
	private TextView mWelcomeWord;

	EditText mAccount;
	EditText mPassword;
	Button mBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read only when nickName is present; otherwise every field keeps its default
		// and fromWX stays false, so the QQ greeting is shown.
		Intent intent = getIntent();
		if (intent.hasExtra("nickName")) {
			nickName = intent.getStringExtra("nickName");
			headImgLink = intent.getStringExtra("headImg");
			openOrUnionId = intent.getStringExtra("openOrUnionId");
			fromWX = intent.getBooleanExtra("fromWX", false);
		}
		mHandler = new ThirdPartBindHandler(this, this);

		super.onCreate(savedInstanceState);
		
		// Uses view fields, so the views must be bound by the time super.onCreate returns; the
		// avatar and name are set only when both extras arrived.
		if (nickName != null && headImgLink != null) {
			LoadHeadImage(mHeadImg, headImgLink);
			mUserName.setText(nickName);
		}
		
		if (fromWX) {
			mWelcomeWord.setText("亲爱的微信用户：");
		} else {
			mWelcomeWord.setText("亲爱的QQ用户：");
		}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_third_part_login_binding);
		super.findViewById();

		setCommonTitle("");

		mWelcomeWord = (TextView) findViewById(R.id.activity_third_login_binding_text1);

		mHeadImg = (ImageView) findViewById(R.id.activity_thrid_login_binding_headImg);
		mAccount = (EditText) findViewById(R.id.activity_thrid_login_binding_accountNum);
		mPassword = (EditText) findViewById(R.id.activity_thrid_login_binding_password);
		mBinding = (Button) findViewById(R.id.activity_thrid_login_binding_btn);
		mBinding.setOnClickListener(this);

		// The bind button starts non-clickable; the watchers added below on the account and
		// password fields are handed this activity.
		mBinding.setClickable(false);

		mVisibleEye = (ImageView) findViewById(R.id.activity_thrid_login_binding_eye);
		mVisibleEye.setOnClickListener(this);

		createDefaultAccount = (Button) findViewById(R.id.activity_thrid_login_binding_createAccountbtn);
		createDefaultAccount.setOnClickListener(this);

		mUserName = (TextView) findViewById(R.id.activity_third_login_binding_userName);

		mAccount.addTextChangedListener(new AccountTextWatcher(this));
		mPassword.addTextChangedListener(new BindAccountTextWatcher(this));

		// flag starts false, so the first eye tap reveals the password and shows the red icon.
		flag = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_thrid_login_binding_eye:
			if (flag == false) {
				mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mVisibleEye.setBackgroundResource(R.drawable.red_eye);
			} else {
				mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mVisibleEye.setBackgroundResource(R.drawable.gray_eye);
			}
			flag = !flag;
			mPassword.postInvalidate();
			// After the transformation swap, the cursor is moved back to the end of the text so
			// typing continues after the last character.
			CharSequence text = mPassword.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			break;

		case R.id.activity_thrid_login_binding_btn:
			// Nothing happens when the account or the password is blank after trimming; a null id
			// shows a toast asking the user to log in to the third-party account again.
			if (mAccount.getText().toString().trim() != null && mAccount.getText().toString().trim().length() > 0) {
				if (mPassword.getText().toString().trim() != null && mPassword.getText().toString().trim().length() > 0) {
					if (openOrUnionId != null) {
						App app = ((App) getApplication());
						// The trimmed password is encrypted with PasswordEncryptor before sending,
						// and the account is sent trimmed as well.
						String inputPwd = PasswordEncryptor.getInstance().encrypt(
								mPassword.getText().toString().trim(), app);
						if (fromWX) {
							ApiClient.getInstance().registerWithUnionId(
									mAccount.getText().toString().trim(), inputPwd, openOrUnionId, app);
						} else {
							ApiClient.getInstance().registerWithOpenId(
									mAccount.getText().toString().trim(), inputPwd, openOrUnionId, app);
						}
					} else {
						Toast.makeText(this, "获取用户信息失败，请您重新登陆第三方账户！", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		case R.id.activity_thrid_login_binding_createAccountbtn:
			// Sends only the id, with no null check, using the union id call for WeChat and the
			// open id call otherwise.
			App app = ((App) getApplication());
			if (fromWX) {
				ApiClient.getInstance().bindUnionId(openOrUnionId, app);
			} else {
				ApiClient.getInstance().bindOpenId(openOrUnionId, app);
			}
			break;
		}

	}

	/**
	 * Loads the avatar from url into the view through ImageLoader, passing default_favtar as the
	 * default drawable.
	 */
	private void LoadHeadImage(ImageView imageView, String url) {
		ImageLoader.display(this, url, imageView,
				R.drawable.default_favtar);
	}

}

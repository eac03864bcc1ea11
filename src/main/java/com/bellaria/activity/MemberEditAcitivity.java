/*
 * Edits the logged-in user's profile and password on two tabs. findViewById binds the form, fills
 * the username from LoginManager, attaches the password watchers and a gender spinner, and wires
 * the two save buttons. onResume requests the user detail again each time the screen returns. The
 * detail bean is the shared state: the spinner and the profile save write into it, and
 * editUserInfo sends its fields. Each validation method returns the string "success" or a message,
 * and the save handlers show that message in a toast when it is not "success".
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.activity.bean.UserDetailBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;

public class MemberEditAcitivity extends BaseTabActivity {

	/**
	 * Spinner entries. The selection listener maps them by their text, not by their position.
	 */
	private String[] GENDER = { "男", "女", "保密" };

	private EditText mPasswordOld;
	private EditText mPasswordNew;
	private EditText mPasswordAgain;
	TextView mErrorInfo;
	Spinner mGender;
	EditText mRealname;
	EditText mPhoneNumber;
	EditText mRecommendname;
	boolean hasPrent;
	private TextView mUsername;

	private String newPassword;// 保存修改后的密码

	UserDetailBean userDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new MemberEditHandler(this, this);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_edit);
		super.findViewById();
		setCommonTitle("修改个人信息");

		super.initTab("基本信息", "账号安全");

		mUsername = (TextView) findViewById(R.id.member_txt_username);
		mRecommendname = (EditText) findViewById(R.id.member_txt_recommendname);
		mRealname = (EditText) findViewById(R.id.member_txt_realname);
		mPhoneNumber = (EditText) findViewById(R.id.member_txt_phoneNumber);

		// 用户名
		UserInfoBean userBean = LoginManager.getInstance().getUserInfo();
		mUsername.setText(userBean.getUserName());

		mPasswordNew = (EditText) findViewById(R.id.member_password_new);
		mPasswordOld = (EditText) findViewById(R.id.member_password_old);
		mPasswordAgain = (EditText) findViewById(R.id.member_password_again);
		mPasswordNew.addTextChangedListener(new PasswordNewWatcher(this));
		mPasswordAgain.addTextChangedListener(new PasswordAgainWatcher(this));
		mGender = (Spinner) findViewById(R.id.member_txt_gender);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				GENDER);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mGender.setAdapter(adapter);
		mGender.setPrompt("请选择性别");
		mGender.findFocus();
		// 选择性别时写入用户详情
		mGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps the chosen text to a code: 男 → 0, 女 → 1, 保密 → 2. When there is no detail
				// bean, the choice is not stored anywhere.
				String resultString = (String) parent.getItemAtPosition(position);
				if (userDetailBean != null) {
					if ("男".equals(resultString)) {
						userDetailBean.setGender(0);
					} else if ("女".equals(resultString)) {
						userDetailBean.setGender(1);
					} else if ("保密".equals(resultString)) {
						userDetailBean.setGender(2);
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mErrorInfo = (TextView) findViewById(R.id.member_password_errorInfo);

		findViewById(R.id.member_edit_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// On failure, validation runs a second time only to fetch the message. When
				// hasPrent is set, the parent name is sent empty instead of taking the recommend
				// field's text.
				if (validationInfo().equals("success")) {
					userDetailBean.setMobilePhone(mPhoneNumber.getText().toString());
					if (hasPrent) {
						userDetailBean.setParentName("");
					} else {
						userDetailBean.setParentName(mRecommendname.getText().toString());
					}
					userDetailBean.setRealName(mRealname.getText().toString());
					editUserInfo();
				} else {
					Toast.makeText(getContext(), validationInfo(), Toast.LENGTH_SHORT).show();
				}

			}
		});

		findViewById(R.id.member_password_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Checks run in this order: mismatch, then empty fields, then new-password length,
				// and the toast shows the first one that fails. Example: new and repeat both
				// "abc", with an old password filled in, pass the first two checks and fail the
				// length check.
				if (validationPasswordAfterType().equals("success")
						&& validationPassword().equals("success")
						&& validationNewPasswordAfterType().equals("success")) {
					updatePassword();
				} else {
					if (!validationPasswordAfterType().equals("success")) {
						Toast.makeText(getContext(), validationPasswordAfterType(), Toast.LENGTH_SHORT).show();
					} else if (!validationPassword().equals("success")) {
						Toast.makeText(getContext(), validationPassword(), Toast.LENGTH_SHORT).show();
					} else if (!validationNewPasswordAfterType().equals("success")) {
						Toast.makeText(getContext(), validationNewPasswordAfterType(), Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// 查询用户具体信息
		getUserInfoDetail(LoginManager.getInstance().getUserInfo().getUserName());

	}

	/**
	 * Later checks overwrite earlier ones, so an empty phone reports the missing-input message
	 * instead of the length message. "138" gets the 11-digit message, and any 11-character text
	 * passes.
	 */
	public String validationInfo() {
		String result = "success";
		// 验证联系电话
		if (mPhoneNumber.getText().toString() == null || mPhoneNumber.getText().toString().length() != 11) {
			result = "联系电话为11位手机号码";
		}

		// 验证联系电话
		if (mPhoneNumber.getText().toString() == null || mPhoneNumber.getText().toString().equals("")) {
			result = "请输入联系电话";
		}

		return result;
	}

	/**
	 * Accepts lengths 6 to 16 inclusive. Only the length is checked, not which characters are
	 * used.
	 */
	public String validationNewPasswordAfterType() {
		String result = "success";
		if (mPasswordNew.getText().toString().length() < 6 || mPasswordNew.getText().toString().length() > 16) {
			result = "密码由6-16位数字和英语字母组成";
		}

		return result;
	}

	/**
	 * Checks run from the last field to the first, and each one overwrites result, so the
	 * old-password message wins when several fields are empty.
	 */
	public String validationPassword() {
		String result = "success";

		if (mPasswordAgain.getText().toString() == null || mPasswordAgain.getText().toString().equals("")) {
			result = "请再次输入新密码";
		}

		if (mPasswordNew.getText().toString() == null || mPasswordNew.getText().toString().equals("")) {
			result = "请输入新密码";
		}

		if (mPasswordOld.getText().toString() == null || mPasswordOld.getText().toString().equals("")) {
			result = "请输入现有密码";
		}

		return result;

	}

	/**
	 * Compares the new and repeated text exactly, so two empty fields count as matching and pass
	 * here.
	 */
	public String validationPasswordAfterType() {
		String result = "success";

		if (!mPasswordNew.getText().toString().equals(mPasswordAgain.getText().toString())) {
			result = "两次输入的密码不一致";
		}

		return result;

	}

	/**
	 * 请求用户详情
	 * 
	 * @param id
	 *            用户名
	 */
	private void getUserInfoDetail(String id) {
		// Issues the request through the shared ApiClient, passing the application object. This
		// method does not update the form itself.
		ApiClient.getInstance().getTabData(id, (App) getApplication());
	}

	/**
	 * 修改个人信息
	 */
	final void editUserInfo() {
		// Sends the bean's fields as they stand, so the caller must first copy the form values
		// into the bean, as the profile save handler does.
		ApiClient.getInstance().updateProfile(userDetailBean.getUserName(), userDetailBean.getGender(),
				userDetailBean.getParentName(), userDetailBean.getRealName(), userDetailBean.getMobilePhone(), (App) getApplication());
	}

	/**
	 * 修改密码
	 */
	final void updatePassword() {
		UserInfoBean userBean = LoginManager.getInstance().getUserInfo();
		ApiClient.getInstance().changePassword(userBean.getUserName(), mPasswordOld.getText().toString(),
				mPasswordNew.getText().toString(), mPasswordAgain.getText().toString(), (App) getApplication());
		// The new password is kept in a field after the request has been issued.
		newPassword = mPasswordNew.getText().toString();
	}

}

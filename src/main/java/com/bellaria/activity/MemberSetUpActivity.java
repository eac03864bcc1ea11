/*
 * Shows the account-management screen: it inflates the layout, writes the app version label and
 * routes taps on its rows to profile editing, account security, real-name registration, a
 * customer-service call dialog or a logout confirmation. Each onResume makes the registration row
 * unclickable and sends method "1023" with the current user's certificate parameters, handing the
 * reply to AutonymRegistrationCallback. Account security is opened for a result, and a result code
 * of 111 from any child is passed on to this screen's caller before it finishes.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.antuonym.activity.BindAntuonymRegistrationActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.log.Logger;
import com.util.framework.ToastUtil;

import java.util.Map;

/**
 * 设置页面
 */
public class MemberSetUpActivity extends BaseActivity {

	private Button mBtnLogout;

	RelativeLayout mAutonymRegistrationLayout;

	TextView mAutonymRegistrationText;

	/**
	 * Real-name registration status read by onClick; while it is null, a tap on the registration
	 * row opens nothing.
	 */
	AntuonymRegistrationInfoBean antuonymRegistrationInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById() and setCommonTitle so both operate on this
		// screen's views.
		setContentView(R.layout.member_set_up);
		super.findViewById();
		setCommonTitle("账户管理");
		mBtnLogout = (Button) findViewById(R.id.setup_logOut_button);
		mAutonymRegistrationLayout = (RelativeLayout) findViewById(R.id.activity_setup_autonym_registration_layout);
		mAutonymRegistrationText = (TextView) findViewById(R.id.activity_setup_autonym_registration_text);
		mBtnLogout.setOnClickListener(this);
		String versionName = getVersionName().substring(0, getVersionName().length() - 1) + getVersionName().substring(getVersionName().length() - 1);
		String versionText = "";
		versionText = (getVersionName() == null ? "" : "当前版本 V" + versionName);
		TextView versionTextView = (TextView) findViewById(R.id.setup_version);
		versionTextView.setText(versionText);
		findViewById(R.id.setup_edit_information_layout).setOnClickListener(this);
		findViewById(R.id.setup_account_security_layout).setOnClickListener(this);
		findViewById(R.id.setup_custom_service_layout).setOnClickListener(this);
		mAutonymRegistrationLayout.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so 111 from any started activity, not just the request-101
		// security screen, is forwarded with setResult(111) and closes this screen too.
		if (resultCode == 111) {
			setResult(111);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setup_edit_information_layout:
			startActivity(new Intent(this, MemberPeopleInformationActivity.class));
			break;
		case R.id.setup_account_security_layout:
			Intent intent = new Intent(this, MemberAccountSecurityActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.activity_setup_autonym_registration_layout:
			if (antuonymRegistrationInfoBean != null) {
				Intent intent2 = new Intent();
				// Types 1, 2 and 4 open the binding screen prefilled with the stored real name and
				// identity number; type 3 opens it empty; any other type does nothing.
				if (antuonymRegistrationInfoBean.getType() == 1 || antuonymRegistrationInfoBean.getType() == 2 ||
						antuonymRegistrationInfoBean.getType() == 4) {

					intent2.setClass(getContext(), BindAntuonymRegistrationActivity.class);
					intent2.putExtra("realname", antuonymRegistrationInfoBean.getRealName());
					intent2.putExtra("identitynum", antuonymRegistrationInfoBean.getIdentityNum());
					startActivity(intent2);
				} else if (antuonymRegistrationInfoBean.getType() == 3) {
					intent2.setClass(getContext(), BindAntuonymRegistrationActivity.class);
					startActivity(intent2);
				}
			}

			break;
		case R.id.setup_custom_service_layout:
			// The confirm button gets SetupCallPermissionListener and the cancel button
			// SetupDismissDialogListener, both given this activity.
			ToastUtil.DialogButton[] buttons = new ToastUtil.DialogButton[] { new ToastUtil.DialogButton("确定", new SetupCallPermissionListener(this)), new ToastUtil.DialogButton("取消", new SetupDismissDialogListener(this)) };
			ToastUtil.showDialog(getContext(), "拨打客服电话", "客服电话：400-000-0000", buttons);
			break;
		case R.id.setup_logOut_button:// 退出
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The row is made unclickable before each status fetch; no code in this class makes it
		// clickable again.
		mAutonymRegistrationLayout.setClickable(false);
		requestAntuonym();
	}

	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Logout happens only through LogoutDialogListener on the positive button; the negative
		// button's listener is SetupEmptyDialogListener.
		builder.setTitle("选择操作").setMessage("您确认退出登录？").setPositiveButton("退出", new LogoutDialogListener(this)).setNegativeButton("取消", new SetupEmptyDialogListener(this)).show();
	}

	/**
	 * Returns the app's version name, or null if it can't be read.
	 */
	private String getVersionName() {
		PackageManager pm = getPackageManager();
		try {
			// Flag 0 asks for no optional package data; versionName is all that is read.
			PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
			if (packInfo != null)
				return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.log("version", "获取版本号失败");
		}
		return null;
	}

	private void requestAntuonym() {
		App appAntuonym = (App) getApplication();
		UserInfoBean user = UserPrefs.getUserInfo(getContext());
		// Parameters come from the signed-in user's name and the App instance, are encoded by
		// ParamEncoder, and are sent asynchronously with enqueue to the configured domain.
		Map<String, String> params = ApiClient.getInstance().getUserCertificate(user.getUserName(), appAntuonym);
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("1023", ParamEncoder.encode(params)).enqueue(new AutonymRegistrationCallback(this));
	}
}

/*
 * Manages the wallet pay password screen, with a toggle image and a change row whose visibility
 * follows isSetPayPassword. Results from child screens, keyed by request codes 101 to 105, update
 * the password and phone flags and show a toast. Leaving by the back arrow or the back key returns
 * those flags and the phone to the caller with RESULT_OK.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.framework.ToastUtil;

public class MemberAccountSecurityEmoneyPasswordActivity extends BaseActivity {
	private ImageView image;
	private RelativeLayout layout;
	/**
	 * These start from the caller's extras and change only in onActivityResult.
	 */
	private boolean isSetPayPassword = false;
	private boolean isBindingMobile = false;
	private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			isSetPayPassword = getIntent().getBooleanExtra("isSetPayPassword",
					false);
			isBindingMobile = getIntent().getBooleanExtra("isBindingMobile",
					false);
			// userPhone is read only when a phone is bound; otherwise it stays null.
			if (isBindingMobile) {
				userPhone = getIntent().getStringExtra("userPhone");
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_emoney);
		super.findViewById();
		setCommonTitle("E钱包支付密码");

		findViewById(R.id.title_left_image).setOnClickListener(this);
		image = (ImageView) findViewById(R.id.member_account_security_emoney_switch_image);
		image.setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.member_account_security_emoney_alter);
		layout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 101 and 103 set and clear the password. After either one, the change row and
		// toggle image are redrawn from the flag, so a failed attempt leaves the previous state
		// shown.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				isSetPayPassword = true;
				ToastUtil.showToast("支付密码设置成功");
			} else {
				ToastUtil.showToast("支付密码设置失败");
			}
			if (isSetPayPassword) {
				layout.setVisibility(View.VISIBLE);
				image.setBackgroundResource(R.drawable.toggle_button_on);
			} else {
				layout.setVisibility(View.GONE);
				image.setBackgroundResource(R.drawable.toggle_button_off);
			}
		} else if (requestCode == 102) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getContext(),
						MemberAccountSecurityEmoneyPasswordChangeActivity.class);
				intent.putExtra("r", data.getStringExtra("r"));
				startActivityForResult(intent, 104);
			}
		} else if (requestCode == 103) {
			if (resultCode == Activity.RESULT_OK) {
				isSetPayPassword = false;
				ToastUtil.showToast("支付密码已关闭");

			} else {
				ToastUtil.showToast("支付密码关闭失败");
			}
			if (isSetPayPassword) {
				layout.setVisibility(View.VISIBLE);
				image.setBackgroundResource(R.drawable.toggle_button_on);
			} else {
				layout.setVisibility(View.GONE);
				image.setBackgroundResource(R.drawable.toggle_button_off);
			}
		} else if (requestCode == 104) {
			if (resultCode == Activity.RESULT_OK) {
				ToastUtil.showToast("支付密码修改成功");
			} else {
				ToastUtil.showToast("支付密码修改失败");
			}
		} else if (requestCode == 105) {
			if (resultCode == Activity.RESULT_OK) {
				ToastUtil.showToast("手机绑定成功");
				isBindingMobile = true;
				userPhone = data.getStringExtra("userPhone");
			} else {
				ToastUtil.showToast("手机绑定失败");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_image:
			// The back arrow returns the same result as the back key below, so the caller sees the
			// current flags either way.
			Intent intent1 = new Intent();
			intent1.putExtra("isBindingMobile", isBindingMobile);
			intent1.putExtra("isSetPayPassword", isSetPayPassword);
			intent1.putExtra("userPhone", userPhone);
			setResult(Activity.RESULT_OK, intent1);
			finish();
			break;
		case R.id.member_account_security_emoney_alter:
			// Verifies the stored phone in validate mode 3, continuing at request 102.
			Intent intent2 = new Intent(getContext(),
					MemberValidateActivity.class);
			intent2.putExtra("userPhone", userPhone);
			intent2.putExtra("validateMode", 3);
			startActivityForResult(intent2, 102);
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so it reaches the
		// caller.
		Intent intent1 = new Intent();
		intent1.putExtra("isBindingMobile", isBindingMobile);
		intent1.putExtra("isSetPayPassword", isSetPayPassword);
		intent1.putExtra("userPhone", userPhone);
		setResult(Activity.RESULT_OK, intent1);
		super.onBackPressed();
	}

}

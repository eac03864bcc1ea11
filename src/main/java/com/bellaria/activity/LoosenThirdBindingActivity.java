/*
 * Shows one linked WeChat or QQ account, with the nickname and avatar passed in as intent extras,
 * and lets the user unbind it. The submit button opens a confirmation dialog when the caller
 * allows unbinding. Otherwise it opens a dialog telling the user to finish their account details
 * first. BindingResultHandler receives the result message; on success it shows a toast and closes
 * the screen.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.image.ImageLoader;
import com.util.framework.ToastUtil;
import com.util.framework.ToastUtil.DialogButton;

import java.lang.ref.WeakReference;

public class LoosenThirdBindingActivity extends BaseActivity {

	private Button mSubmit;
	private TextView mName,mTitle;
	private String nickname,image;
	/**
	 * Defaults to false when the extra is absent. It also stays false when there is no intent, so
	 * either case gets the "complete your info" dialog.
	 */
	private boolean isCanLoosen;
	String type;
	private ImageView mImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras and the handler are assigned before super.onCreate, so they are in place
		// before any base-class creation work runs. findViewById reads type and nickname.
		Intent intent=getIntent();
		if(intent!=null){
		nickname=intent.getStringExtra("nickname");
		image=intent.getStringExtra("image");
		type=intent.getStringExtra("type");
		isCanLoosen=intent.getBooleanExtra("isCanLoosen", false);
		}
		mHandler=new BindingResultHandler(this);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_loosen_binding);
		super.findViewById();
		setCommonTitle("解绑账号");

		mTitle=(TextView)findViewById(R.id.member_account_security_loosen_binding_title);
		mImage=(ImageView)findViewById(R.id.member_account_security_loosen_binding_image);
		mName=(TextView)findViewById(R.id.member_account_security_loosen_binding_name);
		mSubmit=(Button)findViewById(R.id.member_account_security_loosen_binding_submit);
		mSubmit.setOnClickListener(this);
		// Only the exact string "wx" selects the WeChat wording. Any other type, including a
		// missing one, gets the QQ wording.
		if("wx".equals(type)){
			mTitle.setText("当前解绑微信账号");
			mName.setText("微信昵称:"+nickname);
			mSubmit.setText("解绑微信");
		}else{
			mTitle.setText("当前解绑QQ账号");
			mName.setText("QQ昵称:"+nickname);
			mSubmit.setText("解绑QQ");
		}
		// A null or blank image leaves the ImageView as the layout defines it. Otherwise
		// ImageLoader is given a fallback drawable along with the URL.
		if (image != null
				&& image.trim().length() > 0)
			ImageLoader.display(getApplicationContext(), image, mImage, R.drawable.pic_error_loading_150);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.member_account_security_loosen_binding_submit:
				// The confirm and cancel listeners receive this activity, so their actions run
				// against this screen.
				if(isCanLoosen){
				new AlertDialog.Builder(getContext())
				.setTitle("确定解绑账号!")
				.setNegativeButton("取消",
						new LoosenThirdBindingDismissListener(this))
				.setPositiveButton("确认",
						new LoosenThirdBindingConfirmListener(this)).create()
				.show();
				}else{
					showDialog("wx".equals(type)?"微信":"QQ");
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * The parameter shadows the type field. It holds the display name, "微信" or "QQ", that is
	 * inserted into the dialog title.
	 */
	private void showDialog(String type) {
		DialogButton[] lsBtn = new DialogButton[2];
		DialogButton b = new DialogButton("去完善信息",new LoosenThirdBindingFinishListener(this));
		lsBtn[0] = b;
		b = new DialogButton("我知道了",new LoosenThirdBindingDismissListenerAlt(this));
		lsBtn[1] = b;
		ToastUtil.showDialog(getContext(), "您还没有完善信息,无法解绑"+type+"账号!", "请在\"账户管理\">>\"账号安全\"里面完善用户信息:设置登录密码!",	lsBtn);
	}

	/**
	 * Holds the activity weakly. A message that arrives after the activity has been collected
	 * finds null and is dropped, instead of keeping the activity alive.
	 */
	private static class BindingResultHandler extends Handler {
		private final WeakReference<LoosenThirdBindingActivity> activityRef;
		BindingResultHandler(LoosenThirdBindingActivity activity) {
			this.activityRef = new WeakReference<LoosenThirdBindingActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			LoosenThirdBindingActivity theActivity = this.activityRef.get();
			if(theActivity != null){
				switch (msg.what) {
					case 910:
					// An empty response is treated as a network failure. A response that is
					// present but not OK is shown through showErrorMsg with the key "msg".
					if (!theActivity.isEmpty(msg.obj)) {
						if (theActivity.isRetOK(msg.obj)) {
							Toast.makeText(theActivity, "解绑成功", Toast.LENGTH_LONG).show();
							theActivity.finish();
						} else {
							theActivity.showErrorMsg(msg.obj, "msg");
						}
					} else {
						Toast.makeText(theActivity, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
					default:
						break;
				}
			}
			
		}
	}
}

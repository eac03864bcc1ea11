/*
 * Lets a member enter an activation code to unlock member-level benefits. findViewById inflates
 * the layout and wires the verify button, processBiz fills in the title and the prompt text, and
 * onClick sends the code as an authenticated request whose reply is delivered to mHandler.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.net.RequestTask;
import com.bellaria.net.RequestManager;
import com.bellaria.user.LoginManager;

import java.util.HashMap;

/**
 * 激活会员等级
 */
public class MemberActiveActivity extends BaseActivity {

	private TextView textPrompt;
	private EditText edit_code;
	private Button btn_verify;

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_active);
		super.findViewById();
		
		textPrompt = (TextView) findViewById(R.id.prompt);
		btn_verify = (Button) findViewById(R.id.btn_verify);
		edit_code = (EditText) findViewById(R.id.edit_code);
		
		btn_verify.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("激活会员权益");
		textPrompt.setText("优选商城会员等级试运营阶段,仅对部分推荐人发放激活码,您可以咨询您的推荐人和领导人,索取激活码.");
	}

	@Override
	public void onClick(View v) {

		// An empty field only shows a toast and sends nothing; whitespace-only input is not empty
		// and is sent as typed.
		if(edit_code.getText().toString().length()==0){
			
			Toast.makeText(this, "请输入激活码", Toast.LENGTH_LONG).show();
		}else{

			HashMap<String, String> params = new HashMap<>();
			// The first entry of the saved login info is used as the username, so a member must be
			// logged in before tapping verify.
			params.put("username", LoginManager.getInstance().getLoginInfo(this).get(0));
			params.put("activeCode", edit_code.getText().toString());
			params.put("method", "114");
			RequestTask request = new RequestTask(this, R.string.member_active, params, mHandler);
			request.authRequired = true;
			RequestManager.getInstance().execute(request, false);
		}
	}
	
	
	/**
	 * Set by a field initializer, so the handler already exists before any click can build a
	 * request that reports to it.
	 */
	private Handler mHandler = new MemberActiveHandler(this);
		
    
}

/*
 * Shows an SMS-code check for a transfer, using the phone number, login id and amount passed in
 * the launching Intent. A one-second Timer countdown starts as soon as the activity is created.
 * The resend button calls withdrawToBank and restarts the countdown. The confirm button sends the
 * typed code with transferWithCode.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;

import java.util.Timer;

public class EMoneyValidateActivity extends BaseActivity{
	
	private TextView mTValidation;
	
	private Button mConfirm;
	//验证码获取按钮
	Button mVcodebtn;
	//验证码
	private EditText mValidateCode;
	
	//电话号码
	private String userPhonenumber ="";
	
	private String u2LoginId;
	private String amount;
	/**
	 * Seconds left in the countdown; submitForCode resets it to 120 each time.
	 */
	int recLen = 120;
	
	TextView mErrorInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the handler already exists when the base onCreate
		// runs.
		mHandler = new  EMoneyValidateHandler(this, this) ;
		super.onCreate(savedInstanceState);
		submitForCode();
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.emoney_validation);
		super.findViewById();
		// The back button returns RESULT_OK with a "count" extra of true before closing, so the
		// caller can tell how this screen ended.
		this.setTitle(new TitleButton(1,R.drawable.title_back,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();//创建Intent对象
				intent.putExtra("count",true);//标记返回结果
				setResult(RESULT_OK,intent);//设置结果
				finish();//关闭当前页面
			}
		}), new TitleButton(""), 	new TitleButton(""));
		
		mTValidation = (TextView) findViewById(R.id.emoney_txt_validation);
		mVcodebtn = (Button) findViewById(R.id.edit_emoney_vcodebtn);
		mValidateCode = (EditText) findViewById(R.id.edit_emoney_validation);
		mVcodebtn.setOnClickListener(this);
		
		mConfirm = (Button) findViewById(R.id.edit_emoney_vconfirm);
		mConfirm.setOnClickListener(this);
		
		mErrorInfo = (TextView) findViewById(R.id.edit_emoney_failure);
		
		// All three extras are read together; a missing extra leaves that field null, and the
		// prompt then shows "null" for the phone number.
		if(getIntent() != null){
			userPhonenumber = getIntent().getStringExtra("phonenumber");
			u2LoginId =getIntent().getStringExtra("u2LoginId");
			amount = getIntent().getStringExtra("amount");
			mTValidation.setText("为了保护你的账号安全，本次交易需要您的短信确认付,我们已经向你的手机"+userPhonenumber+"发送了验证码，请按照提示操作");
		}
		
	}
	
	private void submitForCode(){
		Timer timer = new Timer();
		// The countdown task fires first after 1000 ms and then every 1000 ms; each call creates
		// its own Timer.
		recLen = 120;
        timer.schedule(new EMoneyCountdownTask(this,timer), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.edit_emoney_vcodebtn:
			getCodeAgain();
			submitForCode();
			break;
		
		case R.id.edit_emoney_vconfirm:
			// An empty code shows a toast instead of calling confirm.
			if(mValidateCode.getText().toString()==null || "".equals(mValidateCode.getText().toString())){
				Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
			}else{
				confirm(mValidateCode.getText().toString());
			}
			break;
		}
	}
	
	public void confirm(String code){
		App app = (App) getApplication();
		
		// The code is sent together with the login id and amount read from the Intent.
		ApiClient.getInstance().transferWithCode(u2LoginId, amount, code, app);
		
	}

	public void getCodeAgain(){
		App app = (App) getApplication();
		ApiClient.getInstance().withdrawToBank(amount, app);
	}
	
}

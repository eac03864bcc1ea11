/*
 * Collects a new phone number and hands it to the verification screen, either in bind mode 1 or
 * change mode 2, as chosen by the BindOrAlter extra, then closes itself.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;

public class MemberAccountSecurityBindPhoneActivity extends BaseActivity {
    Button mbutton;
  
    private EditText mPhoneNumber;

	private int BindOrAlter = 0;// 0没有值 1 :绑定手机 2:更改绑定手机
	/**
	 * The verification token from extra r, forwarded only in change mode.
	 */
	private String checkToken = "";
	/**
	 * Optional; forwarded to the verification screen in bind mode when present.
	 */
	private BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Extras are read before super.onCreate so they are set before the base class's onCreate
    	// runs, ahead of their use in findViewById.
    	if(getIntent() != null) {
    		BindOrAlter = getIntent().getIntExtra("BindOrAlter", 0);
    		checkToken = getIntent().getStringExtra("r");
			buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo) getIntent().getSerializableExtra("buyOpenShopGoodBindingInfo");
    	}
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.member_account_security_phone);
        super.findViewById();
        if(BindOrAlter == 2){
            setCommonTitle("设置新绑定手机");
        }else{
            setCommonTitle("绑定手机");
        }

        
        mPhoneNumber = (EditText) findViewById(R.id.account_security_phone_number);
        mPhoneNumber.addTextChangedListener(new PhoneNumberWatcher(this));

        mbutton = (Button) findViewById(R.id.account_security_phone_button);
        // Starts disabled; the PhoneNumberWatcher attached above is what sees typing in the field.
        mbutton.setEnabled(false);
        mbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_security_phone_button:
            	// Mode 1 sends the typed number to validate mode 1 and closes. With mode 0 a tap
            	// does nothing.
            	if(BindOrAlter == 1) {
            		Intent intent = new Intent(getContext(), MemberValidateActivity.class);
                    intent.putExtra("userPhone", mPhoneNumber.getText().toString());
                    intent.putExtra("validateMode", 1); 
                    intent.putExtra("title", "绑定手机"); 
					if(buyOpenShopGoodBindingInfo != null){
						intent.putExtra("buyOpenShopGoodBindingInfo", buyOpenShopGoodBindingInfo);
					}
                    startActivity(intent);
                    finish();
            	}else if(BindOrAlter == 2){//更换绑定手机
            		Intent intent = new Intent(getContext(), MemberValidateActivity.class);
                    intent.putExtra("userPhone", mPhoneNumber.getText().toString());
                    intent.putExtra("validateMode", 4); 
                    intent.putExtra("title", "更改绑定手机");
                    intent.putExtra("r", checkToken);
                    // Because this screen finishes right away, forward-result sends the
                    // verification screen's result to whoever started this screen for result.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                   
                    finish();
            	}
            	
                break;
            default:
                break;
        }
        super.onClick(v);
    }
}

/*
 * Base activity for screens that pay an order through the UnionPay plugin. Subclasses supply
 * onPaySuccess and onPayFailed. mPayClick starts the plugin with the order set through
 * setOrderInfo. The outcome arrives either as a handler message carrying the raw response, or
 * through onActivityResult, and each path calls one of the two callbacks.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import coffee.frame.Config;

import com.bellaria.order.bean.Order_Info;
import com.unionpay.UPPayAssistEx;
import com.util.common.Patterns;
import com.util.framework.ToastUtil;

public abstract class BasePayActivity extends BaseActivity
{
	public static void showPayService(Activity ctx) {
		ToastUtil
		.showDialog(ctx, "",
				Config.SERVICE_PHONE, new ToastUtil.DialogButton[] {});
	}
	
	private String Upomp_Pay_Info_Tag = "";
	public Order_Info order;
	
    protected abstract void onPaySuccess();
    
    protected abstract void onPayFailed();
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The handler is created before super.onCreate so it already exists during the superclass
    	// setup. Passing this makes handleMessage its callback.
    	if (mHandler == null) {
			mHandler = new Handler(this);
		}
		super.onCreate(savedInstanceState);
	}
    
	@Override
	protected void processBiz()
	{
		
	}
	
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what)
		{
		case 0:

			// Only what 0 is handled; msg.obj carries the response as bytes, decoded as UTF-8.
			byte[] data = (byte[]) msg.obj;
			if (data != null) {
				try {
					String respMsg = new String(data, "utf-8");
					String respCode = Patterns.getField(respMsg, "respCode");
					// A respCode of 0000 counts as success. Any other code shows respDesc and
					// reports failure. An exception while decoding or reading the fields is only
					// logged, so neither callback runs.
					if (respCode.equals("0000")) {
						// 支付成功，商户处理后续事宜
						Toast.makeText(this, "", 0).show();
						onPaySuccess();
					} else {// 其他应答码做以失败处理
						Toast.makeText(this, Patterns.getField(respMsg, "respDesc"), 0).show();
						onPayFailed();
					}
				} catch (Exception e) {
					Log.d(Upomp_Pay_Info_Tag, "Exception is " + e);
				}
			} else {
				Log.d(Upomp_Pay_Info_Tag, "data is null");
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	protected View.OnClickListener mPayClick = new View.OnClickListener()
	{
		public void onClick(View view) {			
			// order must be set through setOrderInfo before this click, since its aliasCode is
			// passed to the plugin.
			UPPayAssistEx.startPay(BasePayActivity.this, null, null, order.aliasCode, "00");
		}
	};

	/** The UnionPay plugin answers mPayClick (request 10) with "pay_result". */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result Intent leaves both callbacks uncalled.
		if (requestCode == 10 && data != null) {
			if ("success".equals(data.getStringExtra("pay_result"))) {
				onPaySuccess();
			} else {
				onPayFailed();
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
	
	public View.OnClickListener getPayOnClickListener() {
		return mPayClick;
	}
	
	public void setOrderInfo(Order_Info order) {
		this.order = order;
	}
}

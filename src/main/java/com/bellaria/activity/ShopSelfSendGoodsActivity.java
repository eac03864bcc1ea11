/*
 * Lets a shop confirm shipment of one self-run order: it shows the order passed in the intent,
 * collects a carrier and a waybill number, and submits them. The carrier comes from a
 * single-choice dialog built from the deliveries JSON array. The waybill number is either typed or
 * filled from a barcode scan, which is started with request code 100 and read back in
 * onActivityResult. The send button calls submitExpress, keyed by the order's alias code, only
 * after both fields are non-empty and the network check passes.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.activity.NetActivity;

import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.ShopSelfBean;
import com.util.common.AmountCalc;
import com.util.framework.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopSelfSendGoodsActivity extends BaseActivity {
	TextView mCarrier;
	private TextView mBillNo;
	/**
	 * Order read from the launching intent; findViewById dereferences it without a null check, so
	 * the activity must be started with it.
	 */
	ShopSelfBean.ShopOrderBean order;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(getIntent()!=null){
			order = (ShopSelfBean.ShopOrderBean) getIntent().getSerializableExtra("");
		}
		mHandler = new ShopSendGoodsHandler(this, this);		
		super.onCreate(savedInstanceState);
	}
		
	@Override
	protected void findViewById(){
		setContentView(R.layout.shop_send_goods);
		super.findViewById();
		setCommonTitle("");		
		mCarrier = (TextView) findViewById(R.id.shop_carrier);
		mBillNo = (TextView) findViewById(R.id.shop_bill_no);
		mCarrier.setOnClickListener(this);
		findViewById(R.id.shop_qrcode).setOnClickListener(this);		
		
		((TextView)findViewById(R.id.shop_order_id)).setText(order.getAliasCode());
		((TextView)findViewById(R.id.shop_order_time)).setText(order.getCreateDate());
		((TextView)findViewById(R.id.shop_receiver_info)).setText(
				order.getAddress()+
				"\n"+
				order.getAcceptName()+
				"\t"+
				order.getMobilePhone());
		
		// One row per product is inflated into this layout, showing the product's title and
		// amount.
		LinearLayout layout = (LinearLayout)findViewById(R.id.shop_goods_layout);
		for(ShopSelfBean.ShopOrderBean.ShopGoods g:order.getProList()){
			View v = LayoutInflater.from(getContext()).inflate(R.layout.shop_send_goods_items, null);
			TextView t1 = (TextView) v.findViewById(R.id.shop_goods_title);
			TextView t2 = (TextView) v.findViewById(R.id.shop_goods_count);
			t1.setText(g.getTitle());
			t2.setText(""+g.getAmount());
			layout.addView(v);
		}
		TextView total = (TextView) findViewById(R.id.shop_count);
		// sum is a running string total: each product's amount is added to it through
		// AmountCalc.add, and the result is turned back into a string for the next item.
		String sum="";
		for(ShopSelfBean.ShopOrderBean.ShopGoods g:order.getProList()){
			sum = ""+AmountCalc.add(sum, g.getAmount());
		}
		total.setText(sum.replace("", ""));
		findViewById(R.id.shop_goods_send).setOnClickListener(this);				
	}
	
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()){
		case R.id.shop_carrier:
			showCarriesDialog();			
			break;
		case R.id.shop_qrcode:
			Intent intent = new Intent();  
		    intent.setClass(getContext(), CaptureActivity.class);	            
		    startActivityForResult(intent, 100);		            
			break;
		case R.id.shop_goods_send:						
			// Each missing field shows a toast and breaks out of the switch, so nothing is sent
			// until the carrier and the waybill are both filled.
			if(isEmpty(mCarrier.getText())){
				ToastUtil.show("");
				break;
			}
			
			if(isEmpty(mBillNo.getText())){
				ToastUtil.show("");
				break;
			}
			
			// When the connectivity check fails, nothing is sent and no loading dialog appears.
			if(NetActivity.check(getContext())){
				showLoadingDialog();
				App app = (App) getApplication();
				ApiClient.getInstance().submitExpress(order.getAliasCode(), mBillNo.getText().toString(), mCarrier.getText().toString(), app);
			}	
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Only the scan started from the QR button with request code 100 is handled; a null result
		// intent leaves the waybill field unchanged.
		if (requestCode == 100){			    
			if (intent!=null){
			    String scan = intent.getStringExtra("");			    
			    mBillNo.setText(scan);	
			}		        
		}			
	}
	
	@Override
	protected void processBiz() {
		App app = (App) getApplication();
		ApiClient.getInstance().getPointRecords(app);
	}
	
	/**
	 * Carrier names as a JSON array; while it is null, tapping the carrier field starts a fetch
	 * and shows a toast instead of opening the dialog.
	 */
	JSONArray deliveries;	
	private void showCarriesDialog() {		
		if(deliveries == null){
			processBiz();
			ToastUtil.show("");
		}else{
			// An element that cannot be read as a string throws JSONException and leaves its slot
			// in the display array null.
			String[] display = new String[deliveries.length()];
			for(int i=0;i< deliveries.length();i++){
				try {
					display[i] = deliveries.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}
			// The -1 means no item is preselected; CarrierChoiceListener is given the same array
			// the dialog shows.
			new AlertDialog.Builder(this)
	        .setTitle("")
	        .setSingleChoiceItems(display, -1, new CarrierChoiceListener(this, display))
	        .create().show();
		}		
	}		
}

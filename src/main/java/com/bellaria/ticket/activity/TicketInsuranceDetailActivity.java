/*
 * Picks an insurance amount and returns it to the caller as a result. onCreate reads pid and the
 * preselected position from the intent, then fills the adapter with the choices "0" to "10" before
 * super.onCreate. Confirm returns position and pid with RESULT_OK. Cancel just finishes.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.ticket.adapter.TicketInsuranceAmountAdapter;

import java.util.ArrayList;

public class TicketInsuranceDetailActivity extends BaseActivity {
	/**购买航意险弹出框界面*/
	
	private ListView mInsuranceAmount;
	private TextView mSure,mCancle;
	/**
	 * pid becomes -1 when the caller omits the extra, and is returned unchanged on confirm.
	 */
	private int pid=0;
	/**
	 * Defaults to 1, and this class only reads it after onCreate when confirm builds the result.
	 */
	public int mPosition=1;
	
	private TicketInsuranceAmountAdapter mAdapter;

	private ArrayList<String> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if(intent!=null){
			pid=intent.getIntExtra("pid", -1);
			mPosition = intent.getIntExtra("insuranceAmount", 1);
		}
		mAdapter=new TicketInsuranceAmountAdapter(this);
		// The list is built before super.onCreate, so the adapter holds its data when findViewById
		// attaches it.
		initList();
		mAdapter.setList(mList);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_ticket_insurance_detail);
		super.findViewById();

		setCommonTitle("航空险信息");
		
		mInsuranceAmount=(ListView) findViewById(R.id.ticket_insurance_amount);
		mInsuranceAmount.setAdapter(mAdapter);
		mSure=(TextView) findViewById(R.id.ticket_insurance_sure);
		mCancle=(TextView) findViewById(R.id.ticket_insurance_cancle);
	
		mSure.setOnClickListener(this);
		mCancle.setOnClickListener(this);
	
	}

	/**
	 * 初始化数据
	 * 
	 * */
	private void initList() {
		mList = new ArrayList<String>();
		// Yields 11 entries, "0" through "10".
		for (int i = 0; i < 11; i++) {
			mList.add(i+"");
		}
	}


	@Override
	public void onClick(View v) {
		// 确定则设定保险金额
		int id = v.getId();
		switch (id) {
		case R.id.ticket_insurance_sure:
			Intent intent=new Intent();
			intent.putExtra("position", mPosition);
			intent.putExtra("pid", pid);
			setResult(RESULT_OK,intent);
			finish();
			break;
		case R.id.ticket_insurance_cancle:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
		
	}

	
}

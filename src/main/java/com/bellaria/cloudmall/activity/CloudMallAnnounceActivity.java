/*
 * Shows the list of latest announced draws. Every time the screen resumes, it shows a loading
 * dialog and asks ApiClient for page 1 of the movement list, passing the App instance. Results
 * come back through mHandler, which is built before the base creation runs. Tapping a row opens
 * CloudMallGoodsDetailsActivity keyed by the row's movement id.
 */
package com.bellaria.cloudmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.cloudmall.adapter.CloudMallHistoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;

import java.util.ArrayList;

/**
 * 云购商城最新揭晓页面
 * 
 */
public class CloudMallAnnounceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before super.onCreate so it already exists while the base
		// class's creation steps run.
		mHandler = new AnnounceHandler(this, CloudMallAnnounceActivity.this);
		super.onCreate(savedInstanceState);
	}
	XListView mListView;
	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById, so the view lookups made there and below
		// search this layout.
		setContentView(R.layout.cloudmall_announce);
		super.findViewById();
		setCommonTitle("最新揭晓");
		mListView = (XListView) findViewById(R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> av, View view, int position,long id)
			{
				CloudMallHistoryBean bean = (CloudMallHistoryBean)av.getItemAtPosition(position);
				
				Intent intent =new Intent(getContext(), CloudMallGoodsDetailsActivity.class);
				// The id is sent as a string and tagged "movementId". The details screen's
				// processBiz then calls getMovementDetail with this id as the second argument.
				intent.putExtra("goodsId", String.valueOf(bean.getMovementId()));
				intent.putExtra("goodsIdType", "movementId");
				getContext().startActivity(intent);
				
			}
		});
	}
	public int currentPage;
	int totalCount;
	ArrayList<CloudMallHistoryBean> items= new ArrayList<CloudMallHistoryBean>();
	CloudMallHistoryAdapter mAdapter;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// This reloads from page 1 on each resume, including when returning from the details
		// screen, so list contents are refetched rather than kept.
		getAnnouceGoods(1);
	}

	private final long intervalTime = 1000;
	
	public void getAnnouceGoods(int page) {
		// The dialog is shown before the request is issued. Nothing in this method hides it.
		showLoadingDialog();
		ApiClient.getInstance().getMovementList(page, (App) getApplication());
	}
	
	Runnable runnable = new AnnounceRunnable(this);
	@Override
	protected void onDestroy()
	{
		// Removes any pending post of the runnable, so it cannot run on the handler after the
		// activity is destroyed.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
}

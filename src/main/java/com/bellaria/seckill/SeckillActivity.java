/*
 * Shows the seckill list under three tabs. Each tab clears the adapter, requests orders from
 * ApiClient with status 0, 1 or 2, and records that code in status. processBiz opens on the middle
 * tab. Item clicks and the countdown both depend on status: the countdown runnable is posted on
 * mHandler every intervalTime only while status is not 0. Pending ticks are removed again when the
 * activity is destroyed.
 */
package com.bellaria.seckill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.seckill.adapter.SeckillAdapter;
import com.bellaria.seckill.bean.SeckillListBean;
import com.bellaria.seckill.bean.SeckillListBean.SeckillBean;

import java.util.ArrayList;

public class SeckillActivity extends BaseActivity implements OnClickListener {

	private TextView mTabLeft, mTabMiddle, mTabRight;
	private View mTabLeftLine, mTabMiddleLine, mTabRightLine;

	XListView mListView;
	SeckillAdapter mAdapter;
	ArrayList<SeckillListBean.SeckillBean> items;
	/**
	 * Delay in milliseconds between countdown ticks posted by initCountRunnable.
	 */
	long intervalTime = 1000;
	/**
	 * Tab code of the last request: 0 for left, 1 for middle, 2 for right.
	 */
	int status;
	SeckillListBean listBean;
	long cTime;
	public long differTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The handler is assigned before super.onCreate, so it already exists for any code the
		// base startup triggers.
		mHandler = new SeckillHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.seckill);
		super.findViewById();

		setTitle(
				new TitleButton(R.drawable.title_back, new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), new TitleButton("秒杀专区"), new TitleButton("秒杀秘籍",
						new OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent it = new Intent(getContext(),
										SeckillEsotericaActivity.class);
								startActivity(it);
							}
						}));
		
		mListView = (XListView) findViewById(R.id.list);
		
		mTabLeft = (TextView) findViewById(R.id.tab_left);
		mTabMiddle = (TextView) findViewById(R.id.tab_middle);
		mTabRight = (TextView) findViewById(R.id.tab_right);
		mTabLeftLine = findViewById(R.id.tab_left_line);
		mTabMiddleLine =findViewById(R.id.tab_middle_line);
		mTabRightLine = findViewById(R.id.tab_right_line);
		
		mTabLeft.setOnClickListener(this);
		mTabMiddle.setOnClickListener(this);
		mTabRight.setOnClickListener(this);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				SeckillBean bean = (SeckillBean) mAdapter.getItem(position);
				Intent it = new Intent();
				it.setClass(getContext(), GoodsDetailsActivity.class);
				// On the middle tab, an item with state 0 opens the details screen by activityId.
				// Every other case opens it by articleId under the "proId" key.
				if (status == 1
						&& bean.getState() == 0) {
					it.putExtra("activityId",bean.getActivityId());
				}else{
					it.putExtra("proId",bean.getArticleId());
				}
				startActivity(it);
			}
		});
	}

	/**
	 * Resets all three tabs to gray with no underline; each tab handler then highlights only its
	 * own tab.
	 */
	private void defaultView(){
		mTabLeft.setTextColor(Color.GRAY);
		mTabMiddle.setTextColor(Color.GRAY);
		mTabRight.setTextColor(Color.GRAY);
		mTabLeftLine.setVisibility(View.GONE);
		mTabRightLine.setVisibility(View.GONE);
		mTabMiddleLine.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_left:
			defaultView();
			leftOnclick();
			break;
		case R.id.tab_right:
			defaultView();
			rightOnclick();
			break;

		case R.id.tab_middle:
			defaultView();
			middleOnclick();
			break;
		}

		// The base click handling runs after the tab switch, for every click.
		super.onClick(v);
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		ApiClient.getInstance().getOrdersByStatus(1, 1, (App) getApplication());
		status = 1;
		defaultView();
		mTabMiddle.setTextColor(Color.RED);
		mTabMiddleLine.setVisibility(View.VISIBLE);
	}

	protected void rightOnclick() {
		showLoadingBar();
		mTabRight.setTextColor(Color.RED);
		mTabRightLine.setVisibility(View.VISIBLE);
		// The footer is hidden and the old tab's rows are cleared before the new request, so stale
		// rows are not shown while loading.
		mListView.mFooterLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
		}
		ApiClient.getInstance().getOrdersByStatus(2, 1, (App) getApplication());
		status = 2;
	}

	protected void middleOnclick() {
		showLoadingBar();
		mTabMiddle.setTextColor(Color.RED);
		mTabMiddleLine.setVisibility(View.VISIBLE);
		mListView.mFooterLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
		}
		ApiClient.getInstance().getOrdersByStatus(1, 1, (App) getApplication());
		status = 1;
	}

	protected void leftOnclick() {
		showLoadingBar();
		mTabLeft.setTextColor(Color.RED);
		mTabLeftLine.setVisibility(View.VISIBLE);
		mListView.mFooterLayout.setVisibility(View.GONE);
		if (mAdapter != null) {
			mAdapter.getItems().clear();
			mAdapter.notifyDataSetChanged();
		}
		ApiClient.getInstance().getOrdersByStatus(0, 1, (App) getApplication());
		status = 0;
	}

	/**
	 * The runnable is built with this activity; onDestroy removes any pending post of it.
	 */
	Runnable runnable = new CountdownRunnable(this);

	protected void initCountRunnable() {
		// Removing first keeps repeated calls from stacking several pending ticks.
		mHandler.removeCallbacks(runnable);
		// the countdown only runs on the middle and right tabs
		if (status != 0) {
			mHandler.postDelayed(runnable, intervalTime);

		} else {
			mHandler.removeCallbacks(runnable);
		}

	}

	@Override
	protected void onDestroy() {

		// Drops any queued countdown tick so it does not run after the activity is gone.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}

}

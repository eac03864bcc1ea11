/*
 * Lists the logged-in user's hotel orders in an XListView and opens HotelOrderInfoActivity for a
 * tapped order. OrderHandler is created before super.onCreate. onResume shows the loading bar and
 * asks ApiClient.listUserMessages for the user's orders on every resume, so the list is requested
 * again after returning from an order's details.
 */
package com.bellaria.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.hotel.adapter.HotelOrderAdapter;
import com.bellaria.hotel.bean.HotelOrderListBean;
import com.bellaria.user.LoginManager;

public class HotelOrderActivity extends BaseActivity
{
	XListView mOrderList;
	HotelOrderAdapter mAdapter;
	HotelOrderListBean hotelOrderList;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		mHandler = new OrderHandler(HotelOrderActivity.this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.hotel_order);
		super.findViewById();
		setCommonTitle("酒店订单");
		mOrderList = (XListView) findViewById(R.id.hotel_order_listview);

		mOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(getContext(), HotelOrderInfoActivity.class);
				// Each adapter item is read as a HotelOrderBean; its id and remark state are
				// passed as "id" and "commentState".
				intent.putExtra("id", ((HotelOrderListBean.HotelOrderBean) mAdapter.getItem(position)).getId());
				intent.putExtra("commentState", ((HotelOrderListBean.HotelOrderBean) mAdapter.getItem(position)).getRemarkState());
				getContext().startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume()
	{
		// The loading bar is shown before the request so it covers the wait on each return to this
		// screen.
		showLoadingBar();
		// The user id comes from LoginManager on every resume, so a later login is picked up
		// without recreating the activity.
		String userId = LoginManager.getInstance().getUserId();
		App mApp = (App) getApplication();
		ApiClient.getInstance().listUserMessages(userId, 1, mApp);
		super.onResume();
	}

}

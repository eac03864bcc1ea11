/*
 * Shows a seller's sales in two tabs, agent sales and self-run sales, each in a plain ListView.
 * processBiz puts a loading bar on both lists and then starts two requests. The first is a
 * RequestTask with method "116" and the logged-in username, given mHandler, for agent sales. The
 * second is ApiClient.getEmoneyHistory(2) for self-run sales. The handler is created before
 * super.onCreate.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.net.RequestManager;
import com.bellaria.net.RequestTask;

import java.util.HashMap;

public class ShopSellInfoActivity extends BaseTabActivity {

	ListView list1;
	ListView list2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new ShopSellInfoHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.shop_sellerinfo);
		super.findViewById();
		// The first tab is agent sales, shown in list1, and the second is self-run sales, shown in
		// list2.
		super.initTab("代理销售情况","自营销售情况");
		//代理销售情况
		list1 = (ListView) findViewById(R.id.list_2);
		//自营销售情况
		list2 = (ListView) findViewById(R.id.list_1);
	}

	@Override
	protected void processBiz() {
		setCommonTitle("销售情况");

		// Agent sales come from a direct request and self-run sales come through ApiClient.
		showLoadingBar(list1);
		getProductSellList();
		showLoadingBar(list2);
		App mApp = (App) getApplication();

		ApiClient.getInstance().getEmoneyHistory(2, mApp);
	}

	@Override
	public void onClick(View v) {
		// Has no cases of its own, so every click goes to the base handler.
		switch (v.getId()) {
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 *  获取代理代表的商品销售信息
	 */
	private void getProductSellList() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The first entry of the login info is used as the username; an empty list would throw
		// here.
		String uid = LoginManager.getInstance().getLoginInfo(this).get(0);
		map.put("username", uid);
		map.put("method", "116");
		// mHandler receives this request's result, and the string resource is passed as the task's
		// request identifier.
		RequestTask task = new RequestTask(this, R.string.member_agent_seller_info, map, mHandler);
		task.showLoading = true;
		App mApp = (App) getApplication();
		RequestManager.getInstance().execute(task, true, mApp);
	}

}

/*
 * Shows the list for the user stored in UserPrefs in an XListView and opens InterestDetailActivity
 * for a tapped row. onCreate asks for page 1 and requestData sends the request. When the response
 * arrives, InterestListCallback fills the package-private mAdapter, interestListBean and items
 * fields, so those fields are state shared between the two classes.
 */
package com.bellaria.interest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.interest.adapter.InterestListAdapter;
import com.bellaria.interest.bean.InterestListBean;
import com.bellaria.interest.bean.InterestListBean.InterestBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

public class InterestListActivity extends BaseActivity {

	InterestListAdapter mAdapter;

	XListView mListView;
	InterestListBean interestListBean;
	/**
	 * One list instance lasts for the activity's lifetime. The adapter holds it, so the callback
	 * clears and appends to it in place.
	 */
	ArrayList<InterestBean> items = new ArrayList<InterestBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestData(1);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_interestlistl);
		super.findViewById();
		mListView = (XListView) findViewById(R.id.activity_interestlist_list);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read through the view's own adapter rather than from items. Its
				// supplierId and supplierName become the detail screen's extras.
				InterestBean item = (InterestBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("supplierId", item.getSupplierId());
				intent.putExtra("title", item.getSupplierName());
				intent.setClass(getContext(), InterestDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processBiz() {
		super.processBiz();
		setCommonTitle("我的红利");
	}

	/**
	 * Builds the parameters from the stored user name and the page, encodes them and queues method
	 * 1012 asynchronously with a fresh callback. The page is not kept here; the callback reads it
	 * back from the response.
	 */
	final void requestData(final int page) {
		App app = (App) getApplication();
		String userName = UserPrefs.getUserInfo(getContext()).getUserName();
		Map<String, String> params = ApiClient.getInstance().getUserCards(userName, page, app);
		ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN()).getPhoneMethod("1012", ParamEncoder.encode(params))
				.enqueue(new InterestListCallback(this));

	}
}

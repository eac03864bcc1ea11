/*
 * Lists the goods of one column. The column id, a title and a fromTop flag are read from the
 * launching intent. On every resume, page 1 is requested from ApiClient with the string flag "1"
 * when fromTop is true and "0" otherwise. getGoodsList repeats the same request for any page and
 * column. Tapping a row opens CloudMallGoodsDetailsActivity keyed by the item's obj id.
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
import com.bellaria.cloudmall.adapter.CloudMallCategoryAdapter;
import com.bellaria.cloudmall.bean.CloudMallMovementListBean;

import java.util.ArrayList;

public class CloudMallCategoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so clumnId and fromTop are set before any
		// base creation step or onResume uses them.
		if(getIntent() != null)
		{
			// This is null when the intent lacks "columnId", and it is then passed to the API as
			// null.
			clumnId = getIntent().getStringExtra("columnId");
			fromTop = getIntent().getBooleanExtra("fromTop", false);
		}
		mHandler = new CategoryHandler(this, CloudMallCategoryActivity.this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		showLoadingDialog();
		// Maps the boolean to the API's string flag. For example, fromTop=true sends "1", and a
		// missing extra defaults to false and sends "0".
		if(fromTop)
		{
			ApiClient.getInstance().getColumnCommends(1,clumnId,"1", (App) getApplication());
		}
		else
		{
			ApiClient.getInstance().getColumnCommends(1,clumnId,"0", (App) getApplication());
		}
		
	}

	XListView mListView;
	@Override
	protected void findViewById() {
		setContentView(R.layout.cloudmall_category);
		super.findViewById();
		mListView = (XListView) findViewById(R.id.list);
		// Falls back to "" only when there is no intent. A missing "title" extra still yields
		// null.
		String title = getIntent()!=null ?getIntent().getStringExtra("title"):"";
		setCommonTitle(title);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> av, View view, int position,long id)
			{
				CloudMallMovementListBean bean =(CloudMallMovementListBean) av.getItemAtPosition(position);
				Intent intent = new Intent(getContext(), CloudMallGoodsDetailsActivity.class);
				// Tagged "objId", so the details screen calls getMovementDetail with this id as
				// the first argument.
				intent.putExtra("goodsId", String.valueOf(bean.getObjId()));
				intent.putExtra("goodsIdType", "objId");
				getContext().startActivity(intent);
			}
		});
	}

	String clumnId;
	int currentPage;
	int totalPages;
	ArrayList<CloudMallMovementListBean> items= new ArrayList<CloudMallMovementListBean>();
	CloudMallCategoryAdapter mAdapter;
	
	/**
	 * Field initializers run at construction, before onCreate, so the value read from the intent
	 * there is not overwritten by this false.
	 */
	boolean fromTop=false;
	/**
	 * Uses the columnId argument rather than the clumnId field, with the same fromTop to "1"/"0"
	 * rule as onResume.
	 */
	public void getGoodsList(String columnId, int page) {
		showLoadingDialog();
		if(fromTop)
		{
			ApiClient.getInstance().getColumnCommends(page,columnId,"1", (App) getApplication());
		}
		else
		{
			ApiClient.getInstance().getColumnCommends(page,columnId,"0", (App) getApplication());
		}
		
	}
}

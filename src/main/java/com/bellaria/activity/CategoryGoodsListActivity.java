/*
 * Lists the products of one category. The category id and name arrive as intent extras, and on
 * create a search for page 1, sorted by sales count descending, goes to the default server url.
 * The filter screen can return a new url, which reruns the same search. The request code 100 ties
 * the filter click to the result handler.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import coffee.frame.Config;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseSearchActivity;
import com.bellaria.api.ApiClient;

public class CategoryGoodsListActivity extends BaseSearchActivity{

	private String catName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置线程调度器
		mHandler = new CategoryGoodsListHandler(this, this);
		if(getIntent() != null){
			// catId must be a numeric string, because onClick passes Integer.valueOf(catId) to the
			// filter screen.
			catId = getIntent().getStringExtra("catId");
			catName = getIntent().getStringExtra("catName");
		}
		super.onCreate(savedInstanceState);
		
		showLoadingBar();
		
		//设置默认服务器地址
		url = Config.getInstance().getServerUrl(); 
		ApiClient.getInstance().searchProductsByCategory(url, catId, null, Integer.valueOf(1),"sellCount:desc", (App) getApplication());
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.category_goods_list);
		super.findViewById();
		
		filter = findViewById(R.id.filter);
		filter.setOnClickListener(this);
		
		//设置MImageView与相关的监听事件
		mSearchBtn = (ImageView) findViewById(R.id.title_right_image);
		// The title text is the category name from the intent, and the right button shows the grid
		// icon and calls switchType.
		setTitle(mBackTitle, new TitleButton(0, catName, null), new TitleButton(1, R.drawable.search_type_grid,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchType();
					}
				}));
	}

	@Override
	protected void processBiz() {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.filter:
				Intent intent = new Intent(this,GoodsFiltrationActivity.class);
				intent.putExtra("cid", Integer.valueOf(catId));
				startActivityForResult(intent, 100);
				break;
		}
		super.onClick(v);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The search reruns only on a successful return from the filter screen opened with code
		// 100 that carries data, and the returned url replaces the default server url.
		if(requestCode==100&&resultCode==Activity.RESULT_OK){
			if(data!=null){
				url = data.getStringExtra("url");
				showLoadingBar();
				((View)mEmptyView.getParent()).setVisibility(View.GONE);
				ApiClient.getInstance().searchProductsByCategory(url, catId, null, Integer.valueOf(1),"sellCount:desc", (App) getApplication());
			}
		}
	}
	
}

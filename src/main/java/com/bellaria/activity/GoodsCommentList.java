/*
 * Shows a product's comments. The product id comes from the "proId" intent extra, and processBiz
 * shows the loading bar and queues an ApiRequest tagged 207 for page currentPage.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsCommentListBean;
import com.util.http.ApiRequest;
import com.util.http.ImageRequestQueue;

/**
 * 商品评论页面
 * 
 */
public class GoodsCommentList extends BaseActivity {
	XListView mCommentList;;
	GoodsCommentAdapter mAdapter;
	String proId;
	/**
	 * Pages start at 1 and are sent as text, so the first request asks for "1".
	 */
	int currentPage = 1;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState){
		if(getIntent() != null){
			proId = getIntent().getStringExtra("proId");
		} 		
		// The handler is set before super.onCreate so it exists when the base class starts up.
		mHandler = new CommentListHandler(this, this);		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.goods_comment_list);
		super.findViewById();
		setCommonTitle("商品评论");
		mCommentList = (XListView) findViewById(R.id.goods_comment_listview);
	}

	@Override
	protected void processBiz() {
		showLoadingBar(); 
		App app=(App) getApplication();
		ImageRequestQueue.getInstance().add(new ApiRequest(
				ApiClient.getInstance().getProductComments(proId, currentPage + "",app), 207, app));
	}
	
	GoodsCommentListBean goodsCommentList;
	
}

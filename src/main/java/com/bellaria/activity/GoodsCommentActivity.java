/*
 * Shows paged comments for the product whose id arrives as "proId". processBiz shows the loading
 * bar and asks for page 1. requestGoodsCommentList builds the parameters for that product and
 * page, encodes them and sends them asynchronously as phone method "207" to the configured domain.
 * GoodsCommentCallback receives this activity to handle the reply.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.GoodsCommentAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsCommentListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.Map;

/**
 * 商品评论界面
 */
public class GoodsCommentActivity extends BaseActivity {	
	
	private String proId;
	XListView mCommentList;

	GoodsCommentListBean goodsCommentList;
	GoodsCommentAdapter mAdapter;

	
	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {		
		if(this.getIntent() != null){
			// Read before super.onCreate so the id is in place before the base class code runs;
			// without an intent extra proId stays null and is sent as is.
			proId = getIntent().getStringExtra("proId");
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_goods_comment);
		super.findViewById();
		setCommonTitle("商品评论");
		mCommentList = (XListView) this.findViewById(R.id.activity_goods_comment_list);
	}
	
	@Override
	protected void processBiz() {
		showLoadingBar();
		requestGoodsCommentList(1);
	}
	

	/**
	 * 请求评论
	 */
	final void requestGoodsCommentList(int pageIndex) {
		App app = (App) getApplication();
		Map<String, String> param = ApiClient.getInstance().getProductComments(
				proId, pageIndex+ "", app);
		ApiFactory
				.createApi(
						Config.getInstance((App) this.getApplication())
								.getDOMAIN())
				.getPhoneMethod("207",
						ParamEncoder.encode(param))
				.enqueue(new GoodsCommentCallback(this));
	}
}

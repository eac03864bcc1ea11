/*
 * Lists the logged-in user's shop products in a grid and lets them share the shop. processBiz adds
 * a 分享 title button and requests method "117" with articleType "3" through RequestManager.
 * requestFinish replaces the list contents, creates or refreshes the adapter, and stores the
 * reply's storeUrl as the share link. Tapping 分享 opens ShareSendActivity with the text and link.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberMyAgentAdapter;
import com.bellaria.bean.AgentProductListBean;
import com.bellaria.user.LoginManager;
import com.bellaria.net.RequestManager;
import com.bellaria.net.RequestTask;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的店铺
 *
 */
public class MemberAgentShopActivity extends BaseActivity {

	private GridView girdView;
	
	private ArrayList<AgentProductListBean.AgentProductInfoBean> myAgentList = new ArrayList<AgentProductListBean.AgentProductInfoBean>();
	
	private MemberMyAgentAdapter adapter;
	
	/**
	 * Prefix of the share text. onClick appends shareUrl and the closing "】".
	 */
	private String content="小伙伴们，我在乐购商城发现一个店铺，店里商品超给力【链接：";
	
	/**
	 * Starting link, used if sharing happens before requestFinish replaces it with the reply's
	 * storeUrl.
	 */
	private String shareUrl="http://www.shop.example/";

	private Handler mHandler = new AgentShopHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.shop_myshop);
		super.findViewById();
		girdView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void processBiz() {
		setTitle(mBackTitle, new TitleButton("我的店铺"),
				new TitleButton("分享", this));
		showLoadingBar();
		getProductList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_text:
			//分享
			Intent intent = new Intent();
			intent.setClass(MemberAgentShopActivity.this.getContext(), ShareSendActivity.class);
			intent.putExtra("title", content);
			intent.putExtra("content", content+shareUrl+"】");
			intent.putExtra("shareUrl", shareUrl);
			intent.putExtra("imageUrl", R.drawable.wddp_bg);
			intent.putExtra("type", "2");
			intent.putExtra("id", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void getProductList() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The username is the first entry of the stored login info.
		String userStr = LoginManager.getInstance().getLoginInfo(MemberAgentShopActivity.this).get(0);
		params.put("username", userStr);
		params.put("method", "117");
		params.put("articleType", "3");
		RequestTask task = new RequestTask(MemberAgentShopActivity.this, R.string.member_agent_product, params, mHandler);
		task.parseResult = true;
		App app=(App) getApplication();
		RequestManager.getInstance().execute(task, true, app);
	}

	final void requestFinish(AgentProductListBean agentProduct){
		// removeAll on the list itself empties it. The same list object is given to the adapter,
		// so it is cleared and refilled rather than replaced.
		myAgentList.removeAll(myAgentList);
		myAgentList.addAll(agentProduct.proList);
		if(adapter == null){
			adapter =new MemberMyAgentAdapter(myAgentList,MemberAgentShopActivity.this);
			girdView.setAdapter(adapter);
		}else{
			adapter.setItems(myAgentList, true);
		}
		
		shareUrl=agentProduct.storeUrl;
		// 4 and 0 match View.INVISIBLE and View.VISIBLE. An empty result hides title item 2 and
		// attaches an empty view to the grid.
		if (myAgentList.size() == 0) {
			setTitleVisibility(2, 4);
			setEmptyView(girdView, null);
		} else {
			setTitleVisibility(2, 0);
		}
		
	}
	
	public AbsListView getListView(){
		return this.girdView;
	}
}

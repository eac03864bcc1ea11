/*
 * Lists the products the member acts as agent for, with tap-to-view, delete and share actions.
 * Each onResume sends request method 117, and the reply goes to mHandler; requestFinish takes a
 * parsed list, keeps only entries marked as agented and feeds them to the list adapter.
 * deleteProduct and shareProduct take a row position and read proList at that index, so they rely
 * on the list and the screen being in the same order. The title's right text opens the screen for
 * adding agented products.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.ShopGoodsAgentAdapter;
import com.bellaria.bean.AgentProductListBean;
import com.bellaria.net.RequestTask;
import com.bellaria.net.RequestManager;
import com.bellaria.user.LoginManager;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代理商品列表页
 */

@Deprecated
public class MemberAgentProductListActivity extends BaseActivity {

	private ListView listView;
	private String shareProId;
	
	private String shareImage;
	
	/**
	 * Share text; shareProduct appends the product link and the closing bracket.
	 */
	private String content = "小伙伴们，我在优选商城看到一件宝贝还不错哦，分享给你【链接：";
	
	private String contentUrl = "http://www.shop.example/";
	
	/**
	 * Single list instance shared with the adapter; refreshes change its contents instead of
	 * replacing it.
	 */
	ArrayList<AgentProductListBean.AgentProductInfoBean> proList = new ArrayList<AgentProductListBean.AgentProductInfoBean>();
	ShopGoodsAgentAdapter adapter;
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_agent_productlist);
		super.findViewById();
		
		listView = (ListView) findViewById(R.id.listProduct);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent intent = new Intent(MemberAgentProductListActivity.this,GoodsDetailsActivity.class);
				// The article id is parsed to an int, so a non-numeric id throws here.
				intent.putExtra("proId", Integer.parseInt(proList.get(position).articleId));
				intent.putExtra("imgUrl", proList.get(position).picPath);
				startActivity(intent);
				
			}
		});
	}
	
	@Override
	protected void processBiz() {
		initTitle(mBackTitle, new TitleButton(0, "代理商品", this), new TitleButton(0, "添加", this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on every resume makes products added on the add screen show up on return.
		getProductList();
	
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.title_right_text:
			startActivity(new Intent(MemberAgentProductListActivity.this , ShopGoodsAgentAddActivity.class));
			break;
		}
			
		
	}
	
	final void getProductList() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getLoginInfo(this).get(0));
		params.put("method", "117");
		RequestTask request = new RequestTask(this, R.string.member_agent_product, params, mHandler);
		request.authRequired = true;
		RequestManager.getInstance().execute(request, true);
	}
	
	private Handler mHandler = new AgentProductListHandler(this);
	
	final void requestFinish(AgentProductListBean agentProList){
		
		// 只保留已代理的商品
		proList.removeAll(proList);
		
		// Only entries whose isAttorney is "1" are kept; for example, flags "1", "0", "1" leave
		// two rows.
		for (int i = 0; i < agentProList.proList.size(); i++) {
			if (agentProList.proList.get(i).isAttorney.equals("1")) {
				proList.add(agentProList.proList.get(i));
			}
		}
		
		// The first reply creates the adapter around proList; later replies hand the refreshed
		// list to setItems.
		if(adapter == null){
			adapter = new ShopGoodsAgentAdapter(proList ,this);
			listView.setAdapter(adapter);
		}else{
			adapter.setItems(proList, true);
		}
	}
	
	/**
	 * Sends method 118 with managerType "remove" for the row's article id; the reply goes to the
	 * same handler as the list request.
	 */
	public void deleteProduct(Integer position){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", LoginManager.getInstance().getLoginInfo(this).get(0));
		params.put("method", "118");
		params.put("productIds",proList.get(position).articleId);
		params.put("managerType","remove");
		RequestTask request = new RequestTask(this, R.string.member_agent_product_manager, params, mHandler);
		request.authRequired = true;
		RequestManager.getInstance().execute(request, true);
		
	}
	
	public void shareProduct(Integer position,View view){
		
		// Fills the share fields from the chosen row and sends a share of type "4", whose content
		// is the share text, the row's share URL and a closing bracket.
		contentUrl=proList.get(position).shareUrl;
		shareProId = proList.get(position).articleId;
		shareImage =proList.get(position).url;
		Intent intent = new Intent();
		intent.setClass(context, ShareSendActivity.class);
		intent.putExtra("title", content);
		intent.putExtra("content",  content+contentUrl+"】");
		intent.putExtra("shareUrl", contentUrl);
		intent.putExtra("imageUrl", shareImage);
		intent.putExtra("type", "4");
		intent.putExtra("id", shareProId);
		context.startActivity(intent);
		
	}
	

}

/*
 * Runs the goods-management screen with two tabs: agent goods in one list and self-run goods in
 * the other. processBiz shows loading bars and asks ApiClient for both article lists. The two
 * adapters are read here but are not created here, so the taps and row actions on each list rely
 * on them having been set before use. The static agentItems list is pushed into the agent adapter
 * on every resume and cleared when this activity is destroyed. Rows call back into deleteProduct
 * and shareProduct with their position, and tapping a row in either list opens
 * GoodsDetailsActivity.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseTabActivity;
import com.bellaria.adapter.ShopGoodsAgentAdapter;
import com.bellaria.adapter.ShopGoodsSelfAdapter;
import com.bellaria.bean.AgentProductListBean;
import com.bellaria.bean.AgentProductListBean.AgentProductInfoBean;
import com.bellaria.api.ApiClient;
import com.bellaria.share.activity.ShareSendActivity;

import java.util.List;

/**
 * 商品管理
 */
public class ShopGoodsManagerActivity extends BaseTabActivity {

	/**
	 * Static and public, so it can be set from outside this instance; onResume applies it, and
	 * onDestroy nulls it so it does not outlive this screen.
	 */
	public static List<AgentProductInfoBean> agentItems;
	ListView listAgent;
	ListView listSelf;
	private TextView mShopTipTitle;
	private TextView mShopTipDesc;
	ShopGoodsAgentAdapter agentAdapter;
	ShopGoodsSelfAdapter selfAdapter;
	List<AgentProductInfoBean> selfItems;
	/**
	 * Share text prefix; shareProduct appends the product URL and a closing 】 to it.
	 */
	private String content = "小伙伴们，我在好物商城看到一件宝贝还不错呦，分享给你【链接：";
	/**
	 * Default value only; shareProduct overwrites it with the chosen product's shareUrl before
	 * each share.
	 */
	private String contentUrl = "http://www.shop.example/";
	private String shareProId;
	private String shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before the base onCreate runs, so it is already set during any
		// setup the base class performs there.
		mHandler = new ActivityHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		agentItems = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both checks matter: agentItems may never have been set, and the adapter may not exist
		// yet on the first resume.
		if (agentItems != null && agentAdapter != null) {
			agentAdapter.notifyDataUpdate(agentItems, true);
		}
	}

	/**
	 * Flips the publish flag of every self-run product whose articleId equals proId as text: "1"
	 * becomes "0", and any other value, null included, becomes "1". For proId 12 only articleId
	 * "12" matches, not "012".
	 */
	final void updateSelfData(int proId) {
		for (AgentProductInfoBean product : selfItems) {
			if (String.valueOf(proId).equals(product.articleId)) {
				product.pubshType = "1".equals(product.pubshType) ? "0" : "1";
			}
		}
		selfAdapter.notifyDataSetChanged();
	}

	@Override
	protected void findViewById() {
		// The layout is set before the base findViewById so the base class can look up views
		// inside it.
		setContentView(R.layout.shop_sellerinfo);
		super.findViewById();
		super.initTab("代理商品管理", "自营商品管理");

		listAgent = (ListView) findViewById(R.id.list_1);
        mShopTipTitle=(TextView)findViewById(R.id.shop_tips_title);
        mShopTipDesc=(TextView)findViewById(R.id.shop_tips_desc);

        mShopTipTitle.setText("什么是自营商品");
        mShopTipDesc.setText(R.string.shop_tip_self_goods);

		listSelf = (ListView) findViewById(R.id.list_2);
	}

	@Override
	protected void processBiz() {
		setTitle(mBackTitle, new TitleButton("商品管理"),
				new TitleButton(R.drawable.button_add_myshop, this));

		showLoadingBar(listSelf);
		showLoadingBar(listAgent);

		// The two calls differ only in the flag, one per list; nothing here waits for their
		// results.
		ApiClient.getInstance().getArticleList(Boolean.valueOf(true), (App) getApplication());
		ApiClient.getInstance().getArticleList(Boolean.valueOf(false), (App) getApplication());

		listSelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AgentProductListBean.AgentProductInfoBean product = selfAdapter.getItem(position);
				Intent intent = new Intent();
				// Integer.valueOf throws NumberFormatException if articleId is not a plain integer
				// string, so the detail screen always receives an int proId.
				intent.putExtra("proId", Integer.valueOf(product.articleId));
				intent.putExtra("imgUrl", product.picPath);
				intent.setClass(getContext(), GoodsDetailsActivity.class);
				startActivity(intent);
			}
		});

		listAgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AgentProductListBean.AgentProductInfoBean product = agentAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("proId", Integer.valueOf(product.articleId));
				intent.putExtra("imgUrl", product.picPath);
				intent.setClass(getContext(), GoodsDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs lets the base class change the tab, then shows the add button only on the
		// left (agent) tab.
		case R.id.tab_left:
			super.onClick(v);
			setTitleRight(new TitleButton(R.drawable.button_add_myshop, this));
			break;
		case R.id.tab_right:
			super.onClick(v);
			setTitleRight(null);
			break;
		// The add button in the title bar opens the screen for adding agent goods.
		case R.id.title_right_image:
			startActivity(new Intent(getContext(), ShopGoodsAgentAddActivity.class));
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * 删除代理商品
	 *
	 * @param which
	 */
	public void deleteProduct(int which) {
		// which is a position in the agent adapter, the same index its delete button passes.
		String mProduct_id = agentAdapter.getItem(which).articleId;
		showLoadingDialog();
		ApiClient.getInstance().removeProducts(mProduct_id, (App) getApplication());
	}

	/**
	 * Copies the chosen row's share URL, id and image into fields, then starts ShareSendActivity
	 * with type "4"; isagent picks which adapter the position refers to. The message becomes the
	 * prefix plus the URL plus 】, and a null shareUrl would appear as the text null.
	 */
	public void shareProduct(int which, boolean isagent) {

		if (isagent) {
			contentUrl = agentAdapter.getItem(which).shareUrl;
			shareProId = agentAdapter.getItem(which).articleId;
			shareImage = agentAdapter.getItem(which).picPath;
		} else {
			contentUrl = selfAdapter.getItem(which).shareUrl;
			shareProId = selfAdapter.getItem(which).articleId;
			shareImage = selfAdapter.getItem(which).picPath;
		}

		Intent intent = new Intent();
		intent.setClass(this.getContext(), ShareSendActivity.class);
		intent.putExtra("title", content);
		intent.putExtra("content", content + contentUrl + "】");
		intent.putExtra("shareUrl", contentUrl);
		intent.putExtra("imageUrl", shareImage);
		intent.putExtra("type", "4");
		intent.putExtra("id", shareProId);
		getContext().startActivity(intent);

	}

	public AbsListView getAgentListView() {
		return listAgent;
	}

}

package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MoreActivityAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.moregoods.bean.GoodsBean;
import com.bellaria.moregoods.bean.GoodsListBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.framework.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优惠活动商品: the goods of a promotion (extras "objId", "type", "title" from the goods details),
 * page by page (method 820, MoreGoodsCallback), each of which can be put into the cart (method
 * 806, AddGoodsCallback). A user who must first bind a recommender or a phone (answers 4001,
 * 4002) is led there by the binding info (method 1024, BindInfoCallback).
 */
public class MoreDetailActivity extends BaseActivity {

	XListView mListView;
	MoreActivityAdapter mAdapter;
	GoodsListBean goodsList;
	List<GoodsBean> item = new ArrayList<GoodsBean>();
	private int objId;
	private String type;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			objId = getIntent().getIntExtra("objId", 0);
			type = getIntent().getStringExtra("type");
			title = getIntent().getStringExtra("title");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_more_detail);
		super.findViewById();
		setCommonTitle(title);
		mListView = (XListView) findViewById(R.id.activity_more_detail_list);
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		requestMoreActivity(1);
	}

	/**
	 * 请求活动商品: one page of the promotion's goods.
	 */
	final void requestMoreActivity(int page) {
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getPageList("" + objId, page, type, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("820", ParamEncoder.encode(params))
				.enqueue(new MoreGoodsCallback(this));
	}

	/**
	 * 加入购物车: one piece of the goods, without gifts.
	 */
	public void requestAddShopcar(GoodsBean goods) {
		showLoadingBar();
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getPresentInfo(
				UserPrefs.getUserInfo(this).getUserId(), goods.getId(), null, 1, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("806", ParamEncoder.encode(params))
				.enqueue(new AddGoodsCallback(this));
	}

	/**
	 * 加入购物车成功: stay, or go to the cart.
	 */
	final void addSuccess() {
		ToastUtil.showDialog(getContext(), null, "已成功加入购物车",
				new ToastUtil.DialogButton("去购物车", new OpenMainTabListener(this)),
				new ToastUtil.DialogButton("继续购物", new DismissDialogListener(this)));
	}

	/**
	 * 获取买店用户信息: what the user still has to bind before buying.
	 */
	final void requestBuyOpenShopGoodsUserInfo() {
		App app = (App) getApplication();
		UserInfoBean userInfo = UserPrefs.getUserInfo(app);
		Map<String, String> params = ApiClient.getInstance().getUserCardInfo(userInfo.getUserName(), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1024", ParamEncoder.encode(params))
				.enqueue(new BindInfoCallback(this));
	}

	@Override
	public void onClick(View v) {
	}
}

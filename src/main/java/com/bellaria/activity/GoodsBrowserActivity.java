/*
 * Shows a product's detail page in a WebView and keeps its price, status and bottom bar in step
 * with the server. onCreate reads the product bean from the "detail" extra and takes its URL for
 * the page. Each onResume sends request "1282" for the current price data, and GoodsDetailCallback
 * handles the reply. initGoodsPriceInfo copies goodsPriceInfo into detail, then rebuilds the
 * bottom bar and the follow button. The handler reacts to cart, group-buy and cart-count replies
 * by updating baseGoodsDetails, which must exist before such a message arrives.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseGoodsDetails;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.activity.bean.AddGoodsBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;
import com.util.web.UrlUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 以网页形式显示的商品详情页面
 *
 */
public class GoodsBrowserActivity extends BaseWebViewActivity{
	
	private BaseGoodsDetails baseGoodsDetails=null;
	private int proId;
	/** 网址 */
	private String url;
	private WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		if(getIntent()!= null){
			// detail comes from the serializable "detail" extra. A non-blank article id is parsed
			// into proId, so "42" becomes 42, and a non-numeric id makes Integer.valueOf throw.
			detail = (GoodsDetailsBean) getIntent().getSerializableExtra("detail");
			if(detail.getArticleId() != null && detail.getArticleId().trim().length() > 0){
				proId = Integer.valueOf(detail.getArticleId());
			}
			if(detail != null){
				url = UrlUtil.formatUrl(detail.getUrl());
			}
		}
		// url and mHandler are set before super.onCreate, so they are ready for anything the base
		// class reads during creation, such as getUrl().
		mHandler = new GoodsBrowserHandler(this);		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		// The layout and mWebView are set up before super.findViewById, so getWebView() already
		// returns the view when the base class's lookup runs.
		setContentView(R.layout.goods_browser);
		mWebView = (WebView) findViewById(R.id.webview);
		super.findViewById();
		setCommonTitle("商品描述");
		// Overview mode zooms the page out so it fits the screen width.
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		// 隐藏webview的缩放按钮：API 11及以上通过反射调用setDisplayZoomControls，否则替换缩放控制器
		if (Build.VERSION.SDK_INT >= 11) {
			// The array only feeds the parameter-type scan; the reflective call always passes
			// false.
			setZoomControlGoneX(mWebView.getSettings(), new Object[] { false });
		} else {
			setZoomControlGone(mWebView);
		}
	}
	@Override
	protected String getUrl() {
		return url;
	}
	@Override
	public WebView getWebView() {
		return mWebView;
	}
	
	@Override
	protected void processBiz() {
	}
	
	
	@Override
	protected void onResume() {
		App app=(App) getApplication();
		// A blank article id leaves no product to query, so only a toast is shown; otherwise the
		// server data is requested again on every resume.
		if(detail.getArticleId() != null && detail.getArticleId().trim().length() > 0){
			requestServerDate();
		}else{
			Toast.makeText(getContext(), "商品数据有问题", Toast.LENGTH_SHORT).show();
		}
		super.onResume();
	}
	
	
	@Override
	public void onClick(View v) {
	}
	
	
	/**
	 * The product bean from the intent. initGoodsPriceInfo updates it in place, and the handler
	 * and the follow button read it.
	 */
	GoodsDetailsBean detail;
	
	
	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a finished
	 * activity alive; messages that arrive after it is collected are dropped.
	 */
	static class GoodsBrowserHandler extends Handler {

		
		private final WeakReference<GoodsBrowserActivity> activityRef;

		GoodsBrowserHandler(GoodsBrowserActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			GoodsBrowserActivity activity=activityRef.get();
			if(activity==null) {
				return;
			}
			
			// Code 303 only dismisses the progress dialog and makes mAddShoppingcar clickable
			// again.
			if(msg.what == 303) {
				if(activity.baseGoodsDetails.progressDialog != null) {
					activity.baseGoodsDetails.progressDialog.dismiss();
				}
				
				if(activity.baseGoodsDetails.mAddShoppingcar != null){
					activity.baseGoodsDetails.mAddShoppingcar.setClickable(true);
				}
			} else if(msg.what == 806){
				if(activity.baseGoodsDetails.progressDialog != null) {
					activity.baseGoodsDetails.progressDialog.dismiss();
				}
				// The raw reply text is parsed as AddGoodsBean. If parsing fails or ret is not
				// 1000, 4001 or 4002, the server's "msg" is shown.
				AddGoodsBean abean = JsonParser2.parseObject(msg.obj + "", AddGoodsBean.class);
				if(abean != null){
					if(abean.getRet() == 1000){
						String count = "";
						// This is a plain substring test on the raw JSON text; without it, count
						// stays "" and addSuccess gets an empty string.
						if(msg.obj.toString().contains("count"))
							count = JsonParser2.getValue(msg.obj.toString(), "count").toString();
						activity.baseGoodsDetails.addSuccess(count);
						HashMap<String, String> title = new HashMap<String, String>();
						title.put("title", activity.detail.getColumnTreePathString());
						MobclickAgent.onEvent(activity, "CommodityDetailsJoinTheShoppingCart", title);
					}else if(abean.getRet() == 4001){
						// The dialog cannot be cancelled, so the user must pick one of its two
						// buttons.
						CommonDialog.Builder dialog = new CommonDialog.Builder(activity);
						dialog.setMessage("您还未绑定推荐人，绑定推荐人才可以购买");
						dialog.setRightButton("去绑定", new BindReferrerListener(this, activity));
						dialog.setLeftButton("暂不绑定", new BindReferrerCancelListener(this));
						dialog.setCancelable(false);
						dialog.create().show();
					}else if(abean.getRet() == 4002){
						CommonDialog.Builder dialog = new CommonDialog.Builder(activity);
						dialog.setMessage("您还未绑定手机，绑定手机后才可以购买");
						dialog.setRightButton("去绑定", new BindPhoneListener(this, activity));
						dialog.setLeftButton("暂不绑定", new BindPhoneCancelListener(this));
						dialog.setCancelable(false);
						dialog.create().show();
					}else{
						activity.showErrorMsg(msg.obj, "msg");
					}
				}else{
					activity.showErrorMsg(msg.obj, "msg");
				}
				// Runs after every 806 outcome, so the button becomes usable again whether adding
				// succeeded or failed.
				if(activity.baseGoodsDetails.mAddShoppingcar != null){
					activity.baseGoodsDetails.mAddShoppingcar.setClickable(true);
				}
			} else if(msg.what == 330){
				// For 330 the dialog and button are reset before the result is checked; a failed
				// result shows the server's "msg".
				if(activity.baseGoodsDetails.progressDialog != null) {
					activity.baseGoodsDetails.progressDialog.dismiss();
				}
				if(activity.baseGoodsDetails.mAddShoppingcar != null){
					activity.baseGoodsDetails.mAddShoppingcar.setClickable(true);
				}
				if(activity.isRetOK(msg.obj)) {
					activity.baseGoodsDetails.togetherBuySuccess();
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
			} else if (msg.what == 8112) {
				// Only a successful reply updates the cart count, and failures are ignored. If
				// getValue returns null, String.valueOf passes the text "null".
				if(activity.isRetOK(msg.obj)){
					//成功返回
					String value = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "count"));
					if((activity != null) && (activity.baseGoodsDetails != null)){
						activity.baseGoodsDetails.showShopCartCount(value);
					}
				}
			}
		}
	}
	
	
	/**
	 * Scans the public methods of the runtime WebSettings class for the first one named
	 * setDisplayZoomControls and invokes it with false. If no such method exists, nothing happens,
	 * and invocation errors are printed.
	 */
	public void setZoomControlGoneX(WebSettings obj, Object[] arg) {
		Class cls = obj.getClass();
		Class param[];
		try {
			param = new Class[arg.length];
			for (int i = 0, j = arg.length; i < j; i++) {
				param[i] = arg[i].getClass();
			}
			Method[] methods = cls.getMethods();
			Method method = null;
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getName().equals("setDisplayZoomControls")) {
					method = methods[i];
					try {
						method.invoke(obj, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Swaps the WebView's private mZoomButtonsController field for a new controller whose zoom
	 * controls are GONE. A missing field or refused access is printed and otherwise ignored.
	 */
	public void setZoomControlGone(View view) {
		Field field;
		try {
			Class<?> zoomCls = WebView.class;
			field = zoomCls.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Server-side price and status data, which must be non-null before initGoodsPriceInfo runs.
	 */
	GoodsDetailsBean goodsPriceInfo;
	
	final void initGoodsPriceInfo() {
		detail.setIsVip(goodsPriceInfo.getIsVip());
		detail.setPoint(goodsPriceInfo.getPoint());
		detail.setPonitConsumption(goodsPriceInfo.getPonitConsumption());
		detail.setPrice(goodsPriceInfo.getPrice());
		detail.setMarketPrice(goodsPriceInfo.getMarketPrice());
		detail.setQPrice(goodsPriceInfo.getQPrice());			
		detail.setBPrice(goodsPriceInfo.getBPrice());
		detail.setIsAttention(goodsPriceInfo.getIsAttention()); // 是否商品关注 0没关注  1 已关注	
		detail.setIsTogetherBuy(goodsPriceInfo.getIsTogetherBuy()); // 是否拼购
		detail.setTogetherBuyDescribe(goodsPriceInfo.getTogetherBuyDescribe()); // 拼购描述
		detail.setTogetherBuyPrice(goodsPriceInfo.getTogetherBuyPrice()); // 拼购价
		detail.setBeginMills(goodsPriceInfo.getBeginMills()); // 开始毫秒数
		detail.setEndMills(goodsPriceInfo.getEndMills()); // 结束毫秒数
		detail.setTogetherBuyLimitAmount(goodsPriceInfo.getTogetherBuyLimitAmount()); // 拼购限制
		detail.setTogetherBuyLimitDescribe(goodsPriceInfo.getTogetherBuyLimitDescribe()); // 拼购限制描述
		detail.setTogetherBuyDiscount(goodsPriceInfo.getTogetherBuyDiscount()); // 拼购商品折扣
		detail.setPayGold(goodsPriceInfo.getPayGold());
		detail.setGold(goodsPriceInfo.getGold());
		detail.setActivityId(goodsPriceInfo.getActivityId()); // 活动ID
		detail.setBeginTime(goodsPriceInfo.getBeginTime()); // 开始时间
		detail.setEndTime(goodsPriceInfo.getEndTime()); // 结束时间
		detail.setLimitState(goodsPriceInfo.getLimitState()); // 限购状态
		
		// Created once and reused on later calls, so the handler keeps pointing at the same object
		// while initBottomView refreshes it with the new detail.
		if(baseGoodsDetails == null){
			baseGoodsDetails = new BaseGoodsDetails();
		}
		baseGoodsDetails.initBottomView(this,detail,"GoodsBrowserActivity");
		
		// The follow icon appears only for group-buy products (isTogetherBuy 1). For example,
		// isTogetherBuy 1 with isAttention "1" shows the selected icon, and any other product
		// clears the right title button.
		if(detail.getIsTogetherBuy() == 1 && detail.getIsAttention().equals("0")){
			updateFollowIcon(false);
		} else if(detail.getIsTogetherBuy() == 1 && detail.getIsAttention().equals("1")){
			updateFollowIcon(true);
		} else {
			setTitleRight(null);
		}
	}
	
	
	final void updateFollowIcon(Boolean select) {
		if (select) {
			setFollowIcon(R.drawable.icon_activity_good_follow_select);
		} else {
			setFollowIcon(R.drawable.icon_activity_good_follow_unselect);
		}
	}
	
	
	private void setFollowIcon(int res) {

		// Logged-out users get a toast and the login screen. Logged-in users send request "137"
		// with the opposite of the current state, so isAttention "1" asks for false and anything
		// else asks for true; the callback receives the previous state.
		setTitleRight(new TitleButton(res, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin(getContext())) {
					ToastUtil.showToast("登录后才能关注商品");
					getContext().startActivity(
							new Intent(getContext(), MemberLoginActivity.class));
				} else {
					final boolean currentFollow = "1".equals(detail
							.getIsAttention());
					App app=(App) getContext().getApplication();
					Map<String, String> params = ApiClient.getInstance().setArticleVote(detail.getArticleId(),
							currentFollow==true?false:true,
							app);
					ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.getPhoneMethod("137", ParamEncoder.encode(params))
					.enqueue(new FollowToggleCallback(GoodsBrowserActivity.this,currentFollow));
				}
			}
		}));
	}
	
	
	/**
	 * Builds the user-specific product parameters for the numeric article id, encodes them and
	 * sends method "1282" to the configured domain, with GoodsDetailCallback handling the reply.
	 */
	private void requestServerDate() {
		App app=(App) getContext().getApplication();
		Map<String, String> params=ApiClient.getInstance().getProductMessagesWithUser(Integer.valueOf(detail.getArticleId()), null,
				app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
		.getPhoneMethod("1282", ParamEncoder.encode(params))
		.enqueue(new GoodsDetailCallback(this));
	}
	
}

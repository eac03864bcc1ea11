/*
 * Builds the home screen from a block of advertisement data split into numbered slots: a carousel
 * (1), a scratch-card image (8), an icon grid (12), a promotion banner (9), a flash-sale banner
 * (10) and a list of ad sections (11). processBiz uses a SharedPreferences copy of that JSON while
 * it is recent and otherwise asks ApiClient for it. A response handled by HomeHandler case 125 is
 * saved back to that cache before parsing. Both routes store the parsed AdvListBean in advList and
 * then run the same init methods in the same order. Clicks open product, topic, web or feature
 * screens, usually behind a login check, and the back key needs two presses within two seconds to
 * leave for the launcher.
 */
package com.bellaria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.Config;

import coffee.frame.App;
import com.google.zxing.client.android.CaptureActivity;
import com.minking.imagecycleview.ImageCycleView;
import com.minking.imagecycleview.ImageCycleView.ImageCycleViewListener;
import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseHomeViewPager;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean;
import com.bellaria.bean.AdvListBean.AdvPlaceBean.AdvBean.Adv;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.hotel.activity.HotelSearchActivity;
import com.bellaria.promotion.activity.HomePromotionActivity;
import com.bellaria.seckill.SeckillActivity;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.ToastUtil;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.image.Listener;
import com.util.json.JsonParser2;
import com.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab screen; its view fields are bound in findViewById and then filled by the init methods
 * once ad data has been parsed.
 */
public class HomeActivity extends FrameBaseActivity{
	
	ImageView mGuagua, mSeckill;			//刮刮乐，秒杀
	private BaseHomeViewPager homeViewPager;
	private ImageCycleViewListener mAdCycleViewListener;	//广告轮播 相应监听事件
	private LinearLayout homeIconList, mAdLinearLayout;
	private EditText mSearchEdit;
	private ImageCycleView mAdView;
	/**
	 * Parsed ad data shared by the handler, handleHomeJson and every init method; it is null until
	 * a parse succeeds.
	 */
	private AdvListBean advList;
	private View lineView;
	/**
	 * Goes up by one on each back press and is put back to 0 by the delayed MSG_BACK message, so a
	 * value of 2 means two presses inside DELAY_BACK.
	 */
	private int backCount = 0;		//后退按钮
	private final long DELAY_BACK = 2000;		//延迟退出2秒
	/**
	 * Must stay equal to the case 1011 label in HomeHandler, which is the branch that resets
	 * backCount.
	 */
	private final int MSG_BACK = 1011;			//后退消息
	/**
	 * When this is not 0, a back press switches the main tab bar to tab 0 instead of showing the
	 * exit toast.
	 */
	public int currentTag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is assigned before super.onCreate so it is already set while the base class
		// runs its setup.
		activityToMgr = false;
		homeViewPager = new BaseHomeViewPager();
		//处理由API反馈的数据
		mHandler = new HomeHandler(HomeActivity.this);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Holds the activity only through a WeakReference so queued messages do not keep a finished
	 * activity alive; a message that arrives after the activity is collected does nothing.
	 */
	static class HomeHandler extends Handler{
		private final WeakReference<HomeActivity> activityRef;
		/**
		 * 构造
		 * @param homeActivity
		 */
		HomeHandler(HomeActivity homeActivity){
			this.activityRef = new WeakReference<HomeActivity>(homeActivity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// A null reference means the activity is gone, and the whole message is then skipped.
			final HomeActivity homeActivity = activityRef.get();
			if (homeActivity != null) {
				switch (msg.what) {
				//广告图片信息获取
				case 125:
					// On a response whose ret is "1000", the raw JSON goes to the
					// SharedPreferences cache (with a timestamp) and to the ImageLoader memory
					// cache under key 125 before it is parsed.
					if (homeActivity.isRetOK(msg.obj)) {
						homeActivity.setHomeCache("" + msg.obj);
						homeActivity.advList = JsonParser2.parseObject("" + msg.obj, AdvListBean.class);
						//该接口获取的数据 添加到内存中
						ImageLoader.getInstance().putCache(125, "" + msg.obj);
						
					} else {
						// On a failed response it falls back to the last good payload kept in
						// memory under key 125; the dialog is shown only when that copy cannot be
						// parsed either.
						homeActivity.advList = JsonParser2.parseObject(ImageLoader.getInstance().getCache(125), AdvListBean.class);
						if (homeActivity.advList == null) {
							ToastUtil.showDialog(homeActivity.getContext(), "网络不给力，数据获取失败", null, new ToastUtil.DialogButton[]{new ToastUtil.DialogButton("关闭", new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(android.content.DialogInterface dialog, int which) {
								}
							})});
							
						}
					}
					if (homeActivity.advList != null) {
						// Carousel click routing: "product" opens goods details, "topic" opens a
						// topic list and "web" opens a web view; a null or empty type does
						// nothing.
						homeActivity.mAdCycleViewListener = new ImageCycleViewListener() {
							@Override
							public void onImageClick(AdvBean info, int position, View imageView) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("title", info.getSortName());
								MobclickAgent.onEvent(homeActivity.getContext(), "AdIcon", map);
								Intent intent;
								if (info.type != null && info.type.length() > 0) {
									if (info.type.equals("product")) {
										intent = new Intent(homeActivity.getContext(), GoodsDetailsActivity.class);
										intent.putExtra("proId", info.objId);
										intent.putExtra("imgUrl", info.imgUrl);
										homeActivity.startActivity(intent);
									} else if (info.type.equals("topic")) {
										intent = new Intent(homeActivity.getContext(), HomeTopicActivity.class);
										intent.putExtra("title", info.sortName);
										intent.putExtra("objId", info.objId);
										intent.putExtra("recommendType", info.recommendType);
										homeActivity.startActivity(intent);
									} else if (info.type.equals("web")) {
										intent = new Intent(homeActivity.getContext(), HomeWebviewActivity.class);
										intent.putExtra("title", info.sortName);
										// For this one sortName the web page needs the user: a
										// logged-in user's name is appended as a query parameter,
										// and a guest is sent to the login screen with no page
										// opened.
										if(info.sortName.equals("首邀有礼")){
											if (LoginManager.getInstance().isLogin(homeActivity.getContext())) {
												String username = LoginManager.getInstance().getUserName();
												// '&' is used when the URL already has a query
												// string and '?' otherwise, so "a?x=1" becomes
												// "a?x=1&username=..." and "a" becomes
												// "a?username=...".
												if (info.clickImageUrl.contains("?")) {
													intent.putExtra("clickImageUrl", info.clickImageUrl+"&username="+username);
												}else{
													intent.putExtra("clickImageUrl", info.clickImageUrl+"?username="+username);
												}
											}
											else{
												homeActivity.startActivity(new Intent(homeActivity.getContext(), MemberLoginActivity.class));
												return;
											}
										}
										else{
											intent.putExtra("clickImageUrl", info.clickImageUrl);
										}
										
										homeActivity.startActivity(intent);
									}
								}
							}
						};
			
						//初始化轮播广告
						if (homeActivity.advList.getAdvs(1) != null) {
							// The init calls that follow match handleHomeJson step for step, so a
							// change to one path has to be repeated in the other.
							homeActivity.mAdView.setImageResources(homeActivity.advList.getAdvs(1), homeActivity.mAdCycleViewListener);
						}
						
						//初始化刮刮乐
						homeActivity.initGuagua();
						
						//初始化图标
						homeActivity.initFourIconList(homeActivity.advList);
						
						//初始化活动
						homeActivity.initPromotion(homeActivity.advList);
						
						//初始化秒杀
						homeActivity.initSeckillView(homeActivity.advList);
						
						//初始化广告列表
						homeActivity.initAdListView(homeActivity.advList);
					}
					break;
				// The delayed MSG_BACK from handleBack lands here, which ends the two-second
				// window for a second back press.
				case 1011:
					homeActivity.backCount = 0;
					break;
				default:
					break;
				}
			}
		}
	}
	
	@Override
	protected void processBiz() {
		// An empty string means the cache is missing or stale (see getHomeCache), and only then is
		// the network asked for fresh data.
		String homeCache = getHomeCache();
		if ("".equals(homeCache)) {
			ApiClient.getInstance().getHomeAdv((App) getApplication());
		}else {
			handleHomeJson(homeCache);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	
	/**
	 * 初始化刮刮乐
	 */
	private void initGuagua(){
		// Hidden first so that it stays hidden when slot 8 is empty; when advList is null neither
		// the image nor lineView is touched.
		mGuagua.setVisibility(View.GONE);
		if (advList != null) {
			List<AdvBean> advBeans = advList.getAdvs(8);
			// Only the first entry of slot 8 is used; the divider line is shown with the image and
			// hidden when the slot is empty.
			if (advBeans != null && advBeans.size() >= 1) {
				AdvBean bean = advBeans.get(0);
				mGuagua.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				
				// Checks the bitmap cache first and loads asynchronously only on a miss; the
				// callback changes the view only when a bitmap came back.
				Bitmap map = BitmapCache.getInstance().getBitmap(bean.imgUrl);
				if (map != null) {
					mGuagua.setImageBitmap(map);
				}else {
					ImageRequest imagerequest = new ImageRequest(bean.imgUrl,
							new Listener<Bitmap>() {
								@Override
								public void onComplete(int stateCode, Bitmap response, String msg) {
									if (response != null) {
										mGuagua.setImageBitmap(response);
									}
								}

							});
					ImageLoader.getInstance().load(imagerequest, new int[0]);
				}
				
				mGuagua.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(getContext(), HomeGuaGuaActivity.class);
						startActivity(intent, true);
					}
				});
			}else {
				lineView.setVisibility(View.GONE);
			}
		}
		
	}
	/**
	 * 初始化活动专场
	 */
	private void initPromotion(AdvListBean advList){
		
		// A null or empty list hides the promotion section. Otherwise the first entry of slot 9
		// supplies the image.
		List<AdvBean> advBeans = advList.getAdvs(9);
		View view = findViewById(R.id.home_promotion);
		if (advBeans == null || advBeans.isEmpty()) {
			view.setVisibility(View.GONE);
		}else {
			view.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) findViewById(R.id.home_promotion_img);
			imageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getContext(), HomePromotionActivity.class));
				}
			});
			AdvBean advBean = advBeans.get(0);
			
			// Same pattern of cache hit first, then async load, as the other banners; a failed
			// load leaves the layout's default image.
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(advBean.imgUrl);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}else {
				ImageRequest imageRequest = new ImageRequest(advBean.imgUrl, new Listener<Bitmap>() {
					
					@Override
					public void onComplete(int stateCode, Bitmap response, String msg) {
						if (response != null) {
							imageView.setImageBitmap(response);
						}
					}
				});
				ImageLoader.getInstance().load(imageRequest, new int[0]);
			}
		}
	}
	
	/**
	 * 初始化四个图标
	 */
	private void initFourIconList(AdvListBean advList){
		// Each inflated home_icon row holds four icons; rows are appended to homeIconList, and
		// nothing is added when slot 12 is null.
		List<AdvBean> advBeans = advList.getAdvs(12);
		if(advBeans!=null){
			int listSize = advBeans.size();
			// Ceiling division into rows of four, for example 10 icons give 10 / 4 + 1 = 3 rows
			// and 8 icons give exactly 2.
			int upperListSize = listSize % 4 == 0?listSize / 4: listSize / 4 + 1;
			for (int i = 0; i < upperListSize; i++) {
				int iconNum = 4;
				View childView = LayoutInflater.from(getContext()).inflate(R.layout.home_icon, null);
				TextView[] icons = new TextView[iconNum];
				icons[0] = (TextView) childView.findViewById(R.id.home_recharge);
				icons[1] = (TextView) childView.findViewById(R.id.home_hotel);
				icons[2] = (TextView) childView.findViewById(R.id.home_yyg);
				icons[3] = (TextView) childView.findViewById(R.id.home_productlist);
				initFourIcon(advList, icons, i);
				homeIconList.addView(childView);
			}	
		}
	}
	/**
	 * Fills row index from slot 12 with entries index*4 to index*4+3, each shown as an icon image
	 * above its label.
	 */
	private void initFourIcon(AdvListBean advListBean, TextView icon[], int index){
		List<AdvBean> advBeans = advListBean.getAdvs(12);
		int listSize = advBeans.size();
		for (int i = 0; i < icon.length; i++) {
			if( index * 1 + i > listSize ){
				icon[i].setVisibility(View.GONE);
			}else if( index*4+i >= listSize ){
				icon[i].setVisibility(View.GONE);
				return;
			}else{
				final AdvBean bean = advBeans.get(index * 4 + i);
				TextView tv = icon[i];
				tv.setText(bean.getSortName());
				tv.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(bean.imgUrl);
				
				// The container around homeIconList is made visible only once at least one icon
				// has data.
				View v = (View)homeIconList.getParent();
				v.setVisibility(View.VISIBLE);
				ScrollView scrollView = (ScrollView) findViewById(R.id.home_scroll);
				// getWidth is 0 before layout has run, so only a non-zero width is stored and the
				// last stored width is used; for example 1080 gives icons 1080/7 = 154 pixels
				// square.
				int width = scrollView.getWidth();
				SharedPreferences preference = getSharedPreferences("rememberWidth", Context.MODE_PRIVATE);
				if (width != 0) {
					preference.edit().putInt("width", width).commit();
				}
				int savedWidth = preference.getInt("width", 0);
				
				tv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String target = bean.getTarget();
						String type = bean.getType();
						String clickImageUrl = bean.getClickImageUrl();
						String needLogin = bean.getNeedLogin();
						String canShutDown = bean.getCanShutDown();
						String parame = bean.getParameter();
						String parameValue = bean.getParameterValue();
						// Entries with type "app" pick a native screen by target, entries with
						// type "web" or an empty type open the web view, and a null type or
						// unknown target does nothing.
						if (type != null) {
							if (type.equals("app")) {
								if (target != null) {
									if (target.equals("Recharge")) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("title", bean.getSortName());
										MobclickAgent.onEvent(getContext(), "HomeIcon", map);
										startActivity(new Intent(getContext(), PhoneRechargeActivity.class), false);
									} else if (target.equals("Hotel")) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("title", bean.getSortName());
										MobclickAgent.onEvent(getContext(), "HomeIcon", map);
										startActivity(new Intent(getContext(), HotelSearchActivity.class), true);
									} else if (target.equals("Flagship")) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("title", bean.getSortName());
										MobclickAgent.onEvent(getContext(), "HomeIcon", map);
										// Guests go to login with request code 101, and
										// onActivityResult opens the flagship page once the login
										// has succeeded.
										if (!LoginManager.getInstance().isLogin(getContext())) {
											startActivityForResult(new Intent(
													getContext(),
													MemberLoginActivity.class), 101);
										}else{
											trunFlagShip();
										}
									} else if (target.equals("Order")) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("title", bean.getSortName());
										MobclickAgent.onEvent(getContext(), "HomeIcon", map);
										startActivity(new Intent(getContext(),
												OrderActivity.class),
												true);
									} else if (target.equals("Attention")) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("title", bean.getSortName());
										MobclickAgent.onEvent(getContext(), "HomeIcon", map);
										startActivity(new Intent(getContext(), FollowListActivity.class), true);
									} else if (target.equals("flight")) {
										if (!LoginManager.getInstance().isLogin(getContext())) {
											startActivity(new Intent(getContext(), MemberLoginActivity.class));
										}else {
											Intent intent = new Intent(getContext(), FlightWebviewActivity.class);
											// getUserInfo is used only after the login check
											// above, and the user id is appended directly to the
											// configured base URL.
											intent.putExtra("clickImageUrl", Config.getInstance().getXIECHENG_URL()+LoginManager.getInstance().getUserInfo().getUserId());
											intent.putExtra("title", "机票预订");
											startActivity(intent, false);
										}
									} else if (target.equals("Vip")) {
										if (!LoginManager.getInstance().isLogin(getContext())) {
											startActivity(new Intent(getContext(), MemberLoginActivity.class));
										}else {
											// Users who are logged in but not VIP get a toast
											// instead of the VIP area.
											UserInfoBean userInfo = LoginManager.getInstance().getUserInfo();
											if(userInfo!=null && userInfo.isVipUser()){
												HashMap<String, String> map = new HashMap<String, String>();
												map.put("title", "VIP");
												MobclickAgent.onEvent(getContext(), "HomeIcon", map);
												startActivity(new Intent(getContext(), VipMemberAreaActivity.class));
											}else{
												ToastUtil.show("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！");
											}
										}
									}
								}
							} else if (type.equals("web")||"".equals(type)) {
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("title", bean.getSortName());
								MobclickAgent.onEvent(getContext(), "HomeIcon", map);
								Intent intent = new Intent(getContext(), HomeWebviewActivity.class);
								intent.putExtra("title", bean.getSortName());
								intent.putExtra("canShutDown", canShutDown);
								// A needLogin of "1" requires a logged-in user; a guest is sent to
								// login and no web page is opened.
								if ("1".equals(needLogin)) {	// 是否需要登录
									if (!LoginManager.getInstance().isLogin(getContext())) {
										startActivity(new Intent(getContext(), MemberLoginActivity.class));
										return;
									}
									// The parameter is joined as parameter + "=" + value with no
									// separator added, so any '?' or '&' must already be in the
									// URL or in the parameter name; a parameterValue other than
									// "userId" or "userName" leaves the URL unchanged.
									if ("userId".equals(parameValue)) {
										clickImageUrl = clickImageUrl+parame+"="+LoginManager.getInstance().getUserInfo().getUserId();
									}else if ("userName".equals(parameValue)) {
										clickImageUrl = clickImageUrl+parame+"="+LoginManager.getInstance().getUserInfo().getUserName();
									}
								}
								intent.putExtra("clickImageUrl", clickImageUrl);
								startActivity(intent, false);
							}
						}
					}
				});
				// setCompoundDrawables needs explicit bounds, so the drawable is sized to
				// savedWidth/7 both on a cache hit and in the async callback.
				if (bitmap != null) {
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, savedWidth/7, savedWidth/7);
					tv.setCompoundDrawables(null, drawable, null, null);
				}else {
					ImageRequest imagerequest = new ImageRequest(bean.imgUrl, new Listener<Bitmap>() {
								@Override
								public void onComplete(int stateCode, Bitmap response, String msg) {
									if (response != null) {
										BitmapDrawable drawable = new BitmapDrawable(response);
										drawable.setBounds(0, 0, savedWidth/7, savedWidth/7);
										tv.setCompoundDrawables(null, drawable, null, null);
									}
								}
							});
					ImageLoader.getInstance().load(imagerequest, new int[0]);
				}
			}
		}
	}
	
	
	@Override
	protected void findViewById() {
		// Binds every view that the init methods later write to, so it has to run before any ad
		// data is handled.
		setContentView(R.layout.home_new);
		//轮播视角
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		// The search box cannot take focus, so tapping it goes through onClick to the search
		// history screen instead of opening a keyboard.
		mSearchEdit.setFocusable(false);
		mSearchEdit.clearFocus();
		mSearchEdit.setOnClickListener(this); 
		
		mGuagua = (ImageView) findViewById(R.id.home_guagua);
		ImageView searchBtn = (ImageView) findViewById(R.id.search_btn);
		mSeckill = (ImageView) findViewById(R.id.home_seckill_ad);
		// The search button is given the QR code icon, and onClick starts the scanner with request
		// code 100.
		searchBtn.setImageResource(R.drawable.ic_qrcode);
		searchBtn.setOnClickListener(this);
		mAdLinearLayout = (LinearLayout) findViewById(R.id.home_ad_list);
		homeIconList = (LinearLayout) findViewById(R.id.home_icon_list);
		lineView = findViewById(R.id.home_item_line);
		
		mAdView = (ImageCycleView) findViewById(R.id.home_view_pager);
		
	}
	
	/**
	 * 初始化秒杀
	 */
	private void initSeckillView(AdvListBean advList){
		// Shows only the first entry of slot 10; the banner is hidden when the slot is null,
		// empty, or its first entry is null.
		List<AdvBean> advBeans = advList.getAdvs(10);
		if(advBeans==null || advBeans.size()<=0){
			mSeckill.setVisibility(View.GONE);
		}else {
			mSeckill.setVisibility(View.VISIBLE);
			AdvBean advBean = advBeans.get(0);
			if (advBean != null) {
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(advBean.imgUrl);
				
				if (bitmap != null) {
					mSeckill.setImageBitmap(bitmap);
				}else {
					ImageRequest imageRequest = new ImageRequest(advBean.imgUrl,
							new Listener<Bitmap>() {
								@Override
								public void onComplete(int stateCode, Bitmap response, String msg) {
									if (response != null) {
										mSeckill.setImageBitmap(response);
									}
								}
							});
					ImageLoader.getInstance().load(imageRequest, new int[0]);
				}
				mSeckill.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Tapping the flash-sale banner opens the sale screen only for a logged-in
						// user and the login screen for everyone else.
						if (!LoginManager.getInstance().isLogin(getContext())) {
							startActivity(new Intent(getContext(), MemberLoginActivity.class));
						}else {
							startActivity(new Intent(getContext(), SeckillActivity.class));
						}
					}
				});
			}else {
				mSeckill.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 初始化广告列表
	 */
	private void initAdListView(AdvListBean advList){
		List<AdvBean> advBeans = advList.getAdvs(11);
		
		// Old sections are removed first, so parsing data again replaces the list instead of
		// adding duplicates.
		if (mAdLinearLayout.getChildCount() > 0) {
			mAdLinearLayout.removeAllViews();
		}
		
		if(advBeans!=null){
			for (AdvBean bean : advBeans) {
				View childView;
				// modelName chooses the layout: "model_1_3" gives four images with a title,
				// "model_1_0" one image with no title, "model_1_2" three with a title, and any
				// other value the home_item4 layout with three images and a title.
				if (bean.modelName.equals("model_1_3")) {
					int iconNum = 4;
					childView = LayoutInflater.from(getContext()).inflate(R.layout.home_item1, null);
					ImageView[] icons = new ImageView[iconNum];
					icons[0] = (ImageView) childView.findViewById(R.id.home_ad_image1);
					icons[1] = (ImageView) childView.findViewById(R.id.home_ad_image2);
					icons[2] = (ImageView) childView.findViewById(R.id.home_ad_image3);
					icons[3] = (ImageView) childView.findViewById(R.id.home_ad_image4);
					TextView textView = (TextView) childView.findViewById(R.id.home_item1_title);
					textView.setText(bean.sortName);
					initImage(icons, bean.getAdvList(), bean.sortName);
				}else if (bean.modelName.equals("model_1_0")) {
					int iconNum = 1;
					childView = LayoutInflater.from(getContext()).inflate(R.layout.home_item2, null);
					ImageView[] icons = new ImageView[iconNum];
					icons[0] = (ImageView) childView.findViewById(R.id.home_ad_image);
					initImage(icons, bean.getAdvList(), bean.sortName);
				}else if (bean.modelName.equals("model_1_2")) {
					int iconNum = 3;
					childView = LayoutInflater.from(getContext()).inflate(R.layout.home_item3, null);
					ImageView[] icons = new ImageView[iconNum];
					TextView textView = (TextView) childView.findViewById(R.id.home_item3_title);
					icons[0] = (ImageView) childView.findViewById(R.id.home_ad_image1);
					icons[1] = (ImageView) childView.findViewById(R.id.home_ad_image2);
					icons[2] = (ImageView) childView.findViewById(R.id.home_ad_image3);
					textView.setText(bean.sortName);
					initImage(icons, bean.getAdvList(), bean.sortName);
				}else {
					int iconNum = 3;
					childView = LayoutInflater.from(getContext()).inflate(R.layout.home_item4, null);
					ImageView[] icons = new ImageView[iconNum];
					icons[0] = (ImageView) childView.findViewById(R.id.home_ad_image1);
					icons[1] = (ImageView) childView.findViewById(R.id.home_ad_image2);
					icons[2] = (ImageView) childView.findViewById(R.id.home_ad_image3);
					TextView textView = (TextView) childView.findViewById(R.id.home_item4_title);
					textView.setText(bean.sortName);
					initImage(icons, bean.getAdvList(), bean.sortName);
				}
				
				mAdLinearLayout.addView(childView);
			}
		}
	}
	private void initImage(ImageView image[], ArrayList<Adv> advList, String sortName){
		// Nothing is filled when the list is null or empty.
		if(advList!=null && advList.size() > 0 && !advList.isEmpty()){
			for (int i = 0; i < image.length; i++) {
				// Images are set only when the list has at least as many entries as image slots;
				// for example 3 slots with 2 entries break on the first pass and leave every slot
				// unset, and extra entries past the slot count are ignored.
				if( image.length > advList.size() ){
					break;
				}else {
					final Adv adv = advList.get(i);
					final ImageView iv = image[i];
					Bitmap bitmap = BitmapCache.getInstance().getBitmap(adv.imgUrl);
					if (bitmap != null) {
						iv.setImageBitmap(bitmap);
					}else {
						ImageRequest imageRequest = new ImageRequest(adv.imgUrl, new Listener<Bitmap>() {
									@Override
									public void onComplete(int stateCode, Bitmap response, String msg) {
										if (response != null) {
											iv.setImageBitmap(response);
										}
									}
								});
						ImageLoader.getInstance().load(imageRequest, new int[0]);
					}
					
					if (iv != null) {
						iv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// An entry whose target is null gets no analytics event and no
								// navigation; "productList" opens a topic list, "product" opens
								// goods details, and "Bonus" or "topic" open a web view with the
								// user's name once logged in.
								if (adv.target != null) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("column", sortName);
									map.put("productName", adv.targetName);
									MobclickAgent.onEvent(getContext(), "HomeAD", map);
									Intent intent;
									if (adv.target.equals("productList")) {
										intent = new Intent();
										intent.putExtra("objId", adv.objId);
										intent.putExtra("title", adv.targetName);
										intent.putExtra("recommendType", adv.recommendType);
										intent.setClass(getContext(), HomeTopicActivity.class);
										startActivity(intent);
									}else if ("product".equals(adv.target)) {
										intent = new Intent();
										intent.putExtra("proId", adv.objId);
										intent.putExtra("imgUrl", adv.imgUrl);
										intent.setClass(getContext(), GoodsDetailsActivity.class);
										startActivity(intent);
									}else if ("Bonus".equals(adv.target) || "topic".equals(adv.target)) {
										intent = new Intent();
										intent.putExtra("useWideViewPort", false);
										if (!LoginManager.getInstance().isLogin(getContext())) {
											startActivity(new Intent(getContext(), MemberLoginActivity.class));
										}else{
											String username = LoginManager.getInstance().getUserName();
											// Same '?' or '&' choice as the carousel, so the
											// username joins any existing query string.
											if (adv.clickImageUrl.contains("?")) {
												intent.putExtra("clickImageUrl", adv.clickImageUrl+"&username="+username);
											}else{
												intent.putExtra("clickImageUrl", adv.clickImageUrl+"?username="+username);
											}
											intent.setClass(getContext(), HomeWebviewActivity.class);
											startActivity(intent);
										}
									}
									
								}
							}
						});
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Only the search box and the QR button register this activity as their listener; other
		// ids fall through.
		switch (v.getId()) {
		case R.id.search_edit:
			intent = new Intent();
			intent.setClass(this, SearchHistoryActivity.class);
			startActivity(intent);
			mSearchEdit.clearFocus();
			break;
		case R.id.search_btn:
			//扫描二维码
			intent = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent, 100);
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Scan results come back under the "code" extra; the ID between one of two known URL
		// prefixes and ".html" is parsed as an integer product ID.
		if (requestCode == 100) {	//扫描二维码
			if (data!=null && data.getExtras() != null) {
				// String concatenation turns a missing extra into the text "null" and never into a
				// null reference, so the prefix checks are what reject bad input.
				String url = "" + data.getExtras().get("code");
				if (url != null) {
					try {
						String firstStr = "http://wx.shop.example/wx/product/";
						String midStr = ".html";
						String proID = "";
						// A URL that matches no prefix leaves proID empty, so nothing opens.
						if(url.startsWith(firstStr)){
							proID=url.substring(firstStr.length(),url.indexOf(midStr));
						}else if(url.startsWith("http://www.shop.example/product/")) {
							proID=url.substring("http://www.shop.example/product/".length(), url.indexOf(midStr));
						}
						
						// If ".html" is missing, the substring call throws, and a non-numeric ID
						// throws in Integer.valueOf; the catch below ignores both, so nothing
						// opens.
						if(proID!=null && !proID.equals("")){
							Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
							if(intent!=null)intent.putExtra("proId", Integer.valueOf(proID));
							startActivity(intent);
						}
					} catch (Exception e) {
					}
				}
			}
		} else if (requestCode == 101) {	//点击进入旗舰店需要登录
			// Result of the flagship login request: success opens the flagship page, otherwise the
			// app goes back to tab 0, restarting MainActivityGroup in a new task if it no longer
			// exists.
			if (LoginManager.getInstance().isLogin(getContext())) {
				trunFlagShip();
			}else {
				VeldebexApp app = (VeldebexApp) getApplicationContext();
				if (app != null) {
					if (app.getMainActivityGroup() == null) {
						Intent mainIntent = new Intent();
						mainIntent.putExtra("reStart", true);
						mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mainIntent.setClass(getContext(), MainActivityGroup.class);
						startActivity(mainIntent);
					} else {
						app.getMainActivityGroup().setTabBar(0);
					}
				}
			}
		}
	}
	//去往旗舰店
	final void trunFlagShip(){
		// Reads getUserInfo without a null check, and both of its callers call it only after
		// isLogin is true.
		Intent intent = new Intent(getContext(), HomeWebviewActivity.class);
		intent.putExtra("clickImageUrl", 
				Config.getInstance().getFlagshipUrl()+LoginManager.getInstance().getUserInfo().getUserId());
		startActivity(intent);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press counts, so holding the key does not count twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBack();
		}
		// Returns false on every key, reporting the event as not consumed.
		return false;
	}
	
	private void handleBack() {
		
		// The count rises before the branch, so the currentTag case also moves toward the
		// two-press exit.
		backCount ++;
		Logger.log("onBackPressed",backCount);
		// Second press inside the window: launching the HOME category intent sends the user to the
		// launcher without finishing this activity.
		if (backCount == 2) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);	
		}else if (currentTag != 0) {
			VeldebexApp app = (VeldebexApp) getApplicationContext();
			if (app != null) {
				if (app.getMainActivityGroup() == null) {
					Intent mainIntent = new Intent();
					mainIntent.putExtra("reStart", true);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainIntent.setClass(getContext(), MainActivityGroup.class);
					startActivity(mainIntent);
				} else {
					app.getMainActivityGroup().setTabBar(0);
				}
			}
		}else {
			// First press: the toast warns, and the delayed MSG_BACK resets backCount after
			// DELAY_BACK, so a press more than 2 seconds later counts as a new first press.
			Toast.makeText(this, "再按一次返回键退回桌面", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(MSG_BACK, DELAY_BACK);
		}
	}
	/**
	 * 记录首页数据到缓存文件中
	 * @param homeJson
	 */
	private void setHomeCache(String homeJson){
		// Stores the raw JSON under "Home" and the save time in milliseconds under "HomeDate";
		// getHomeCache uses that time to judge age.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("Home", homeJson.toString());
		editor.putLong("HomeDate", new Date().getTime());
		editor.commit();
	}
	
	private String getHomeCache(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		Long cacheDate = sharedPreferences.getLong("HomeDate", 0);
		Long currentDate = new Date().getTime();
		int time = 6;
		// Age is cut to whole hours before the comparison, so the cache is kept until it is 7
		// hours old: 6 h 59 min gives 6 and is used, 7 h gives 7 and is dropped. A missing
		// "HomeDate" reads as 0 and always counts as stale.
		if ((currentDate - cacheDate) / 1000 / 60 / 60 > time) {
			return "";
		}
		Logger.log("cache_home", sharedPreferences.getString("Home", ""));
		return sharedPreferences.getString("Home", "");
	}
	/**
	 * 处理从缓存获来的首页数据Json串
	 * @param Json
	 */
	private void handleHomeJson(String Json){
		// The empty-string concatenation guards against a null argument; a parse that yields null
		// leaves the screen untouched.
		advList = JsonParser2.parseObject("" + Json, AdvListBean.class);
		
		// Mirrors handler case 125 from the listener set-up onward, with the same click routing
		// and the same order of init calls.
		if (advList != null) {
			mAdCycleViewListener = new ImageCycleViewListener() {
				@Override
				public void onImageClick(AdvBean info, int position, View imageView) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", info.getSortName());
					MobclickAgent.onEvent(getContext(), "AdIcon", map);
					Intent intent;
					if (info.type != null && info.type.length() > 0) {
						if (info.type.equals("product")) {
							intent = new Intent(getContext(), GoodsDetailsActivity.class);
							intent.putExtra("proId", info.objId);
							intent.putExtra("imgUrl", info.imgUrl);
							startActivity(intent);
						} else if (info.type.equals("topic")) {
							intent = new Intent(getContext(), HomeTopicActivity.class);
							intent.putExtra("title", info.sortName);
							intent.putExtra("objId", info.objId);
							intent.putExtra("recommendType", info.recommendType);
							startActivity(intent);
						} else if (info.type.equals("web")) {
							intent = new Intent(getContext(), HomeWebviewActivity.class);
							intent.putExtra("title", info.sortName);
							if(info.sortName.equals("首邀有礼")){
								if (LoginManager.getInstance().isLogin(getContext())) {
									String username = LoginManager.getInstance().getUserName();
									if (info.clickImageUrl.contains("?")) {
										intent.putExtra("clickImageUrl", info.clickImageUrl+"&username="+username);
									}else{
										intent.putExtra("clickImageUrl", info.clickImageUrl+"?username="+username);
									}
								}
								else{
									startActivity(new Intent(getContext(), MemberLoginActivity.class));
									return;
								}
							}
							else{
								intent.putExtra("clickImageUrl", info.clickImageUrl);
							}
							
							startActivity(intent);
						}
					}
				}
			};

			//初始化轮播广告
			if (advList.getAdvs(1) != null) {
				mAdView.setImageResources(advList.getAdvs(1), mAdCycleViewListener);
			}
			
			//初始化刮刮乐
			initGuagua();
			
			//初始化图标
			initFourIconList(advList);
			
			//初始化活动
			initPromotion(advList);
			
			//初始化秒杀
			initSeckillView(advList);
			
			//初始化广告列表
			initAdListView(advList);
		}
	}

	/**
	 * json是否成功获取
	 * @param obj
	 * @return
	 */
	private boolean isRetOK(Object obj){
		// A success needs a non-blank payload that parses as a JSON object with "ret" equal to the
		// string "1000"; blank input, a parse failure, a missing key or any other code return
		// false.
		JSONObject result = null;
		if(!isEmpty(obj)){
			try {
				result = new JSONObject(""+obj);
				if(result.has("ret") && "1000".equals(result.getString("ret"))){
					return true;
				}else{
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	private boolean isEmpty(Object obj) {
		// Whitespace-only content counts as empty, like null.
		return obj == null || obj.toString().trim().length() == 0;
	}
}

/*
 * Shows the splash advertisement passed in the intent under "item" and runs a short countdown.
 * processBiz shows the ad image from BitmapCache or loads it through ImageLoader. It then posts
 * the first countdown message to SplashAdHandler one second later. Tapping the countdown area
 * skips the ad. Tapping the image opens the product, product list or topic named by the ad's
 * target and records a FirstAD analytics event.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.AdvListBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.UrlHelper;
import com.umeng.analytics.MobclickAgent;
import com.util.image.ApiRequest;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageUrlBuilder;

import java.util.HashMap;

public class SplashAdActivity extends BaseActivity {
	ImageView mImg;
	TextView mTextCountDown;
	private LinearLayout mTextCountDownLayout;
	int countDown;

	boolean isFirstIn = false;
	/**
	 * Message codes for SplashAdHandler; the click handlers remove any pending MSG_GO_HOME before
	 * leaving this screen.
	 */
	private final int MSG_GO_HOME = 20151231;
	private final int MSG_COUNT_DOWN = 20160330;
	private AdvListBean.AdvPlaceBean.AdvBean item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new SplashAdHandler(this);
		if (getIntent() != null) {
			item = (AdvListBean.AdvPlaceBean.AdvBean) getIntent().getSerializableExtra("item");
		}
		countDown = 3;
		super.onCreate(savedInstanceState);
	}

	private void goHome() {
		mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
	}

	@Override
	protected void processBiz() {
		if (item != null) {
			if (item.imgUrl != null) {
				// A cached bitmap is shown at once; otherwise the URL is built and
				// SplashAdImageCallback receives the loaded image. The countdown starts in both
				// cases, and also when item or its image URL is null.
				Bitmap bitmap = BitmapCache.getInstance().getBitmap(item.imgUrl);
				if (bitmap != null) {
					mImg.setImageBitmap(bitmap);
				} else {
					String url = ImageUrlBuilder.build(item.imgUrl);
					ApiRequest request2 = new ApiRequest(url, new SplashAdImageCallback(this));
					ImageLoader.getInstance().load(request2);
				}
			}
		}

		goHome();
	}



	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_splash_ad);
		mImg = (ImageView) findViewById(R.id.splash_ad_img);
		mImg.setOnClickListener(this);
		mTextCountDown = (TextView) findViewById(R.id.splash_ad_countdown);
		mTextCountDownLayout = (LinearLayout) findViewById(R.id.splash_ad_countdown_layout);
		mTextCountDownLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The skip control records a CancleFirstAD event with the ad title and finishes.
		if (v.getId() == R.id.splash_ad_countdown_layout) {
			HashMap<String, String> umeng = new HashMap<String, String>();
			umeng.put("title", item.getTitle());
			MobclickAgent.onEvent(getContext(), "CancleFirstAD", umeng);
			finish();
		} else if (item != null) {
			// The product and productList targets both clear pending MSG_GO_HOME, open their
			// screen, log FirstAD and finish; any other target that is not topic does nothing.
			if ("product".equals(item.target)) {
				mHandler.removeMessages(MSG_GO_HOME);
				int id = item.objId;
				Intent intent = new Intent();
				intent.putExtra("", id);
                //图片的地址
                intent.putExtra("imgUrl",item.imgUrl);
				intent.setClass(getContext(), GoodsDetailsActivity.class);
				getContext().startActivity(intent);
				firstAdStatistic();
				finish();
			} else if ("productList".equals(item.target)) {
				mHandler.removeMessages(MSG_GO_HOME);
				int objId = item.objId;
				Intent intent = new Intent();
				intent.putExtra("objId", objId);
				intent.putExtra("title",item.title);
				intent.setClass(getContext(), HomeTopicActivity.class);
				getContext().startActivity(intent);
				firstAdStatistic();
				finish();
			}else if ("topic".equals(item.getTarget())) {
				// When the user is not logged in, the login screen gets the click URL and the
				// target type, and this activity neither finishes nor clears MSG_GO_HOME. When
				// logged in, the URL opens only if stored user info exists, but the event is
				// logged and the activity finishes either way.
				if(!LoginManager.getInstance().isLoggedIn(getContext())){
					Intent intent = new Intent();
					intent.putExtra("source", "web");
					intent.putExtra("clickImageUrl", item.clickImageUrl);
					intent.putExtra("type",item.getTarget());
					intent.setClass(getContext(), MemberLoginActivity.class);
					startActivity(intent);
					firstAdStatistic();
				}else{
					mHandler.removeMessages(MSG_GO_HOME);
					if (UserPrefs.getUserInfo(getContext()) != null) {
						UrlHelper.openUrl(v, item.clickImageUrl, item.getTarget(), (App) getApplication());
					}
					firstAdStatistic();
					finish();
				}
			}

		}
	}

	/**
	 * Logs a FirstAD event with the ad title to Umeng analytics.
	 */
	private void firstAdStatistic(){
		HashMap<String, String> umeng = new HashMap<String, String>();
		umeng.put("title", item.getTitle());
		MobclickAgent.onEvent(getContext(), "FirstAD", umeng);
	}
}

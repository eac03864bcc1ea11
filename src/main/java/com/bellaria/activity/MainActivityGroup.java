/*
 * Hosts the app's five bottom tabs as fragments inside one activity and routes taps, back presses
 * and activity results between them. Every tab switch goes through setTabBar, which records
 * currentTag and calls the matching setter; each setter greys out all tabs, highlights its own,
 * creates its fragment on first use and swaps it into the content view. The launching intent's
 * reStart and currentTag extras decide, on create and on each new intent, which tab opens and
 * whether the splash or welcome screen starts first. Back presses are intercepted so non-home tabs
 * return to home and home needs a second press within the delay to exit.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.atman.app.ActivityStack;
import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.fragment.CommunityFragment;
import com.bellaria.fragment.MemberFragment;
import com.bellaria.fragment.NewHomeFragment;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.fragment.ShopFragment;
import com.bellaria.user.LoginManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class MainActivityGroup extends FragmentActivity implements
		OnClickListener {
	/**
	 * True when the intent carried reStart; it suppresses the splash or welcome launch in
	 * processBiz.
	 */
	private boolean reStart;
	private final int HOME = 0;
	private final int COMMUNITY = 1;
	private final int SHOP = 2;
	private final int CART = 3;
	private final int MEMBER = 4;
	/**
	 * Tab shown now; it is one of the five constants above and is updated by setTabBar.
	 */
	public int currentTag = HOME;
	private TextView mHomeText;
	private TextView mCommunityText;
	private TextView mShopText;
	private TextView mShopCartText;
	private TextView mMemberText;
	private NewHomeFragment homeFragment;
	private CommunityFragment communityFragment;
	private ShopFragment shopFragment;
	private MemberFragment memberFragment;
	private ShopCartFragment shopCartFragment;
	/**
	 * Back presses counted on the home tab; it is reset to 0 by MSG_BACK, onStop or leaving home,
	 * and the process exits when it reaches 2.
	 */
	private int backCount = 0;
	/**
	 * Window in milliseconds, after the first back press on home, before the count is cleared.
	 */
	private final long DELAY_BACK = 2000;
	private static final int MSG_BACK = 1000;
	private Handler mHandler = new ActivityHandler(MainActivityGroup.this);

	/**
	 * Holds the activity through a WeakReference so that a queued MSG_BACK does not keep the
	 * activity strongly reachable; if it has been collected, the message is ignored.
	 */
	private static class ActivityHandler extends Handler {

		private WeakReference<MainActivityGroup> activityRef = null;

		ActivityHandler(MainActivityGroup activity) {
			activityRef = new WeakReference<MainActivityGroup>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivityGroup activity = null;
			if ((activity = activityRef.get()) != null) {
				switch (msg.what) {
				case MSG_BACK:
					activity.backCount = 0;
					break;
				}
			}
			super.handleMessage(msg);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before anything else because processBiz uses reStart and setTabBar uses
		// currentTag; with no extra the tab defaults to HOME.
		if (getIntent() != null) {
			reStart = getIntent().getBooleanExtra("reStart", false);
			currentTag = getIntent().getIntExtra("currentTag", HOME);
		}
		// 用来设置保存当前activity
		ActivityStack.addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before the layout is set, so the splash or welcome activity is started on top while
		// this activity builds its tabs underneath.
		processBiz();
		// Must run before setTabBar, because every tab setter writes to the text views fetched
		// here.
		findViewById();
		VeldebexApp pzhApp = (VeldebexApp) getApplicationContext();
		pzhApp.initData();
		pzhApp.initServices();
		// For example, an intent with currentTag 3 opens the cart tab directly through
		// setShopCartFragment.
		setTabBar(currentTag);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	private void findViewById() {
		setContentView(R.layout.main_group);
		mHomeText = (TextView) this.findViewById(R.id.activity_main_home);
		mCommunityText = (TextView) this
				.findViewById(R.id.activity_main_community);
		mShopText = (TextView) this.findViewById(R.id.activity_main_shop);
		mShopCartText = (TextView) this
				.findViewById(R.id.activity_main_shopcart);
		mMemberText = (TextView) this.findViewById(R.id.activity_main_member);

		mHomeText.setOnClickListener(this);
		mCommunityText.setOnClickListener(this);
		mShopText.setOnClickListener(this);
		mShopCartText.setOnClickListener(this);
		mMemberText.setOnClickListener(this);

	}

	/**
	 * Skipped entirely when reStart is true; otherwise the "isFirstIn" preference, which defaults
	 * to true when absent, chooses WelcomeActivity, and SplashActivity is chosen once it is stored
	 * as false.
	 */
	private void processBiz() {
		// 是否第一次进入
		if (!reStart) {
			SharedPreferences mPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			boolean mIsFirst = mPreferences.getBoolean("isFirstIn", true);
			Intent i = null;
			if (!mIsFirst) {
				i = new Intent(this, SplashActivity.class);
			} else {
				i = new Intent(this, WelcomeActivity.class);
			}
			startActivity(i);

		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.finishAllActivities();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onOptionsItemSelected treats as the exit command.
		menu.add(0, 1, 0, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A plain launcher relaunch (action MAIN whose only category contains LAUNCHER) returns
		// early and keeps the current tab instead of resetting to HOME.
		if (Intent.ACTION_MAIN.equals(intent.getAction())) {
			Set<String> set = intent.getCategories();

			if ( set != null && set.size() == 1
					&& set.toString().contains(Intent.CATEGORY_LAUNCHER)) {

				return;
			}
		}
		// Any other new intent replaces the stored one and is parsed like in onCreate, so a
		// missing currentTag switches back to HOME.
		if (getIntent() != null) {
			reStart = getIntent().getBooleanExtra("reStart", false);
			currentTag = getIntent().getIntExtra("currentTag", HOME);
		}
		setTabBar(currentTag);
	}

	@Override
	public void onClick(View view) {
		HashMap<String, String> mMap = null;
		switch (view.getId()) {
		case R.id.activity_main_home:
			setTabBar(HOME);
			mMap = new HashMap<String, String>();
			mMap.put("title", "首页");
			MobclickAgent.onEvent(this, "NavigationBar", mMap);
			break;
		case R.id.activity_main_community:
			// The community, shop and cart tabs need a login; when logged out, only the login
			// screen is started, the tab does not change and no analytics event is sent.
			if (!LoginManager.getInstance().isLogin(this)) {
				Intent intent = new Intent();
				intent.setClass(this, MemberLoginActivity.class);
				startActivity(intent);
				break;
			}
			setTabBar(COMMUNITY);
			mMap = new HashMap<String, String>();
			mMap.put("title", "社区");
			MobclickAgent.onEvent(this, "NavigationBar", mMap);
			break;
		case R.id.activity_main_shop:
			if (!LoginManager.getInstance().isLogin(this)) {
				Intent intent = new Intent();
				intent.setClass(this, MemberLoginActivity.class);
				startActivity(intent);
				break;
			}
			setTabBar(SHOP);
			mMap = new HashMap<String, String>();
			mMap.put("title", "开店");
			MobclickAgent.onEvent(this, "NavigationBar", mMap);
			break;
		case R.id.activity_main_shopcart:
			if (!LoginManager.getInstance().isLogin(this)) {
				Intent intent = new Intent();
				intent.setClass(this, MemberLoginActivity.class);
				startActivity(intent);
				break;
			}
			setTabBar(CART);
			mMap = new HashMap<String, String>();
			mMap.put("title", "购物车");
			MobclickAgent.onEvent(this, "NavigationBar", mMap);
			break;
		case R.id.activity_main_member:
			setTabBar(MEMBER);
			mMap = new HashMap<String, String>();
			mMap.put("title", "个人中心");
			MobclickAgent.onEvent(this, "NavigationBar", mMap);
			break;
		}
	}

	/**
	 * Values outside HOME..MEMBER still overwrite currentTag but change no view or fragment.
	 */
	public void setTabBar(int position) {
		currentTag = position;
		switch (position) {
		case HOME:
			setHomeFragment();
			break;
		case COMMUNITY:
			setCommunityFragment();
			break;
		case SHOP:
			setShopFragment();
			break;
		case CART:
			setShopCartFragment();
			break;
		case MEMBER:
			setMemberFragment();
			break;
		}
	}

	public void setHomeFragment() {
		cancelColor();
		mHomeText.setTextColor(0xfff53e65);
		mHomeText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_home_select, 0, 0);
		// Each fragment instance is created once and reused, so later visits to the tab show the
		// same object.
		if (homeFragment == null) {
			homeFragment = new NewHomeFragment();
		}
		// Replacing only when the fragment is not already attached keeps a repeated tap on the
		// current tab from committing another transaction.
		if (!homeFragment.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.contentView, homeFragment);
			// Every switch is pushed onto the back stack, but dispatchKeyEvent consumes back
			// presses, so handleBack, not the stack, decides what back does.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

	public void setCommunityFragment() {
		cancelColor();
		mCommunityText.setTextColor(0xfff53e65);
		mCommunityText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_community_select, 0, 0);
		if (communityFragment == null) {
			communityFragment = new CommunityFragment();
		}
		if (!communityFragment.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.contentView, communityFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

	public void setShopFragment() {
		cancelColor();
		mShopText.setTextColor(0xfff53e65);
		mShopText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_shop_select, 0, 0);
		if (shopFragment == null) {
			shopFragment = new ShopFragment();
		}
		if (!shopFragment.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.contentView, shopFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

	public void setShopCartFragment() {
		cancelColor();
		mShopCartText.setTextColor(0xfff53e65);
		mShopCartText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_shopcart_select, 0, 0);
		if (shopCartFragment == null) {
			shopCartFragment = new ShopCartFragment();
			// Only the cart fragment gets arguments; isShowTitleBar is set once, when the instance
			// is first created.
			Bundle bundle = new Bundle();
			bundle.putBoolean("isShowTitleBar", true);
			shopCartFragment.setArguments(bundle);
		}
		if (!shopCartFragment.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.contentView, shopCartFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

	public void setMemberFragment() {
		cancelColor();
		mMemberText.setTextColor(0xfff53e65);
		mMemberText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_member_select, 0, 0);
		if (memberFragment == null) {
			memberFragment = new MemberFragment();
		}
		if (!memberFragment.isAdded()) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.replace(R.id.contentView, memberFragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			// Exit finishes this activity and then every activity held in ActivityStack.
			finish();
			ActivityStack.finishAllActivities();
			break;
		default:

			break;
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen forgets a pending first back press, so on return a single press only
		// shows the prompt again.
		backCount = 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Every back event other than ACTION_UP is consumed here and never reaches super; only the
		// first press (repeat count 0) acts, so holding the key does not trigger a double-press
		// exit.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
					&& event.getAction() != KeyEvent.ACTION_UP) {
				if (event.getRepeatCount() == 0) {
					handleBack();
				}
				return ret;
			}
		}
		ret = super.dispatchKeyEvent(event);
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void handleBack() {
		Fragment f = getSupportFragmentManager().findFragmentById(
				R.id.contentView);
		// The shop tab's QR code overlay is closed first, if it is showing, before any tab change.
		if (f == shopFragment && shopFragment.qrCodeLayoutIsShow()) {
			shopFragment.closeQrCodeLayout();
		} else if (f != homeFragment) {
			backCount = 0;
			setHomeFragment();
		} else {
			// On home: the first press makes the count 1, shows a prompt and schedules MSG_BACK to
			// reset it after DELAY_BACK; a second press before that message arrives makes it 2 and
			// ends the process.
			backCount++;
			if (backCount == 2) {
				ActivityStack.exit();
				MobclickAgent.onKillProcess(this);
				System.exit(0);
			} else {
				Toast toast = Toast.makeText(this, "再按一次返回键退回桌面",
						Toast.LENGTH_SHORT);
				toast.show();
				mHandler.sendEmptyMessageDelayed(MSG_BACK, DELAY_BACK);
			}
		}
	}

	/**
	 * 取消底菜单所有选择
	 */
	private void cancelColor() {
		// Resets all five tabs to their unselected icon and grey text; each setter calls it first,
		// then highlights only its own tab.
		mHomeText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_home_unselect, 0, 0);
		mHomeText.setTextColor(0xffaaaaaa);
		mCommunityText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_community_unselect, 0, 0);
		mCommunityText.setTextColor(0xffaaaaaa);
		mShopText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_shop_unselect, 0, 0);
		mShopText.setTextColor(0xffaaaaaa);
		mShopCartText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_shopcart_unselect, 0, 0);
		mShopCartText.setTextColor(0xffaaaaaa);
		mMemberText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.icon_activity_main_member_unselect, 0, 0);
		mMemberText.setTextColor(0xffaaaaaa);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with request and result code both 102 opens the QR scanner with request code
		// 100, and the scanner's result is handed to the home fragment's qCodeResult.
		if (requestCode == 102 && resultCode == 102) {
			Intent in = new Intent(this, CaptureActivity.class);
			startActivityForResult(in, 100);
		} else if (requestCode == 100) {
			homeFragment.qCodeResult(data);
		}
		// Checked independently of the branches above, so a result code of 111 from any request
		// also opens the login screen.
		if (resultCode == 111) {
			startActivity(new Intent(this, MemberLoginActivity.class));
		}
	}

}

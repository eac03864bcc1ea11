/*
 * Builds the home screen: a search bar, category, scan and share buttons, and a tabbed pager whose
 * pages come from the column list in a JSON response. onCreateView inflates and wires the layout
 * once and reuses it. On every call it either renders a cached response from the default
 * SharedPreferences, if that response is recent enough, or requests fresh data asynchronously
 * through HomeDataCallback. canInitView checks the response, builds one child fragment per column
 * and only then binds the TabLayout to the ViewPager. Button clicks open other activities and log
 * analytics events. qCodeResult routes a scan result by the text it contains.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;
import com.bellaria.activity.BindTemporaryRefereeActivity;
import com.bellaria.activity.CategoryWebViewActivity;
import com.bellaria.activity.CodeCouponInformationWebActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.activity.bean.ColumnItem;
import com.bellaria.api.ApiClient;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.PermissionChecker;
import com.bellaria.util.PermissionRequester;
import com.bellaria.util.UrlHelper;
import com.bellaria.util.VersionUtils;
import com.umeng.analytics.MobclickAgent;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment {

	private View mSearchEditLyaout;

	private TabLayout mTablayout;

	private View mView;

	private ViewPager mViewpager;

	private ImageView mCategory;

	private ImageView mQrCode;

	private ImageView mShare;
	/**
	 * Created in onCreate, before any view exists, so the scan button's click handler always has a
	 * checker to query.
	 */
	private PermissionChecker checkPermission;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		checkPermission = new PermissionChecker(getThisContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept in mView and reused on later onCreateView calls, so lookups
		// and listeners are set up only once; the content below is still reloaded on every call.
		if (mView == null) {
			mView = inflater.inflate(R.layout.home_page_new, container, false);
			mSearchEditLyaout = mView
					.findViewById(R.id.fragment_home_search_layout);
			mSearchEditLyaout.setOnClickListener(this);
			mCategory = (ImageView) mView
					.findViewById(R.id.fragment_home_image_category);
			mQrCode = (ImageView) mView
					.findViewById(R.id.fragment_home_image_qrcode);

			mQrCode.setImageResource(R.drawable.ic_qrcode);

			mCategory.setOnClickListener(this);
			mQrCode.setOnClickListener(this);
			mShare = (ImageView) mView
					.findViewById(R.id.fragment_home_image_share);

			mShare.setImageResource(R.drawable.icon_share);
			mShare.setOnClickListener(this);

			mTablayout = (TabLayout) mView
					.findViewById(R.id.fragment_home_tablayout);
			mViewpager = (ViewPager) mView
					.findViewById(R.id.fragment_home_viewpager);
		}

		// An empty string means there is no cached response or it is too old, so the data is
		// fetched from the network; otherwise the cached JSON is rendered straight away.
		String result = getHomeCache();
		if ("".equals(result)) {
			requestHomeDate();
		} else {
			canInitView(result);
		}

		return mView;
	}

	private void initTab() {
		mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		// Unselected tabs use black text; the selected tab's text and underline share one
		// highlight colour.
		mTablayout.setTabTextColors(ContextCompat.getColor(getThisContext(), coffee.lib.R.color.black),
				ContextCompat.getColor(getThisContext(), R.color.f43e66));
		mTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(
				getThisContext(), R.color.f43e66));
		ViewCompat.setElevation(mTablayout, 1);
		// setupWithViewPager builds the tabs from the adapter's pages, so it has to run after
		// initContent has set the adapter.
		mTablayout.setupWithViewPager(mViewpager);
	}

	private void initContent(String result) {
		// Reads the "commendColumnInfos" array as ColumnItem objects; a null result, for example
		// when the key is missing, takes the single-page branch below.
		List<ColumnItem> columns = JsonParser2.parseList(result, "commendColumnInfos",
				ColumnItem.class);

		List<Fragment> fragmentList = new ArrayList<Fragment>();
		if (columns != null) {
			mTablayout.setVisibility(View.VISIBLE);
			BaseHomeContentFragment fragment = null;
			for (int i = 0; i < columns.size(); i++) {
				// The first column gets HomeContentFragment and every later one gets
				// ChanelContentFragment; each page receives its column's id and name as arguments.
				// A non-empty list of 3 columns gives one home page plus two channel pages. An
				// empty list keeps the tabs visible but the adapter has no pages.
				if (i == 0) {
					fragment = new HomeContentFragment();
				} else {
					fragment = new ChanelContentFragment();

				}
				Bundle bundle = new Bundle();
				bundle.putInt("columnId", columns.get(i).getColumnId());
				bundle.putString("name", columns.get(i).getName());
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
			}
			mViewpager.setAdapter(new HomeContentPagerAdapter(this,
					getChildFragmentManager(), columns, fragmentList));
		} else {
			// Without a column list there is one default page and no tab strip.
			fragmentList.add(new HomeContentFragment());
			mTablayout.setVisibility(View.GONE);
			mViewpager.setAdapter(new EmptyContentPagerAdapter(this,
					getChildFragmentManager(), columns, fragmentList));

		}

	}

	final void canInitView(String result) {
		if (isRetOK(result)) {
			initContent(result);
			initTab();
		} else {
			// A missing "msg" key turns into the text "null" through String.valueOf, which is why
			// that text also falls back to the generic error message.
			String errorMsg = String.valueOf(JsonParser2.getValue(result, "msg"));
			if (isEmpty(errorMsg) || "null".equals(errorMsg)) {
				errorMsg = "未知错误";
			}
			Toast.makeText(getThisContext(), errorMsg, Toast.LENGTH_LONG).show();
		}

	}

	final void setHomeCache(String result) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(getThisContext()).edit();
		// Stores the raw response together with the current time in milliseconds; getHomeCache
		// uses that time to decide whether the response has expired. commit writes synchronously.
		editor.putString("Home", result.toString());
		editor.putLong("HomeDate", new Date().getTime());
		editor.commit();
	}

	final String getHomeCache() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getThisContext());
		Long homeDate = preferences.getLong("HomeDate", 0);
		long rightDate = new Date().getTime();
		// Integer division truncates to whole hours: an entry 6 h 59 min old gives 6 and is still
		// used, while one 7 h old gives 7 and is rejected. With no stored date the default of 0
		// gives a huge age, so an empty string is returned.
		long hours = ((rightDate - homeDate) / 1000 / 60 / 60);
		if (hours > 6) {
			return "";
		}
		return preferences.getString("Home", "");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_home_image_category:
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", "分类");
			MobclickAgent.onEvent(getThisContext(), "NavigationBar", map);
			startActivity(new Intent(getThisContext(), CategoryWebViewActivity.class));
			break;
		case R.id.fragment_home_search_layout:
			Intent intent = new Intent();
			intent.setClass(getThisContext(), SearchHistoryActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(getThisContext(), "SearchBar");
			break;
		case R.id.fragment_home_image_qrcode:
			// From Marshmallow on, the camera permission has to be granted at runtime. If it is
			// missing, this click only requests it with code 102 and does not start the scanner;
			// the scanner opens on a later click.
			if (VersionUtils.isMarshmallowOrLater()) {
				// 检查相机权限，没有则申请
				if (!checkPermission.checkPermissionsOrThrow(PermissionChecker.PERMISSION_CAMERA)) {
					PermissionRequester.request(checkPermission, getThisContext(), 102);
				} else {
					Intent i = new Intent(getThisContext(), CaptureActivity.class);
					// The scan is started from the host activity with request code 100, so the
					// result goes to that activity's onActivityResult and not to this fragment's.
					getThisContext().startActivityForResult(i, 100);
				}
			}  else {
				Intent i = new Intent(getThisContext(), CaptureActivity.class);
				getThisContext().startActivityForResult(i, 100);
			}
			MobclickAgent.onEvent(getThisContext(), "ScanCodeButtonClicks");
			break;
		case R.id.fragment_home_image_share:
			// Sharing needs both a logged-in state and stored user info; if either is missing, the
			// login screen opens and no share event is logged.
			if (!LoginManager.getInstance().isLoggedIn(getThisContext())
					|| UserPrefs.getUserInfo(getThisContext()) == null) {
				startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
				return;
			}
			Intent intent1 = new Intent();
			intent1.setClass(getThisContext(), ShareSendActivity.class);
			intent1.putExtra("title", "好物商城 购物有福利");
			intent1.putExtra("content", "全名品、大折扣、购物就有PLUS福利、越买越省钱");
			intent1.putExtra("shareUrl",
					"https://wx.shop.example/wx_shangcheng/index.jsp?columnId=2190");
			intent1.putExtra("type", "5");
			intent1.putExtra("statisticsTitle", "首页"); // 统计
			intent1.putExtra("statisticsEvent", "HomeShare");
			startActivity(intent1);

			break;
		default:
			break;
		}

	}

	public void qCodeResult(Intent data) {
		if (data != null) {
			if (data.getExtras() != null) {
				// Concatenating with "" turns a missing "code" extra into the text "null", which
				// matches none of the patterns below, so nothing happens.
				String text = "" + data.getExtras().get("code");
				// 扫描二维码的处理
				try {
					// Invite links need a logged-in user; the value between "code=" and the next
					// "&" is passed on as temporaryReferee.
					if (text.contains("wx.shop.example/wx/invite.do?")) {
						if (!LoginManager.getInstance().isLoggedIn(getThisContext())) {
							startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
						} else {
							String temporaryReferee = UrlHelper
									.substringBetween(text, "code=", "&");
							Intent intent5 = new Intent();
							intent5.setClass(getThisContext(),
									BindTemporaryRefereeActivity.class);
							intent5.putExtra("temporaryReferee",
									temporaryReferee);
							startActivity(intent5);
						}
					} else if (text.contains("/coupon/receiveCouponResult.do?")) {
						if (!LoginManager.getInstance().isLoggedIn(getThisContext())) {
							startActivity(new Intent(getThisContext(), MemberLoginActivity.class));
						} else {
							Intent intent5 = new Intent(getThisContext(),
									CodeCouponInformationWebActivity.class);
							intent5.putExtra("url", text);
							startActivity(intent5);
						}
					} else {
						String id = "";
						// Takes the text between the product path prefix and ".html" as the
						// product id, so a link ending in "/product/123.html" gives "123". A
						// non-numeric id, or ".html" appearing before the prefix, throws an
						// exception that the catch below swallows.
						if (text.contains("wx.shop.example/wx/product/") && text.contains(".html")) {
							id = text.substring(text.indexOf("wx.shop.example/wx/product/")
									+ ("wx.shop.example/wx/product/").length(),
									text.indexOf(".html"));
						} else if (text
								.contains("www.shop.example/product/")
								&& text.contains(".html")) {
							id = text.substring(text.indexOf("www.shop.example/product/")
									+ ("www.shop.example/product/").length(),
									text.indexOf(".html"));
						}
						// Text that matches none of the patterns leaves id empty, and nothing is
						// opened.
						if (id != null && !id.equals("")) {
							Intent intentGoodsDeatils = new Intent(
									getThisContext(),
									GoodsDetailsActivity.class);
							if (intentGoodsDeatils != null) {
								intentGoodsDeatils.putExtra("proId", Integer.valueOf(id));
							}
							startActivity(intentGoodsDeatils);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Builds the request parameters for column 2170 through ApiClient, encodes them and sends them
	 * asynchronously to the configured domain; HomeDataCallback handles the response and holds a
	 * reference to this fragment.
	 */
	private void requestHomeDate() {
		Map<String, String> map = ApiClient.getInstance().getColumnArticles(
				2170, (App) getThisContext().getApplication());
		ApiFactory.createApi(Config.getInstance((App) getThisContext().getApplication()).getDOMAIN())
				.getPhoneMethod("2170", ParamEncoder.encode(map))
				.enqueue(new HomeDataCallback(this));
	}

}

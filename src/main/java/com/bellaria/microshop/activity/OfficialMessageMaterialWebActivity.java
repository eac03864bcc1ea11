package com.bellaria.microshop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;

/**
 * 精品文章: an article of the official message list in the shop's web page (extras "url",
 * "title", "shop", and the sending account's "userCode" with "isOfficial"). Goods pages in it
 * can be shared; leaving an official account's article goes to the account's details.
 */
public class OfficialMessageMaterialWebActivity extends BaseWebViewActivity {
	String loadUrl;
	int mShopId;
	String mNeedContent;
	String goodsDetailUrl;
	/** Path of the article's address, e.g. "/Page/articleDetail.do". */
	String goUrl;
	boolean isOfficial;
	String userCode;
	String myUserCode;
	String mTitleString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		mTitleString = intent.getStringExtra("title");
		mShopId = intent.getIntExtra("shop", 0);
		userCode = intent.getStringExtra("userCode");
		isOfficial = intent.getBooleanExtra("isOfficial", false);
		App app = (App) getApplication();
		if (LoginChecker.checkLogin(app, UserPrefs.getUserInfo(app))) {
			myUserCode = UserPrefs.getUserInfo(app).getUserId();
		}
		goUrl = url == null ? "" : Uri.parse(url).getPath();
		// Same form as the shop pages: the shop and the app flag are added to the address.
		loadUrl = url == null ? "" : url;
		if (!loadUrl.contains("shopId=")) {
			loadUrl += (loadUrl.contains("?") ? "&" : "?") + "shopId=" + mShopId;
		}
		if (!loadUrl.contains("&isApp=1")) {
			loadUrl += "&isApp=1";
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_official_message_material_web);
		mWebView = (WebView) findViewById(R.id.activity_official_message_material_webview);
		super.findViewById();
		mWebView.setWebViewClient(new OfficialMessageMaterialWebClient(this));
		setCommonTitle(mTitleString);
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return loadUrl;
	}

	/**
	 * 商品分享: back, "商品详情" and a share button for the goods page at url; the goods' title,
	 * price and image come from mNeedContent ("title,price,image"), else the platform's texts.
	 */
	final void setGoodsShare(final String url) {
		setTitle(new TitleItem(R.drawable.title_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}), new TitleItem("商品详情"), new TitleItem("分享", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] needInfo = mNeedContent == null ? new String[0] : mNeedContent.split(",");
				String shareUrl = url != null && url.contains("&isApp=1") ? url.substring(0, url.indexOf("&isApp=1")) : url;
				if (needInfo.length == 3) {
					share(shareUrl, needInfo[0], "品质惊喜价：¥ " + needInfo[1], needInfo[2], 6);
				} else {
					share(shareUrl, "好的商品就要下手快！", "便宜到没有底线，不要让购物车空欢喜哦~赶紧下单吧~",
							Config.getInstance((App) getApplication()).getMICROSHOP_VELDEBEX_LOGO(), 6);
				}
			}
		}));
	}

	/** Opens the share sheet with the shop logo as picture. */
	final void share(String url, String title, String content, int type) {
		share(url, title, content, Config.getInstance((App) getApplication()).getMICROSHOP_VELDEBEX_LOGO(), type);
	}

	private void share(String url, String title, String content, String imageUrl, int type) {
		Intent intent = new Intent(getContext(), ShareSendActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("shareUrl", url);
		intent.putExtra("type", String.valueOf(type));
		startActivity(intent);
	}

	/** A title bar button of this page. */
	class TitleItem extends TitleButton {
		TitleItem(String text) {
			super(text);
		}

		TitleItem(String text, View.OnClickListener listener) {
			super(text, listener);
		}

		TitleItem(int iconRes, View.OnClickListener listener) {
			super(iconRes, listener);
		}
	}
}

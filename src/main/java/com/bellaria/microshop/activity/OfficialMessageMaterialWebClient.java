/*
 * Routes link clicks in OfficialMessageMaterialWebActivity's WebView and sets up sharing when
 * pages finish. A special app URL opens a notice dialog. Any other URL gets shopId and isApp
 * parameters, is loaded in the same view, and its base64 description becomes share text. loadUrl,
 * goodsDetailUrl and mNeedContent are activity fields that are also read by the title bar actions.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldebex.activity.R;
import com.bellaria.util.Base64Util;
import com.bellaria.util.UrlHelper;
import com.bellaria.view.CommonDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class OfficialMessageMaterialWebClient extends WebViewClient {

	final OfficialMessageMaterialWebActivity activity;
	OfficialMessageMaterialWebClient(OfficialMessageMaterialWebActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This exact URL is a signal from the page and is never loaded.
		if(url.equals("pzapp:showdialog?message=good")) {
			CommonDialog.Builder builder = new CommonDialog.Builder(activity.getContext());
			builder.setMessage("分享至微信后，请在微信中下单。");
			builder.setRightButton("确定",new OfficialMessageMaterialDismissListener(this));
			builder.setCancelable(false);
			builder.create().show();
		}else{
			activity.loadUrl = url;

			// shopId= is appended to the end of the url, after a separator when one is needed.
			if(!activity.loadUrl.contains("shopId=")){
				if(!activity.loadUrl.endsWith("?") && !activity.loadUrl.endsWith("&")){
					activity.loadUrl += activity.loadUrl.contains("?") ? "&" : "?";
				}
				activity.loadUrl += "shopId=" + activity.mShopId;
			}

			// After shopId is added the URL already has a query, so '&isApp=1' joins it: a.do
			// becomes a.do?shopId=7&isApp=1.
			if(!activity.loadUrl.contains("&isApp=1")){
				activity.loadUrl += "&isApp=1";
			}

			activity.mWebView.loadUrl(activity.loadUrl);
			// The description value runs up to the next '&'. It is URL-decoded, then
			// base64-decoded, then read as UTF-8 into mNeedContent.
			if(activity.loadUrl.contains("&description=")){
				String s = UrlHelper.substringBetween(activity.loadUrl, "description=", "&");
				try {
					activity.mNeedContent = new String(Base64Util.decode(URLDecoder.decode(s, "UTF-8")), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		// goodsDetailUrl is saved only on a product detail page, so a content page opened later
		// shares that product URL.
		if(url.contains("/productDetail.do?")) {
			activity.goodsDetailUrl = url;
			activity.setGoodsShare(activity.goodsDetailUrl);
		}else if(url.contains("wx_shangcheng/ddm-content.jsp?id=")){
			activity.setGoodsShare(activity.goodsDetailUrl);
		}else {
			activity.setTitle(
					activity.new TitleItem(R.drawable.title_back, new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Back opens OfficialAccountsDetailsActivity with both user codes only
							// when isOfficial is set and the goUrl test passes; the activity
							// finishes either way.
							if("/Page/articleDetail.do".contains(activity.goUrl) && activity.isOfficial){
								//点击返回时，进入公众账号详情页
								Intent intent = new Intent(activity.getContext(), OfficialAccountsDetailsActivity.class);
								intent.putExtra("userCode", activity.userCode);
								intent.putExtra("myUserCode", activity.myUserCode);
								activity.startActivity(intent);
							}
							activity.finish();
						}
					}),
					activity.new TitleItem(activity.mTitleString),
					activity.new TitleItem("分享", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Sharing only happens when loadUrl is an article detail URL; it uses
							// the finished page's url with a fixed title and text.
							if(!StringUtils.isEmpty(url)){
								if(activity.loadUrl.contains("/Page/articleDetail.do")) {
									String content = "关注“示例小铺”,精彩推文不断呈现,让你的手机与众不同!";
									String title = "示例小铺";
									activity.share(url, title, content, 20);
								}
							}

						}
					}));
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}

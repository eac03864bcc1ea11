/*
 * Drives the shop detail WebView. Each link click is loaded in the same view; goods pages are
 * tagged isApp and their base64 description is kept as share text, and a special app URL opens a
 * notice dialog instead. When a page finishes, the share setup follows the kind of page: goods,
 * content, shop home, or no share.
 */
package com.bellaria.microshop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.util.Base64Util;
import com.bellaria.util.UrlHelper;
import com.bellaria.view.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ShopDetailWebClient extends WebViewClient {

	final MicroShopShopDetailActivity activity;
	ShopDetailWebClient(MicroShopShopDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		// goodsDetailUrl is set only on a product page, so a content page opened from it shares
		// that product URL; any other page cancels sharing.
		if(url.contains("/productDetail.do?")) {
			activity.goodsDetailUrl = url;
			activity.setGoodsShare(activity.goodsDetailUrl);
		}else if(url.contains("wx_shangcheng/ddm-content.jsp?id=")){
			activity.setGoodsShare(activity.goodsDetailUrl);
		}else if(url.contains("/ddm/wx/index.do?")){
			activity.shareShop(activity.shopUrl);
		}else {
			activity.cancleShare();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.equals("pzapp:showdialog?message=good")) {
			CommonDialog.Builder builder = new CommonDialog.Builder(activity.getContext());
			builder.setMessage("分享至微信后，请在微信中下单。");
			builder.setRightButton("确定",new ShareDialogDismissListener(this));
			builder.setCancelable(false);
			builder.create().show();
		}else if(url.contains("/productDetail.do?")||url.contains("wx_shangcheng/ddm-content.jsp?id=")){
			activity.loadUrl = url;

			// Both goods URL forms already contain a '?', so the flag joins the existing query:
			// productDetail.do?id=5 becomes productDetail.do?id=5&isApp=1.
			if(!activity.loadUrl.contains("&isApp=1")){
				activity.loadUrl += "&isApp=1";
			}

			MicroShopShopDetailActivity subActivity = ((MicroShopShopDetailActivity)activity);
			subActivity.mWebView.loadUrl(activity.loadUrl);

			if(activity.loadUrl.contains("&description=")){
				// The description value runs up to the next '&'. It is URL-decoded, then
				// base64-decoded, into mNeedContent.
				String s = UrlHelper.substringBetween(activity.loadUrl, "description=", "&");
				try {
					activity.mNeedContent = new String(Base64Util.decode(URLDecoder.decode(s, "UTF-8")), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		} else{
			activity.loadUrl = url;
			MicroShopShopDetailActivity subActivity = ((MicroShopShopDetailActivity)activity);
			subActivity.mWebView.loadUrl(activity.loadUrl);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}

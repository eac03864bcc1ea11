package com.bellaria.microshop.activity;

/**
 * The web screen base (com.bellaria.activity.base.BaseWebViewActivity) as this package's
 * BaseWebViewClient and BaseWebViewChromeClient use it: they keep the followed link (trunUrl)
 * and the load progress (webProgress), open links through setUrl and share through
 * afterLoadShare.
 */
abstract class BaseWebViewActivity extends com.bellaria.activity.base.BaseWebViewActivity {

	String trunUrl;

	int webProgress;

	/**
	 * Part of a url that can be shared as it is; none by default, so the share content is
	 * loaded for every link.
	 */
	String getUrlTag() {
		return null;
	}

	void setUrl(String url) {
		loadUrl(url);
	}

	@Override
	protected void afterLoadSetTitle(String title) {
		super.afterLoadSetTitle(title);
	}

	@Override
	protected void afterLoadShare(String url) {
		super.afterLoadShare(url);
	}

	/**
	 * 加载分享内容: hands the url to afterLoadShare once the current work is done, if the
	 * activity is still there.
	 */
	static class LoadShareUrlTask extends LoadUrlTask {

		LoadShareUrlTask(BaseWebViewActivity activity, String url) {
			super(activity, url);
		}

		@Override
		protected void run(com.bellaria.activity.base.BaseWebViewActivity activity) {
			((BaseWebViewActivity) activity).afterLoadShare(url);
		}
	}
}

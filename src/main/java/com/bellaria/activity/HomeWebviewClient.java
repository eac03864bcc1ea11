/*
 * Decides how each link the home web view tries to open is handled, storing the link on the
 * activity as memberUrl and loadUrl first. Links starting with pzapp go to the activity's share
 * handling, and WeChat pay links open through a VIEW intent. Links accepted by the activity's
 * parseScheme are launched as browsable intents, and two exact xiecheng html5 addresses are
 * ignored. Every other link is loaded through the activity's LoadUrlTask. Because it always
 * returns true, the WebView itself never navigates.
 */
package com.bellaria.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class HomeWebviewClient extends WebViewClient {
	
	final HomeWebviewActivity activity;
	
    HomeWebviewClient(HomeWebviewActivity homewebviewactivity) {
		super();
    	this.activity = homewebviewactivity;
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        boolean flag = true;
        activity.memberUrl = s;
        activity.loadUrl=s;
        if (s.startsWith("pzapp")) {
        	activity.afterLoadShare(s);
        } else if (s.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(s));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app can handle the WeChat pay link.
                Toast.makeText(activity.context, "请安装微信最新版！", Toast.LENGTH_SHORT).show();
            }
        } else if (activity.parseScheme(s)) {
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME. Adding BROWSABLE and clearing the component
                // and selector limit the parsed intent to apps that accept browsable links.
                Intent intent = Intent.parseUri(s, 1);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((activity.xiechengDomain + "/html5").equals(s) || (activity.xiechengDomain + "/html5/").equals(s))
        {// 携程首页地址不处理
        } else {
        	// Other pages are fetched asynchronously by the activity's task instead of by the
        	// WebView.
        	HomeWebviewActivity.LoadUrlTask loadurltask=new HomeWebviewActivity.LoadUrlTask(activity, s);
            loadurltask.execute(new Void[0]);
        }
        return flag;
    }

    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
    }

    public void onPageFinished(WebView webview, String s) {
    }
}

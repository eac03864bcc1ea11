/*
 * WebViewClient that takes over every navigation. It returns true for all URLs, so the WebView
 * itself loads none of them.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MemberGoldWebViewClient extends WebViewClient
{
	final MemberGoldActivity activity;
	
	MemberGoldWebViewClient(MemberGoldActivity paramMemberGoldActivity)
	{
		this.activity = paramMemberGoldActivity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.startsWith("pzapp:channelId="))
		{
			// With "pzapp:channelId=12" the prefix sits at 0, so the rest, "12", becomes columnId
			// 12. Text that is not a number leaves -1, and ChannelActivity still opens.
			int start = "pzapp:channelId=".length()
					+ url.indexOf("pzapp:channelId=");

			String channelName = url.substring(start);
			int columnId = -1;
			try
			{
				columnId = Integer.valueOf(channelName).intValue();
			}
			catch (NumberFormatException localNumberFormatException)
			{
				localNumberFormatException.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(activity, ChannelActivity.class);
			intent.putExtra("columnId", columnId);
			activity.startActivity(intent);
			
		}
		return true;
	}
}

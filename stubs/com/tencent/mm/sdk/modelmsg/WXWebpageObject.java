// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg.WXWebpageObject): a
// shared link.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}

// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg.WXMediaMessage): a
// shared message (title, description, thumbnail, content object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** What the message carries, e.g. a web page. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

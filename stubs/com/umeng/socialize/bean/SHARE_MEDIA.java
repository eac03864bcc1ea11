// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize.bean.SHARE_MEDIA): the
// share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, QZONE, WEIXIN_CIRCLE
}

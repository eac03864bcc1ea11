package com.bellaria.fragment;

import android.app.Activity;

import com.veldebex.activity.R;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AppPreferences;
import com.util.json.JsonParser2;

/**
 * Answer of the member's message summary (method 1037): the newest article notice and the newest
 * member reminder, each a title and a time in ms. They are stored where the message centre
 * (MessageManageActivity) reads them, and the message entry shows the "new" icon while either is
 * newer than the time last seen there (articles count only for a shop owner, isDDMShop 2, the
 * only one the message centre shows them to).
 */
class MessageInfoCallback extends FragmentCallback<MemberFragment> {

	MessageInfoCallback(MemberFragment fragment) {
		super(fragment);
	}

	/** The answer's fields. */
	static class MessageInfo {
		String articleTitle;
		long articleTime;
		String memberTitle;
		long memberTime;
	}

	@Override
	void onOK(String res) {
		MessageInfo info = JsonParser2.parseObject(res, MessageInfo.class);
		if (info != null) {
			Activity context = fragment.getThisContext();
			AppPreferences.setArticleTitle(context, info.articleTitle);
			AppPreferences.setArticleTime(context, info.articleTime);
			AppPreferences.setMemberTitle(context, info.memberTitle);
			AppPreferences.setMemberTime(context, info.memberTime);
			boolean newArticle = UserPrefs.getUserInfo(context).getIsDDMShop() == 2
					&& info.articleTime > AppPreferences.getArticleNativeTime(context);
			boolean newMember = info.memberTime > AppPreferences.getMemberNativeTime(context);
			int icon = newArticle || newMember ? R.drawable.icon_fragment_member_message_new
					: R.drawable.icon_fragment_member_message;
			fragment.mMessage.setCompoundDrawablesWithIntrinsicBounds(null,
					fragment.getResources().getDrawable(icon), null, null);
		}
	}
}

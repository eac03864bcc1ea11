/*
 * Once the tag request answers, adds push tags that describe the current user through
 * AliasTagManager: VIP or not, employee or not, a member-level tag, and one more when getIsDDMShop
 * is 2. The success flag and result are not consulted, so tagging runs either way.
 */
package com.bellaria.util;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

class UserTagCallback implements TagManager.TCallBack {
	final ResetTagsCallback session;

	UserTagCallback(ResetTagsCallback session) {
		this.session = session;
	}

	@Override
	public void onMessage(boolean isSuccess, ITagManager.Result result) {
		if (session.task.userInfoBean.isVipUser()) {
			AliasTagManager.addTag(session.agent, "OA");
		} else {
			AliasTagManager.addTag(session.agent, "NOT_OA");
		}
		// Only the exact string "true" counts as an employee.
		if ("true".equals(session.task.userInfoBean.getIsEmployee())) {

			AliasTagManager.addTag(session.agent, "EMPLOYEE");
		} else {
			AliasTagManager.addTag(session.agent, "NOT_EMPLOYEE");
		}
		// Levels 5 and 6 share one tag, and any id not listed falls back to the level 1 tag.
		switch (session.task.userInfoBean.getUserLevelId()) {  // 根据会员等级
			case "1":
				AliasTagManager.addTag(session.agent, "REGISTERED_MEMBER");
				break;
			case "2":
				AliasTagManager.addTag(session.agent, "SILVER_MEMBER");
				break;
			case "3":
				AliasTagManager.addTag(session.agent, "GOLD_MEMBER");
				break;
			case "4":
				AliasTagManager.addTag(session.agent, "PLATINUM_MEMBER");
				break;
			case "5":
				AliasTagManager.addTag(session.agent, "DIAMOND_MEMBER");
				break;
			case "6":
				AliasTagManager.addTag(session.agent, "DIAMOND_MEMBER");
				break;
			default:
				AliasTagManager.addTag(session.agent, "REGISTERED_MEMBER");
				break;
		}
		if (session.task.userInfoBean.getIsDDMShop() == 2) {
			AliasTagManager.addTag(session.agent, "PINZHIPLUS");
		}
	}
}

// Part of the stand-in back end (see StandInServer): method 1020 (ApiClient.bindInvitationCode),
// binding the member whose recCode is "invitationCode" as the temporary recommender (tempRec:
// nickName, loginId, nickImg, recCode) of the user named by "username". An unknown code, the
// user's own code, or a user whose recommender is already bound is refused.
package server;

import com.google.gson.JsonObject;

class TemporaryReferee implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String code = request.param("invitationCode");
		if (!Orders.stringOf(user.account, "parentName").isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "您已绑定推荐人");
		}
		if (code == null || code.isEmpty() || code.equals(Orders.stringOf(user.account, "recCode"))) {
			return Answer.error(Answer.RET_FAIL, "邀请码无效");
		}
		for (State.User other : request.state.users.values()) {
			if (code.equals(Orders.stringOf(other.account, "recCode"))) {
				JsonObject tempRec = new JsonObject();
				tempRec.addProperty("nickName", Orders.stringOf(other.account, "loginName"));
				tempRec.addProperty("loginId", Orders.stringOf(other.account, "userName"));
				tempRec.addProperty("nickImg", Orders.stringOf(other.account, "nickImg"));
				tempRec.addProperty("recCode", code);
				user.account.add("tempRec", tempRec);
				return Answer.ok(new JsonObject());
			}
		}
		return Answer.error(Answer.RET_FAIL, "邀请码无效");
	}
}

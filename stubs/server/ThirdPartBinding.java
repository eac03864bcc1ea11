// Part of the stand-in back end (see StandInServer): the account security screen's QQ binding and
// the unbinding of WeChat or QQ, for the user named by "username".
// 914 (ApiClient.bindTokenOpenId): binds QQ by the "openID" the Tencent stand-in gave; the account
// keeps it as "qqOpenId", isBindQQ "1" and a nickname made from it (qq_nickName); the answer gives
// nickName and imgUrl. A missing openID, an account already bound, or an openID bound to another
// account is refused.
// 910 (ApiClient.getTypeByUser): "type" "wx" unbinds WeChat, anything else QQ; an account not
// bound is refused.
package server;

import com.google.gson.JsonObject;

class ThirdPartBinding implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		if ("910".equals(request.method)) {
			boolean wx = "wx".equals(request.param("type"));
			if (!"1".equals(Orders.stringOf(user.account, wx ? "isBindWx" : "isBindQQ"))) {
				return Answer.error(Answer.RET_FAIL, wx ? "该账号未绑定微信" : "该账号未绑定QQ");
			}
			user.account.remove(wx ? "wxCode" : "qqOpenId");
			user.account.addProperty(wx ? "isBindWx" : "isBindQQ", "0");
			return Answer.ok(new JsonObject());
		}
		String openId = request.param("openID");
		if (openId == null || openId.isEmpty()) {
			return Answer.error(Answer.RET_FAIL, "QQ授权失败");
		}
		if ("1".equals(Orders.stringOf(user.account, "isBindQQ"))) {
			return Answer.error(Answer.RET_FAIL, "该账号已绑定QQ");
		}
		for (State.User other : request.state.users.values()) {
			if (openId.equals(Orders.stringOf(other.account, "qqOpenId"))) {
				return Answer.error(Answer.RET_FAIL, "该QQ已绑定账号");
			}
		}
		return bind(user.account, "qq", "isBindQQ", "qqOpenId", openId, "QQ");
	}

	/**
	 * Binds the account to the sign-in id of the app named (QQ or 微信): the id under idKey,
	 * bindKey "1", and a nickname made from the id as prefix_nickName (prefix_imgUrl blank); the
	 * answer gives nickName and imgUrl.
	 */
	static Answer bind(JsonObject account, String prefix, String bindKey, String idKey, String id, String app) {
		String nickName = app + "用户" + id.substring(0, Math.min(4, id.length()));
		account.addProperty(idKey, id);
		account.addProperty(bindKey, "1");
		account.addProperty(prefix + "_nickName", nickName);
		account.addProperty(prefix + "_imgUrl", "");
		JsonObject answer = new JsonObject();
		answer.addProperty("nickName", nickName);
		answer.addProperty("imgUrl", "");
		return Answer.ok(answer);
	}
}

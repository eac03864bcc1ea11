// Part of the stand-in back end (see StandInServer): method 904 (ApiClient.verifyCode), binding
// WeChat to the account of the user named by "username" with the sign-in "code" WeChat gave
// (the WeChat stand-in makes it from the app id and the request). The account keeps the code as
// "wxCode", isBindWx "1" and a nickname made from the code (wx_nickName); the answer gives
// nickName and imgUrl. A missing code, or an account already bound, is refused.
package server;

import com.google.gson.JsonObject;

class WeixinBind implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String code = request.param("code");
		if (code == null) {
			return Answer.error(Answer.RET_FAIL, "微信授权失败");
		}
		if ("1".equals(Orders.stringOf(user.account, "isBindWx"))) {
			return Answer.error(Answer.RET_FAIL, "该账号已绑定微信");
		}
		String nickName = "微信用户" + code.substring(0, Math.min(4, code.length()));
		user.account.addProperty("wxCode", code);
		user.account.addProperty("isBindWx", "1");
		user.account.addProperty("wx_nickName", nickName);
		user.account.addProperty("wx_imgUrl", "");
		JsonObject answer = new JsonObject();
		answer.addProperty("nickName", nickName);
		answer.addProperty("imgUrl", "");
		return Answer.ok(answer);
	}
}

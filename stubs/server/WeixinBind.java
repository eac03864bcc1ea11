// Part of the stand-in back end (see StandInServer): method 904 (ApiClient.verifyCode), binding
// WeChat to the account of the user named by "username" with the sign-in "code" WeChat gave
// (the WeChat stand-in makes it from the app id and the request). The account keeps the code as
// "wxCode", isBindWx "1" and a nickname made from the code (wx_nickName), as
// ThirdPartBinding.bind does. A missing code, or an account already bound, is refused.
package server;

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
		return ThirdPartBinding.bind(user.account, "wx", "isBindWx", "wxCode", code, "微信");
	}
}

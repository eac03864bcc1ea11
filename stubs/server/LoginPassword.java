// Part of the stand-in back end (see StandInServer): the login password of the user named by
// "username". The app sends passwords as MD5 (upper-case hex); the account keeps its password
// plain ("password") until it is changed here, then as its digest ("passwordMd5", which
// replaces "password"); digest() gives the current one either way.
//  - 182 (ApiClient.changePassword): "oldPassword" must be the current digest and "password"
//    equal "confirmPassword"; the new one becomes the account's.
//  - 920 (changePasswordNew): sets a first login password ("password" equal to
//    "confirmPassword"), only while the account's "isSetLoginPwd" is not "1"; then it is "1".
// Unknown user or other input: refused with the reason.
package server;

import com.google.gson.JsonObject;

class LoginPassword implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		String password = request.param("password");
		if (password == null || !password.equals(request.param("confirmPassword"))) {
			return Answer.error(Answer.RET_FAIL, "两次输入的密码不一致");
		}
		if ("182".equals(request.method)) {
			if (!digest(user).equals(request.param("oldPassword"))) {
				return Answer.error(Answer.RET_FAIL, "原密码错误");
			}
		} else if ("1".equals(Orders.stringOf(user.account, "isSetLoginPwd"))) {
			return Answer.error(Answer.RET_FAIL, "已设置登录密码");
		}
		user.account.remove("password");
		user.account.addProperty("passwordMd5", password);
		user.account.addProperty("isSetLoginPwd", "1");
		return Answer.ok(new JsonObject());
	}

	/** MD5 (upper-case hex) of the account's login password; "" when it has none. */
	static String digest(State.User user) {
		if (user.account.has("passwordMd5")) {
			return user.account.get("passwordMd5").getAsString();
		}
		String password = Orders.stringOf(user.account, "password");
		return password.isEmpty() ? "" : Orders.md5(password);
	}
}
